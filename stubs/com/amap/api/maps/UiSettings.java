// Stand-in for the AMap map UI settings (type only).
package com.amap.api.maps;

public class UiSettings {
}
