/*
 * Empty class with no fields or methods, so instances carry no state.
 */
package com.tallavel.fishingweather.java_bean;

public class WeatherModel {
}
