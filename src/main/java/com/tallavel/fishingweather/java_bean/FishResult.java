package com.tallavel.fishingweather.java_bean;

/**
 * The fishing index: the summed score and the text that describes it.
 */
public class FishResult {
    private int score;
    private String des;

    public FishResult(int score, String des) {
        this.score = score;
        this.des = des;
    }

    public int getScore() {
        return score;
    }

    public String getDes() {
        return des;
    }
}
