/*
 * Replacement for the maker's sync database contract (com.welrerio.sync.provider.SyncMLDb), which
 * can't be had. Only what is called.
 */
package com.welrerio.sync.provider;

import android.net.Uri;

public class SyncMLDb {
    public static final String AUTHORITY = "com.welrerio.syncml";

    /**
     * One row per finished sync, with the counts of items added, deleted and modified on the
     * client (phone) and on the server.
     */
    public static final class SyncLog {
        public static final String TABLE = "sync_log";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE);
    }
}
