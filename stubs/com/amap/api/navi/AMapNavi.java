// Stand-in for the AMap navigator (a device service): answers its listeners on the main thread, plans nothing.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapException;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {

    private static AMapNavi instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    boolean navigating;

    private AMapNavi() {
    }

    /**
     * No AMapException is ever thrown here, though AMap's getInstance can throw.
     */
    public static AMapNavi getInstance(Context context) throws AMapException {
        if (instance == null) instance = new AMapNavi();
        return instance;
    }

    public static void destroy() {
        if (instance == null) return;
        instance.handler.removeCallbacksAndMessages(null);
        instance.listeners.clear();
        instance = null;
    }

    public void addAMapNaviListener(final AMapNaviListener listener) {
        listeners.add(listener);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInitNaviSuccess();
            }
        });
    }

    /**
     * Does nothing here; AMap's navigator speaks guidance with its built-in voice when this is
     * true.
     */
    public void setUseInnerVoice(boolean useInnerVoice) {
    }

    // One bit per preference, in argument order.
    public int strategyConvert(boolean avoidCongestion, boolean avoidHighway, boolean avoidCost,
                               boolean prioritiseHighway, boolean multipleRoute) {
        return (avoidCongestion ? 1 : 0) | (avoidHighway ? 2 : 0) | (avoidCost ? 4 : 0)
                | (prioritiseHighway ? 8 : 0) | (multipleRoute ? 16 : 0);
    }

    public void calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        // Success needs only non-empty from and to lists; way points and strategy are ignored.
        final boolean ok = from != null && !from.isEmpty() && to != null && !to.isEmpty();
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener l : new ArrayList<>(listeners)) {
                    if (ok) l.onCalculateRouteSuccess(new AMapCalcRouteResult());
                    else l.onCalculateRouteFailure(new AMapCalcRouteResult());
                }
            }
        });
    }

    public void startNavi(final int type) {
        navigating = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener l : new ArrayList<>(listeners)) l.onStartNavi(type);
            }
        });
    }

    public void stopNavi() {
        navigating = false;
    }
}
