/*
 * Fourteen ordered wind levels, LEVEL0 to LEVEL13, that Wind maps speeds onto.
 */
package com.tallavel.fishingweather.java_bean;

public enum WindLevel {
    LEVEL0,  //无风
    LEVEL1,  //软风
    LEVEL2,
    LEVEL3,
    LEVEL4,
    LEVEL5,
    LEVEL6,
    LEVEL7,
    LEVEL8,
    LEVEL9,
    LEVEL10,
    LEVEL11,
    LEVEL12,
    LEVEL13,
}
