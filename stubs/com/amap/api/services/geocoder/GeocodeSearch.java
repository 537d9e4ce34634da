// Stand-in for the AMap geocoding service: hands the query to Android's Geocoder and answers on the main thread.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class GeocodeSearch {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) throws AMapException {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        final Geocoder geocoder = new Geocoder(context);
        final String name = query.city + query.locationName;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Asks for at most one address, so the result holds zero or one, while AMap can return
            // several matches.
            geocoder.getFromLocationName(name, 1, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    deliver(addresses);
                }

                @Override
                public void onError(String message) {
                    deliver(null);
                }
            });
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    deliver(geocoder.getFromLocationName(name, 1));
                } catch (IOException e) {
                    deliver(null);
                }
            }
        }).start();
    }

    // Code 1000 when an address was found; 1800 when none was found or the Geocoder failed.
    private void deliver(List<Address> found) {
        final List<Address> addresses = found != null ? found : Collections.<Address>emptyList();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onGeocodeSearched(new GeocodeResult(addresses), addresses.isEmpty() ? 1800 : 1000);
            }
        });
    }

    public interface OnGeocodeSearchListener {
        /**
         * Never called here, as this stub lacks AMap's getFromLocationAsyn reverse-geocode
         * request.
         */
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }
}
