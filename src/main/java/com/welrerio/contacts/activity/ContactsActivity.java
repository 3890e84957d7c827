/*
 * Opens the sync portal screen and immediately finishes itself, so calling show lands the user on
 * the portal without leaving this wrapper activity on the back stack.
 */
package com.welrerio.contacts.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Just wrapper of sync portal
 */


public class ContactsActivity extends FragmentActivity {
	public static void show(Activity owner) {
		Intent i = new Intent(owner, ContactsActivity.class);
		owner.startActivity(i);
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SyncPortalActivity.showActivity(this);
        finish();
    }

}
