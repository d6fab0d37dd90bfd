/*
 * Gson data model for a place hierarchy: a CityList holds one EarthBean, which holds a list of
 * countries, each with a list of stations, each with a list of cities. Id and name fields use
 * @SerializedName with @-prefixed keys, while the list fields keep capitalised names so Gson's
 * default field naming matches the JSON keys Earth, Country, Station and City.
 * CityListDeserializer fills the upper levels by hand and passes each city object to Gson, so only
 * CityBean's annotations are used there. The getters return the stored lists directly.
 */
package com.tallavel.fishingweather.java_bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CityList {

    /**
     * Null until setEarth runs; CityListDeserializer leaves it null when the JSON has no Earth
     * key.
     */
    private EarthBean Earth;

    public EarthBean getEarth() {
        return Earth;
    }

    public void setEarth(EarthBean Earth) {
        this.Earth = Earth;
    }

    public static class EarthBean {
        /**
         * Stays null when the source object has no Country key, so callers should check before
         * iterating.
         */
        private List<CountryBean> Country;

        public List<CountryBean> getCountry() {
            return Country;
        }

        public void setCountry(List<CountryBean> Country) {
            this.Country = Country;
        }

        public static class CountryBean {
            @SerializedName("@CountryID")
            private String countryId;
            @SerializedName("@CountryName")
            private String countryName;
            /**
             * Null when the country object has no Station key.
             */
            private List<StationBean> Station;

            public String getCountryId() {
                return countryId;
            }

            public void setCountryId(String countryId) {
                this.countryId = countryId;
            }

            public String getCountryName() {
                return countryName;
            }

            public void setCountryName(String countryName) {
                this.countryName = countryName;
            }

            public List<StationBean> getStation() {
                return Station;
            }

            public void setStation(List<StationBean> Station) {
                this.Station = Station;
            }

            public static class StationBean {
                @SerializedName("@StationID")
                private String stationId;
                @SerializedName("@StationName")
                private String stationName;
                /**
                 * Either a mutable ArrayList or a fixed-size one-element list, depending on
                 * whether the JSON City value was an array or a single object.
                 */
                private List<CityBean> City;

                public String getStationId() {
                    return stationId;
                }

                public void setStationId(String stationId) {
                    this.stationId = stationId;
                }

                public String getStationName() {
                    return stationName;
                }

                public void setStationName(String stationName) {
                    this.stationName = stationName;
                }

                public List<CityBean> getCity() {
                    return City;
                }

                public void setCity(List<CityBean> City) {
                    this.City = City;
                }

                public static class CityBean {
                    @SerializedName("@CityID")
                    private String cityId;
                    @SerializedName("@CityName")
                    private String cityName;

                    public String getCityId() {
                        return cityId;
                    }

                    public void setCityId(String cityId) {
                        this.cityId = cityId;
                    }

                    public String getCityName() {
                        return cityName;
                    }

                    public void setCityName(String cityName) {
                        this.cityName = cityName;
                    }
                }
            }
        }
    }
}
