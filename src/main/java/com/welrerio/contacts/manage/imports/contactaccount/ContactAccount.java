/*
 * Every method does nothing or returns a fixed value: zero counts, an empty id list, and a null
 * icon and label, whatever filter was set.
 */
package com.welrerio.contacts.manage.imports.contactaccount;

import android.graphics.drawable.Drawable;

import java.util.Collections;
import java.util.List;

public class ContactAccount {

	public void loadData() {

	}

	public int totalContacts() {
		return 0;
	}

	public void setFilter(IFilter filter) {

	}

	public int countOfContactWithFilter(IFilter filter) {
		return 0;
	}

	public List<Long> getContactIdCanImport() {
		return Collections.emptyList();
	}


	public Drawable getAccountIcon() {
		return null;
	}

	public String getAccountLabel() {
		return null;
	}
}
