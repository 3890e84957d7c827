/*
 * Application entry point that, when the process starts, turns off AccountAdapter logging,
 * broadcasts its package name under an override action, and then starts ContactsApp with itself as
 * context.
 */
package com.welrerio.contacts.app;

import android.app.Application;
import android.content.Intent;

import com.welrerio.contacts.AccountAdapter;

public class ContactsPlus extends Application {
    private static final String ACTION_OVERRIDE_CONTACT_SERVICE = "com.welrerio.action.OVERRIDE_CONTACTS_SERVICE";

    @Override
    public void onCreate() {
        super.onCreate();
        AccountAdapter.disableLog();
        overrideContactsService();
        new ContactsApp().onCreate(this);
    }

    private void overrideContactsService() {
        Intent i = new Intent(ACTION_OVERRIDE_CONTACT_SERVICE);
        i.putExtra("from", getPackageName());
        // sendBroadcast returns without waiting for receivers, so ContactsApp may start before any
        // receiver has run.
        sendBroadcast(i);
    }
}
