/*
 * Draws a driving route and its two end markers on a map. getLineCar starts an asynchronous drive
 * search, then at once adds start and end markers and animates the camera to a box around both
 * points. When the search returns, the callback joins the start point, every step's polyline
 * points and the end point into one line and adds it to the map. A build failure, a failing code
 * or an empty path list only shows a toast. createBounds sorts any two points into the south-west
 * and north-east corners the camera needs.
 */
package com.lc.tata.utils.map;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.lc.tata.R;
import com.lc.tata.utils.MyLog;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class MyLocationUtil {

    private RouteSearch routeSearch;
    LatLonPoint mStartPoint;//起点
    LatLonPoint mEndPoint;//终点

    /**
     * Rebuilt on each getLineCar call so that points from an earlier route are not carried into
     * the next line.
     */
    private PolylineOptions mPolylineOptions;
    private List<LatLng> latLngs = new ArrayList<>();//起终点连线

    public void getLineCar(final Context context, final AMap aMap, double startLat, double startLon, double endLat, double endLon, String shopName) {
        try {
            routeSearch = new RouteSearch(context);
        } catch (AMapException e) {
            e.printStackTrace();
            UtilToast.show("没有相关推荐路线");
            return;
        }
        // Created before the listener is registered, so the callback for this query appends to
        // these options.
        mPolylineOptions = new PolylineOptions();
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int resultCode) {
                // A line is drawn only for code 1000 with at least one path. Otherwise the same
                // toast appears as when the search can't be built.
                if (resultCode == 1000) {
                    if (driveRouteResult.getPaths().size() > 0) {
                        DrivePath drivePath = driveRouteResult.getPaths().get(0);
                        latLngs.clear();
                        MyLog.e("Mylocation", "drivePath :" + drivePath.getSteps().toString());
                        List<DriveStep> steps = drivePath.getSteps();
                        // Putting the requested start and end around the step points makes the
                        // line meet both markers, which sit at those exact coordinates.
                        mPolylineOptions.add(AMapUtil.convertToLatLng(mStartPoint));
                        // Steps are walked in list order and each step's points are appended in
                        // order, so the line follows the path from start to end.
                        for (int j = 0; j < steps.size(); j++) {
                            List<LatLonPoint> latLonPoints = steps.get(j).getPolyline();
                            for (LatLonPoint latLonPoint : latLonPoints) {
                                mPolylineOptions.add(AMapUtil.convertToLatLng(latLonPoint));
                            }
                        }
                        mPolylineOptions.add(AMapUtil.convertToLatLng(mEndPoint));
                        aMap.addPolyline(mPolylineOptions
                                .width(10.0F)
                                .color(context.getResources().getColor(R.color.color_5298ff)));
                    } else {
                        UtilToast.show("没有相关推荐路线");
                    }

                } else {//失败

                    UtilToast.show("没有相关推荐路线");
                }
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }
        });

        // These are set before the query is sent, so the callback can read them when it builds the
        // line.
        mStartPoint = new LatLonPoint(startLat, startLon);
        mEndPoint = new LatLonPoint(endLat, endLon);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                mStartPoint, mEndPoint);

        RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(
                fromAndTo, 0, null, null, "");
        routeSearch.calculateDriveRouteAsyn(driveRouteQuery);


        //要开始绘制标注
        LatLng latLng = new LatLng(startLat, startLon);
        // Markers are added straight away, without waiting on the route search, so they appear
        // even when no route is found.
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.draggable(false);//设置Marker不可拖动
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(context.getResources(), R.mipmap.map_start)));
        // 将Marker设置为贴地显示，可以双指下拉看效果
        markerOptions.setFlat(true);

        aMap.addMarker(markerOptions);//绘制标注


        LatLng latLngEnd = new LatLng(endLat, endLon);
        MarkerOptions markerOptions2 = new MarkerOptions();
        markerOptions2.position(latLngEnd);
        markerOptions2.draggable(false);//设置Marker不可拖动
        markerOptions2.icon(BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(context.getResources(), R.mipmap.map_end)));
        // 将Marker设置为贴地显示，可以双指下拉看效果
        markerOptions2.setFlat(true);

        aMap.addMarker(markerOptions2);//绘制标注

        //画完这个要缩放地图当前的范围----根据起终点，将范围控制在这个内
        LatLngBounds bounds = createBounds(startLat, startLon, endLat, endLon);
        //一个动画效果
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 100);
        // The camera fits the two requested endpoints, not the drawn route, with 100 pixels of
        // padding, and animates over 5000 ms without a completion callback.
        aMap.animateCamera(cameraUpdate, 5000, null);

    }


    /**
     * 根据起点坐标和终点坐标测算位置范围
     */

    public static LatLngBounds createBounds(Double maxlat, Double maxlon, Double minlat, Double minlon) {
        // The max/min names don't constrain callers: getLineCar passes start then end, and these
        // swaps sort the values. For example, with start (30, 120) and end (31, 119), the
        // latitudes swap to max 31 and min 30, while the longitudes stay at 120 and 119. That
        // gives south-west (30, 119) and north-east (31, 120).
        if (!(maxlat >= minlat)) {
            double tmp = maxlat;
            maxlat = minlat;
            minlat = tmp;
        }
        if (!(maxlon >= minlon)) {
            double tmp = maxlon;
            maxlon = minlon;
            minlon = tmp;
        }
        LatLng northeast = new LatLng(maxlat, maxlon);
        LatLng southwest = new LatLng(minlat, minlon);

        // LatLngBounds takes the south-west corner first.
        return new LatLngBounds(southwest, northeast);
    }


}
