// Stand-in for the AMap navigation model type AimLessModeCongestionInfo (type only).
package com.amap.api.navi.model;

public class AimLessModeCongestionInfo {
}
