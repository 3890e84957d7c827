/*
 * Replacement for the maker's contact lock (com.welrerio.sync.client.common.ContactLock), which
 * can't be had: one lock for the jobs that change many contacts at once (merge, import, sync).
 * Only what the app calls.
 */
package com.welrerio.sync.client.common;

import android.content.Context;

import com.welrerio.contacts_plus.R;

public class ContactLock {
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_MERGE = 1;
    public static final int STATUS_IMPORT = 2;
    public static final int STATUS_SYNC = 3;
    public static final int STATUS_DELETE = 4;

    private static int sStatus = STATUS_IDLE;

    /**
     * Takes the lock for the given job; true when it is free or that job holds it already.
     */
    public static synchronized boolean lockStatus(int status) {
        if (sStatus != STATUS_IDLE && sStatus != status) {
            return false;
        }
        sStatus = status;
        return true;
    }

    /**
     * Frees the lock if the given job holds it.
     */
    public static synchronized void unLockStatus(int status) {
        if (sStatus == status) {
            sStatus = STATUS_IDLE;
        }
    }

    public static synchronized boolean isInIdle() {
        return sStatus == STATUS_IDLE;
    }

    /**
     * Says which job holds the lock.
     */
    public static synchronized String getErrorMsg(Context context) {
        switch (sStatus) {
            case STATUS_IMPORT:
                return context.getString(R.string.error_import_is_run);
            case STATUS_SYNC:
                return context.getString(R.string.error_sync_is_run);
            default:
                return context.getString(R.string.error_merge_is_run);
        }
    }
}
