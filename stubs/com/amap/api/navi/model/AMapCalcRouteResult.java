// Stand-in for the AMap navigation model type AMapCalcRouteResult (type only).
package com.amap.api.navi.model;

public class AMapCalcRouteResult {
}
