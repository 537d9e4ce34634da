// Stand-in for the AMap navigation model type AMapNaviCameraInfo (type only).
package com.amap.api.navi.model;

public class AMapNaviCameraInfo {
}
