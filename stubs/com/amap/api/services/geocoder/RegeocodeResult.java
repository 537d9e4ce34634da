// Stand-in for the AMap reverse geocode result (type only).
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
