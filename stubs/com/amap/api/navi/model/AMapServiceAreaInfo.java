// Stand-in for the AMap navigation model type AMapServiceAreaInfo (type only).
package com.amap.api.navi.model;

public class AMapServiceAreaInfo {
}
