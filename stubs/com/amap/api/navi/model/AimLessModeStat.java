// Stand-in for the AMap navigation model type AimLessModeStat (type only).
package com.amap.api.navi.model;

public class AimLessModeStat {
}
