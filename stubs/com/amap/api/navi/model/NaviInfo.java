// Stand-in for the AMap navigation model type NaviInfo (type only).
package com.amap.api.navi.model;

public class NaviInfo {
}
