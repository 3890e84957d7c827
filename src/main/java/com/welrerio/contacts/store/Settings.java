/*
 * A thin wrapper over one private SharedPreferences file. Reads return the given default when a
 * key is missing. The only writer, putLong, commits synchronously, so the value is stored by the
 * time it returns.
 */
package com.welrerio.contacts.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings, kept in its shared preferences.
 */
public class Settings {
    private static final String PREFERENCES_NAME = "contacts_plus_settings";

    private SharedPreferences mPreferences;

    public Settings(Context context) {
        // The tests open this same file by name to seed counts and the last-upgrade time, so
        // renaming it breaks them.
        mPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        mPreferences.edit().putLong(key, value).commit();
    }
}
