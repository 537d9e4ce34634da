// Stand-in for the AMap geocode result: the addresses Android's Geocoder found.
package com.amap.api.services.geocoder;

import android.location.Address;

import java.util.List;

public class GeocodeResult {

    final List<Address> addresses;

    GeocodeResult(List<Address> addresses) {
        this.addresses = addresses;
    }
}
