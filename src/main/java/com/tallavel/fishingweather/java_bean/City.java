/*
 * Mutable city entry with a name and a country string; the no-argument constructor leaves both
 * null for readers that fill fields afterwards, and tests store both a code such as "cn" and a
 * name such as "Japan" here.
 */
package com.tallavel.fishingweather.java_bean;

/**
 * A saved city, stored by ListDataSave as JSON under "cityInfo".
 */
public class City {
    private String cityName;
    private String countryCode;

    public City() {
    }

    public City(String cityName, String countryCode) {
        this.cityName = cityName;
        this.countryCode = countryCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
