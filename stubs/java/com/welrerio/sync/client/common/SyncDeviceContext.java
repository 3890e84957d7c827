/*
 * Replacement for the maker's sync device state (com.welrerio.sync.client.common
 * .SyncDeviceContext), which can't be had: keeps the anchor (time) of the last sync. Only what is
 * called.
 */
package com.welrerio.sync.client.common;

import android.content.Context;
import android.content.SharedPreferences;

public class SyncDeviceContext {
    private static final String PREFERENCES_NAME = "sync_device_context";
    private static final String KEY_LAST_SYNC_ANCHOR = "last_sync_anchor";

    private SharedPreferences mPreferences;

    public SyncDeviceContext(Context context) {
        mPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 0 when no sync has finished yet.
     */
    public long getLastSyncAnchor() {
        return mPreferences.getLong(KEY_LAST_SYNC_ANCHOR, 0);
    }

    public void setLastSyncAnchor(long anchor) {
        mPreferences.edit().putLong(KEY_LAST_SYNC_ANCHOR, anchor).commit();
    }
}
