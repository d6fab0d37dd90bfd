/*
 * Exposes the app's custom permission name as a compile-time string constant.
 */
package com.tallavel.fishingweather;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.tallavel.fishingweather.permission.C2D_MESSAGE";
    }
}
