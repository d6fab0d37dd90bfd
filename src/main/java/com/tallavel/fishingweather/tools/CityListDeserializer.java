/*
 * Builds a CityList by hand from JSON shaped as Earth → Country array → Station array → City. It
 * walks each level with nested loops and copies the @-prefixed id and name strings into the beans.
 * Only city objects go through Gson's context, so CityBean's @SerializedName annotations apply
 * there while the upper levels read keys directly. A City value may be an array or a single
 * object, and both become a list. A missing Earth, Country or Station key leaves the matching
 * field null.
 */
package com.tallavel.fishingweather.tools;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.tallavel.fishingweather.java_bean.CityList;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CityListDeserializer implements JsonDeserializer<CityList> {
    @Override
    public CityList deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        CityList cityList = new CityList();
        JsonObject jsonObject = json.getAsJsonObject();
        // Without an Earth key, the returned CityList has a null Earth instead of the parse
        // failing.
        if (jsonObject.get("Earth") != null) {
            jsonObject = jsonObject.get("Earth").getAsJsonObject();
            //将EarthBean设置到cityList中，其他类同
            CityList.EarthBean earthBean = new CityList.EarthBean();
            if (jsonObject.get("Country") != null) {
                List<CityList.EarthBean.CountryBean> countryBeanList = new ArrayList<>();
                JsonArray jsonArray = jsonObject.get("Country").getAsJsonArray();
                for (int i = 0; i < jsonArray.size(); i++) {
                    CityList.EarthBean.CountryBean countryBean = new CityList.EarthBean.CountryBean();
                    JsonElement jsonElement = jsonArray.get(i);
                    // Each country object must have @CountryID and @CountryName, because get
                    // returns null for an absent key and getAsString would then throw.
                    countryBean.setCountryId(jsonElement.getAsJsonObject().get("@CountryID").getAsString());
                    countryBean.setCountryName(jsonElement.getAsJsonObject().get("@CountryName").getAsString());
                    //解析Station
                    if (jsonElement.getAsJsonObject().get("Station") != null) {
                        List<CityList.EarthBean.CountryBean.StationBean> stationBeans = new ArrayList<>();
                        // Station must be a JSON array; getAsJsonArray throws
                        // IllegalStateException for an object or a primitive.
                        JsonArray stationArray = jsonElement.getAsJsonObject().get("Station").getAsJsonArray();
                        for (int j = 0; j < stationArray.size(); j++) {
                            CityList.EarthBean.CountryBean.StationBean stationBean = new CityList.EarthBean.CountryBean.StationBean();
                            JsonElement jsonElement_station = stationArray.get(j);
                            JsonObject jsonObject_station = jsonElement_station.getAsJsonObject();
                            //解析@StationID @StationName
                            stationBean.setStationId(jsonObject_station.get("@StationID").getAsString());
                            stationBean.setStationName(jsonObject_station.get("@StationName").getAsString());
                            //解析City
                            List<CityList.EarthBean.CountryBean.StationBean.CityBean> cityBeans = new ArrayList<>();
                            // The add to stationBeans happens only inside this branch, so a
                            // station with no City key is left out of its country's list.
                            if (jsonObject_station.get("City") != null) {
                                //City可能是数组，也可能是单个对象
                                if (jsonObject_station.get("City").isJsonArray()) {
                                    JsonArray cityarray = jsonObject_station.get("City").getAsJsonArray();
                                    for (int k = 0; k < cityarray.size(); k++) {
                                        JsonObject cityJsonObject = cityarray.get(k).getAsJsonObject();
                                        CityList.EarthBean.CountryBean.StationBean.CityBean cityBean = context.deserialize(cityJsonObject, CityList.EarthBean.CountryBean.StationBean.CityBean.class);
                                        cityBeans.add(cityBean);
                                    }
                                    stationBean.setCity(cityBeans);
                                }
                                else {
                                    JsonObject cityJsonObject = jsonObject_station.get("City").getAsJsonObject();
                                    CityList.EarthBean.CountryBean.StationBean.CityBean cityBean = context.deserialize(cityJsonObject, CityList.EarthBean.CountryBean.StationBean.CityBean.class);
                                    // Arrays.asList returns a fixed-size list, so callers cannot
                                    // add cities to this station, unlike stations built from an
                                    // array.
                                    cityBeans = Arrays.asList(cityBean);
                                    stationBean.setCity(cityBeans);
                                }
                                stationBeans.add(stationBean);
                            }
                        }
                        // A country whose stations all lack City still gets an empty, non-null
                        // list here.
                        countryBean.setStation(stationBeans);
                    }
                    countryBeanList.add(countryBean);
                }
                earthBean.setCountry(countryBeanList);
            }
            cityList.setEarth(earthBean);
        }
        return cityList;
    }
}
