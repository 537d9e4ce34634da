// Stand-in for the com.zcx.helper framework: the base Application. It publishes itself as
// INSTANCE (AppPreferences, UtilToast and ScaleScreenHelperFactory take their context and the
// @AppInit settings from it) and keeps the live activities that AppV4Activity registers.
package com.zcx.helper.app;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class AppApplication extends Application {

    public static AppApplication INSTANCE;

    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        INSTANCE = this;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
