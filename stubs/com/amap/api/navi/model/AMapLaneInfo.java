// Stand-in for the AMap navigation model type AMapLaneInfo (type only).
package com.amap.api.navi.model;

public class AMapLaneInfo {
}
