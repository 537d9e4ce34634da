// Stand-in for the AMap route search result type RideRouteResult (type only).
package com.amap.api.services.route;

public class RideRouteResult {
}
