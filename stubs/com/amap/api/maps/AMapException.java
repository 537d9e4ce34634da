// Stand-in for the AMap maps SDK's checked exception (declared by AMapNavi.getInstance).
package com.amap.api.maps;

public class AMapException extends Exception {
}
