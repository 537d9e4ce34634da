// Stand-in for the AMap marker description.
package com.amap.api.maps.model;

/**
 * Keeps the values but offers none of AMap's getters.
 */
public class MarkerOptions {

    LatLng position;
    boolean draggable;
    BitmapDescriptor icon;
    boolean flat;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions setFlat(boolean flat) {
        this.flat = flat;
        return this;
    }
}
