// Stand-in for the AMap search SDK's checked exception (declared by the RouteSearch and GeocodeSearch constructors).
package com.amap.api.services.core;

public class AMapException extends Exception {
}
