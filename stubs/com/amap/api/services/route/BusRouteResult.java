// Stand-in for the AMap route search result type BusRouteResult (type only).
package com.amap.api.services.route;

public class BusRouteResult {
}
