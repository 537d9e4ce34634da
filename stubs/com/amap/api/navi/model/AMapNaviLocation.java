// Stand-in for the AMap navigation model type AMapNaviLocation (type only).
package com.amap.api.navi.model;

public class AMapNaviLocation {
}
