// Stand-in for the AMap navigation model type AMapNaviRouteNotifyData (type only).
package com.amap.api.navi.model;

public class AMapNaviRouteNotifyData {
}
