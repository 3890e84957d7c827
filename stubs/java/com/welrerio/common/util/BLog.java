/*
 * Replacement for the maker's logging helper (com.welrerio.common.util.BLog), which can't be had:
 * debug logging over android.util.Log that the app can switch off. Only what the app calls.
 */
package com.welrerio.common.util;

import android.util.Log;

public class BLog {
    private static final String DEFAULT_TAG = "Welrerio";
    private static volatile boolean sEnabled = true;

    public static void disable() {
        sEnabled = false;
    }

    public static void d(String tag, String msg) {
        if (sEnabled) {
            Log.d(tag, msg);
        }
    }

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }
}
