package com.tallavel.fishingweather.tools;

/**
 * Only BaseFragment's field type; the location lookup has no members yet.
 */
public class LocationUtils {
}
