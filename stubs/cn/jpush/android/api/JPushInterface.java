// Stand-in for the JPush push SDK (a remote service): records init and the bound alias, sends nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    static boolean initialized;
    private static String alias;

    // Nothing is logged, so there is nothing to switch.
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        initialized = true;
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    // The alias the device is bound to, or null.
    public static String getAlias() {
        return alias;
    }
}
