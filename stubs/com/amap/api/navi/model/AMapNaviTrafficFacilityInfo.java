// Stand-in for the AMap navigation model type AMapNaviTrafficFacilityInfo (type only).
package com.amap.api.navi.model;

public class AMapNaviTrafficFacilityInfo {
}
