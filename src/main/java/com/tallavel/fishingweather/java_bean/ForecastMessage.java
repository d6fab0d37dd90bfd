/*
 * Mutable holder that pairs two text values with two int image IDs for one forecast entry. The
 * constructor sets all four values, and each setter replaces one of them.
 */
package com.tallavel.fishingweather.java_bean;

public class ForecastMessage {
    private String weakText;
    private int anaImageID;
    private int weatherImageID;
    private String tempRangeText;

    /**
     * Stores the arguments as given, with no null or range checks on the text or the IDs.
     */
    public ForecastMessage(String weakText, int anaImageID, int weatherImageID, String tempRangeText) {
        this.weakText = weakText;
        this.anaImageID = anaImageID;
        this.weatherImageID = weatherImageID;
        this.tempRangeText = tempRangeText;
    }

    public String getWeakText() {
        return weakText;
    }

    public void setWeakText(String weakText) {
        this.weakText = weakText;
    }

    public int getAnaImageID() {
        return anaImageID;
    }

    public void setAnaImageID(int anaImageID) {
        this.anaImageID = anaImageID;
    }

    public int getWeatherImageID() {
        return weatherImageID;
    }

    public void setWeatherImageID(int weatherImageID) {
        this.weatherImageID = weatherImageID;
    }

    public String getTempRangeText() {
        return tempRangeText;
    }

    public void setTempRangeText(String tempRangeText) {
        this.tempRangeText = tempRangeText;
    }

    @Override
    public String toString() {
        // Prints all four fields on one line and quotes the two strings, e.g.
        // ForecastMessage{weakText='a', anaImageID=1, weatherImageID=2, tempRangeText='b'}.
        return "ForecastMessage{" +
                "weakText='" + weakText + '\'' +
                ", anaImageID=" + anaImageID +
                ", weatherImageID=" + weatherImageID +
                ", tempRangeText='" + tempRangeText + '\'' +
                '}';
    }
}
