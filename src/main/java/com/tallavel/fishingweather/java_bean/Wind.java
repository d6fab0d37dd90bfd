/*
 * Converts a raw speed into a rounded value and classifies it as a WindLevel. setWindSpeed must
 * run before getWindLever; until then windSpeed is 0.0 and the level is LEVEL0.
 */
package com.tallavel.fishingweather.java_bean;

import com.tallavel.fishingweather.tools.LogUtil;

import java.math.BigDecimal;

public class Wind {
    private double windSpeed;

    public void setWindSpeed(double windSpeed) {
        // Scales the input by 0.279 and then rounds half-up to one decimal through BigDecimal,
        // e.g. 20 → 5.58 → 5.6, which getWindLever maps to LEVEL4.
        double value = 0.279 * windSpeed;
        LogUtil.d("ContentValues", "" + value);
        BigDecimal bigDecimal = new BigDecimal(value);
        this.windSpeed = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public WindLevel getWindLever() {
        // Each branch is an inclusive upper bound checked in ascending order, so a value on a
        // boundary, such as 5.4, takes the lower level. Anything above 36.6 is LEVEL13.
        if (0 <= windSpeed && windSpeed <= 0.2) {  //无风
            return WindLevel.LEVEL0;
        } else if (windSpeed <= 1.5) {    //软风
            return WindLevel.LEVEL1;
        } else if (windSpeed <= 3.3) {      //轻风
            return WindLevel.LEVEL2;
        } else if (windSpeed <= 5.4) {
            return WindLevel.LEVEL3;
        } else if (windSpeed <= 7.9) {
            return WindLevel.LEVEL4;
        } else if (windSpeed <= 10.7) {
            return WindLevel.LEVEL5;
        } else if (windSpeed <= 13.8) {
            return WindLevel.LEVEL6;
        } else if (windSpeed <= 17.1) {
            return WindLevel.LEVEL7;
        } else if (windSpeed <= 20.7) {
            return WindLevel.LEVEL8;
        } else if (windSpeed <= 24.5) {
            return WindLevel.LEVEL9;
        } else if (windSpeed <= 28.4) {
            return WindLevel.LEVEL10;
        } else if (windSpeed <= 32.6) {
            return WindLevel.LEVEL11;
        } else if (windSpeed <= 36.6) {
            return WindLevel.LEVEL12;
        } else {
            return WindLevel.LEVEL13;
        }
    }
}
