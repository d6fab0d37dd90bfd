/*
 * Read-only tree for the weather reply, walked as query, results, channel, where channel groups
 * wind, atmosphere, astronomy and an item with the current condition and the forecast list. Only
 * getters exist, so values arrive by direct field filling, and a part absent from the reply reads
 * as null. A caller walking the chain must check each level before descending. Numbers stay
 * strings, so callers parse them themselves and get NumberFormatException on non-numeric text.
 */
package com.tallavel.fishingweather.java_bean;

import java.util.List;

/**
 * The weather reply, {"query":{"results":{"channel":{...}}}}. Every value is the string the service
 * sends: temperatures in °F, wind speed in mph.
 */
public class JavaBean {
    private QueryBean query;

    public QueryBean getQuery() {
        return query;
    }

    public static class QueryBean {
        private ResultsBean results;

        public ResultsBean getResults() {
            return results;
        }

        public static class ResultsBean {
            private ChannelBean channel;

            public ChannelBean getChannel() {
                return channel;
            }

            /**
             * The four groups are separate fields, so a reply can fill some of them and leave the
             * others null.
             */
            public static class ChannelBean {
                private WindBean wind;
                private AtmosphereBean atmosphere;
                private AstronomyBean astronomy;
                private ItemBean item;

                public WindBean getWind() {
                    return wind;
                }

                public AtmosphereBean getAtmosphere() {
                    return atmosphere;
                }

                public AstronomyBean getAstronomy() {
                    return astronomy;
                }

                public ItemBean getItem() {
                    return item;
                }

                public static class WindBean {
                    /**
                     * Wind speed text in mph; RulesTest turns an mph double into a WindLevel
                     * through Wind.setWindSpeed, so this string must be parsed to a double first.
                     */
                    private String speed;

                    public String getSpeed() {
                        return speed;
                    }
                }

                public static class AtmosphereBean {
                    /**
                     * FishAnaUtils takes humidity as an int and pressure as a double, so these
                     * strings need parsing before scoring.
                     */
                    private String humidity;
                    private String pressure;
                    private String visibility;

                    public String getHumidity() {
                        return humidity;
                    }

                    public String getPressure() {
                        return pressure;
                    }

                    public String getVisibility() {
                        return visibility;
                    }
                }

                public static class AstronomyBean {
                    /**
                     * Kept as the service's text, not as times; nothing here parses them.
                     */
                    private String sunrise;
                    private String sunset;

                    public String getSunrise() {
                        return sunrise;
                    }

                    public String getSunset() {
                        return sunset;
                    }
                }

                public static class ItemBean {
                    private ConditionBean condition;
                    private List<ForecastBean> forecast;

                    public ConditionBean getCondition() {
                        return condition;
                    }

                    public List<ForecastBean> getForecast() {
                        return forecast;
                    }

                    public static class ConditionBean {
                        /**
                         * Kept as text; FishAnaUtils takes the weather code, temperature, high and
                         * low as ints, so each needs parsing before it is scored.
                         */
                        private String code;
                        private String temp;
                        private String text;

                        public String getCode() {
                            return code;
                        }

                        public String getTemp() {
                            return temp;
                        }

                        public String getText() {
                            return text;
                        }
                    }

                    /**
                     * High and low stay °F strings, so compare them only after parsing: as text,
                     * "9" sorts after "36".
                     */
                    public static class ForecastBean {
                        private String code;
                        private String day;
                        private String high;
                        private String low;

                        public String getCode() {
                            return code;
                        }

                        public String getDay() {
                            return day;
                        }

                        public String getHigh() {
                            return high;
                        }

                        public String getLow() {
                            return low;
                        }
                    }
                }
            }
        }
    }
}
