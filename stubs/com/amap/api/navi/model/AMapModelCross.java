// Stand-in for the AMap navigation model type AMapModelCross (type only).
package com.amap.api.navi.model;

public class AMapModelCross {
}
