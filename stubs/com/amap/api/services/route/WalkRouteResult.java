// Stand-in for the AMap route search result type WalkRouteResult (type only).
package com.amap.api.services.route;

public class WalkRouteResult {
}
