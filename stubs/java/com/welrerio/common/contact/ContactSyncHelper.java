/*
 * Replacement for the maker's contact sync helper (com.welrerio.common.contact.ContactSyncHelper),
 * which can't be had. Sync requests and the sync state go to the sync engine, which is the host's
 * part (host.SyncEngine stands in for Android's sync manager here). Only what the app calls.
 */
package com.welrerio.common.contact;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;

import host.SyncEngine;

public class ContactSyncHelper {
    public static final String ACCOUNT_TYPE = "com.welrerio";

    /**
     * The Welrerio account on the device, null when none is signed in.
     */
    public static Account getWelrerioAccount(Context context) {
        Account[] accounts = AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE);
        return accounts.length > 0 ? accounts[0] : null;
    }

    public static boolean isContactsInSyncing(Context context) {
        Account account = getWelrerioAccount(context);
        return account != null && SyncEngine.isSyncActive(account, ContactsContract.AUTHORITY);
    }

    /**
     * Asks for a manual sync of the account's contacts; a null account asks for nothing.
     */
    public static void requestContactsSyncOnAccount(Account account) {
        if (account == null) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        SyncEngine.requestSync(account, ContactsContract.AUTHORITY, extras);
    }

    /**
     * True from Android 4.0 on.
     */
    public static boolean isSDK4_0Available() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }
}
