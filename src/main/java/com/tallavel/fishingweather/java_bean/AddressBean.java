/*
 * Plain data holder for a reverse-geocoding reply: a list of results, each holding address
 * components with a long name, a short name and type tags. Only getters are declared, so values
 * arrive by direct field filling, and any part the reply lacks reads as null.
 */
package com.tallavel.fishingweather.java_bean;

import java.util.List;

/**
 * The reverse-geocoding reply: results[].address_components[] with long_name, short_name and types.
 */
public class AddressBean {
    private List<ResultsBean> results;

    /**
     * Returns the stored list itself, so a caller that changes it changes this object's data.
     */
    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean {
        private List<AddressComponentsBean> address_components;

        public List<AddressComponentsBean> getAddress_components() {
            return address_components;
        }

        public static class AddressComponentsBean {
            private String long_name;
            private String short_name;
            private List<String> types;

            public String getLong_name() {
                return long_name;
            }

            public String getShort_name() {
                return short_name;
            }

            public List<String> getTypes() {
                return types;
            }
        }
    }
}
