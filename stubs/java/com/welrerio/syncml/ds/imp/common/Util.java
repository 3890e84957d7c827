/*
 * Replacement for the maker's SyncML helpers (com.welrerio.syncml.ds.imp.common.Util), which
 * can't be had. Only what is called.
 */
package com.welrerio.syncml.ds.imp.common;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Util {
    /**
     * The time as "yyyy-MM-dd HH:mm" in the device's time zone; null for no time (0 or less).
     */
    public static String getTimeStr(long time, Context context) {
        if (time <= 0) {
            return null;
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }
}
