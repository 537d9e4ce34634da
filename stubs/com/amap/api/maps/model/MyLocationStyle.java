// Stand-in for the AMap own-location dot style.
package com.amap.api.maps.model;

/**
 * No getters, unlike AMap's MyLocationStyle.
 */
public class MyLocationStyle {

    long interval;
    int myLocationType;

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }
}
