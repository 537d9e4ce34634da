// Stand-in for the com.zcx.helper framework: a private SharedPreferences file of the running
// application, named by the subclass.
package com.zcx.helper.app;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

    private final SharedPreferences preferences;

    public AppPreferences(String fileName) {
        preferences = AppApplication.INSTANCE.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    protected void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    protected String getString(String key, String def) {
        return preferences.getString(key, def);
    }

    protected void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    protected boolean getBoolean(String key, boolean def) {
        return preferences.getBoolean(key, def);
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}
