/*
 * Asks the map service for a driving route between two coordinates and reports the first path's
 * distance through a listener. getDistanceCar builds a route search, registers a callback, then
 * sends an asynchronous drive query. The callback passes the distance to OnDistanceListener, which
 * is read from its field only when the callback fires.
 */
package com.lc.tata.utils.map;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.lc.tata.utils.MyLog;

/**
 * Each call builds a new RouteSearch and starts one asynchronous driving-route query. The result
 * is only delivered through OnDistanceListener, after getDistanceCar has returned. A search that
 * can't be built fails at once, inside getDistanceCar.
 */
public class MyDistanceManger {

    private RouteSearch routeSearch;
    LatLonPoint mStartPoint;//起点
    LatLonPoint mEndPoint;//终点

    private float distance = 0;//距离


    public void getDistanceCar(Context context, double startLat, double startLon, double endLat, double endLon) {
        MyLog.e("MyDistanceManger", "startLat :" + startLat + "startLon :" + startLon + "endLat :" + endLat + "endLon :" + endLon);
        try {
            // A new search is built on every call and replaces the field, so each query has its
            // own search object and callback.
            routeSearch = new RouteSearch(context);
        } catch (AMapException e) {
            e.printStackTrace();
            if (onDistanceListener != null)
                onDistanceListener.onFail();
            return;
        }
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int resultCode) {
                // Only result code 1000 reads the paths, and every other code goes to onFail. If
                // code 1000 arrives with an empty path list, neither listener method is called.
                if (resultCode == 1000) {
                    distance = 0;
                    if (driveRouteResult.getPaths().size() > 0) {
                        // Only the first returned path is used, and its distance is handed to the
                        // listener exactly as the service gives it.
                        DrivePath drivePath = driveRouteResult.getPaths().get(0);
                        MyLog.e("MyDistanceManger", "getPaths distance :" + drivePath.getDistance());
                        if (onDistanceListener != null)
                            onDistanceListener.onDistance(drivePath.getDistance());
                    }
                } else {
                    if (onDistanceListener != null)
                        onDistanceListener.onFail();
                }
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }
        });

        // The query is sent last and runs asynchronously, so getDistanceCar returns before any
        // listener call other than the build failure above.
        mStartPoint = new LatLonPoint(startLat, startLon);
        mEndPoint = new LatLonPoint(endLat, endLon);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                mStartPoint, mEndPoint);

        RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(
                fromAndTo, 0, null, null, "");
        routeSearch.calculateDriveRouteAsyn(driveRouteQuery);
    }

    private OnDistanceListener onDistanceListener;

    /**
     * Because the callback reads this field when the result arrives, a listener set after
     * getDistanceCar but before the result comes back still receives it.
     */
    public void setOnDistanceListener(OnDistanceListener onDistanceListener) {
        this.onDistanceListener = onDistanceListener;
    }

    /**
     * Both methods run from the route search callback; onFail also runs inside getDistanceCar
     * when the search can't be built.
     */
    public interface OnDistanceListener {
        void onDistance(float distance);

        void onFail();
    }


}
