// Stand-in for the AMap navigation model type AMapNaviCross (type only).
package com.amap.api.navi.model;

public class AMapNaviCross {
}
