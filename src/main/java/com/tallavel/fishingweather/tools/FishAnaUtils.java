/*
 * Scores how suitable a set of weather readings is for fishing. The constructor stores seven
 * readings. FishAnaValue then adds five private scores (weather code, temperature with daily
 * range, humidity, air pressure and wind level) and pairs the total with a text read through
 * MainActivity.resource. A -1 from weather, humidity or wind marks the conditions unsuitable
 * whatever the total; otherwise a total of 60 or more is suitable. Each scorer is a threshold
 * ladder over the stored fields with no side effects, so the scorers can run repeatedly and in any
 * order.
 */
package com.tallavel.fishingweather.tools;

import com.tallavel.fishingweather.R;
import com.tallavel.fishingweather.activity.MainActivity;
import com.tallavel.fishingweather.java_bean.FishResult;
import com.tallavel.fishingweather.java_bean.WindLevel;

public class FishAnaUtils {
    //天气现象代码
    private int weatherCode;
    //温度
    private int temp;
    //日最高温度
    private int high;
    //日最低温度
    private int low;
    //湿度
    private int humidity;
    //风力
    private WindLevel windLevel;
    //气压
    private double airPressure;

    /*
     * 创建钓鱼适宜度分析对象
     * */
    public FishAnaUtils(int weatherCode, int temp, int high, int low, int humidity, WindLevel windLevel, double airPressure) {
        this.weatherCode = weatherCode;
        this.temp = temp;
        this.high = high;
        this.low = low;
        this.humidity = humidity;
        this.windLevel = windLevel;
        this.airPressure = airPressure;
        //日志
        LogUtil.d("ContentValues",weatherCode+","+temp+","+high+","+low+","+humidity+","+windLevel+","+airPressure);
    }

    /*
    * 各维度打分后返回总分和分析结果
    * 天气、湿度、风力任一项为-1时不适宜钓鱼
    * */
    public FishResult FishAnaValue() {
        FishResult fishResult;
        LogUtil.d("ContentValues",weatherCodeScore()+","+tempCodeScore()+","+humidityScore()+","+airPressureScore()+","+windScore());
        // The -1 stays in the sum, so the reported total can still be high, e.g. -1+20+20+20+20 =
        // 79 with an unsuitable result.
        if ((weatherCodeScore() == -1) || (humidityScore() == -1) ||  (windScore() == -1)) {
            int sum = weatherCodeScore()+tempCodeScore()+humidityScore()+airPressureScore()+windScore();
            fishResult = new FishResult(sum,MainActivity.resource.getString(R.string.no_suitable_fishing));
        } else {
            int sum = weatherCodeScore()+tempCodeScore()+humidityScore()+airPressureScore()+windScore();
            LogUtil.d("ContentValues",""+sum);
            // Example: code 30 → 18, temp 22 with high 26 and low 18 → 20, humidity 60 → 15,
            // pressure 1015 → 10, LEVEL2 → 20, for a sum of 83, which is suitable.
            if (sum >= 60) {
                fishResult = new FishResult(sum,MainActivity.resource.getString(R.string.suitable_fishing));
            } else {
                fishResult = new FishResult(sum,MainActivity.resource.getString(R.string.no_suitable_fishing));
            }
        }
        return fishResult;
    }

    /*
    * 天气代码打分
    * */
    private int weatherCodeScore() {
        // Codes 8 and below score -1, except 4, which falls through to 10. 9–22 score 10, 23
        // scores 5, 24–34 score 18 and 44 scores 15. Every other code, including 35–43 and above
        // 44, scores -1.
        if (weatherCode <= 8 && weatherCode != 4) {
            return -1;
        } else if (weatherCode <= 22) {
            return 10;
        } else if (weatherCode == 23) {
            return 5;
        } else if (weatherCode <= 34) {
            return 18;
        } else if (weatherCode == 44) {
            return 15;
        } else {
            return -1;
        }
    }

    /*
    * 温度打分：18-28为适宜温度，再按日温差（最高-最低）打分
    * */
    private int tempCodeScore() {
        // Both temperature bounds are inclusive. If high is below low, the difference is negative
        // and takes the ≤10 branch.
        if (18 <= temp && temp <= 28) { //适宜温度
            if ((high - low) <= 10) {
                return 20;
            } else if ((high - low) <= 20) {
                return 16;
            } else {
                return 11;
            }
        } else {   //不适宜温度
            if ((high - low) <= 10) {
                return 18;
            } else if ((high - low) <= 20) {
                return 15;
            } else {
                return 10;
            }
        }
    }

    /*
    *  相对湿度打分
    * ≤50       20
    * 50~70     15
    * 70~95     10
    * ≥95       -1（不能钓鱼）
    * */
    private int humidityScore() {
        // Upper bounds 50 and 70 are inclusive, but 95 is not, so humidity 95 already scores -1.
        if (humidity <= 50) {
            return 20;
        } else if (humidity <= 70) {
            return 15;
        } else if (humidity < 95) {
            return 10;
        } else {
            return -1;   //不能钓鱼
        }

    }

    /*
    * 大气压打分
    * */
    private int airPressureScore() {
        // Inclusive upper bounds checked in ascending order, e.g. 1010 scores 6 and 1013 scores
        // 10. Anything above 1050 scores 20.
        if (airPressure <= 970) {
            return 0;
        } else if (airPressure <= 980) {
            return 2;
        } else if (airPressure <= 990) {
            return 4;
        } else if (airPressure <= 1010) {
            return 6;
        } else if (airPressure <= 1030) {
            return 10;
        } else if (airPressure <= 1050) {
            return 15;
        } else {
            return 20;
        }
    }

    /*
     * 风力打分，6级及以上为-1
     * */
    private int windScore() {
        // A null windLevel matches no branch and scores -1, the same as LEVEL6 and above.
        if (windLevel == WindLevel.LEVEL0 || windLevel == WindLevel.LEVEL1) {
            return 15;
        } else if (windLevel == WindLevel.LEVEL2 || windLevel == WindLevel.LEVEL3) {
            return 20;
        } else if (windLevel == WindLevel.LEVEL4 || windLevel == WindLevel.LEVEL5) {
            return 12;
        }else {
            return -1;
        }
    }

}
