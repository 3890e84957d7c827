/*
 * Replacement for the maker's in-process sync database (com.welrerio.sync.service
 * .LocalSyncMLProvider), which can't be had: the sync log in SQLite, newest row first. Only what
 * is called.
 */
package com.welrerio.sync.service;

import android.app.ActivityThread;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.welrerio.sync.provider.SyncMLDb;

public class LocalSyncMLProvider {
    private static final String DATABASE_NAME = "syncml.db";
    private static Context sContext;
    private static DatabaseHelper sHelper;

    public static Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        return getDatabase().query(tableOf(uri), projection, selection, selectionArgs, null, null,
                sortOrder == null ? "_id DESC" : sortOrder);
    }

    public static long insert(Uri uri, ContentValues values) {
        return getDatabase().insert(tableOf(uri), null, values);
    }

    private static String tableOf(Uri uri) {
        if (!SyncMLDb.SyncLog.CONTENT_URI.equals(uri)) {
            throw new IllegalArgumentException("Unknown uri " + uri);
        }
        return SyncMLDb.SyncLog.TABLE;
    }

    /**
     * The database of the running application; a new application opens its own.
     */
    private static synchronized SQLiteDatabase getDatabase() {
        Context context = ActivityThread.currentApplication();
        if (sHelper == null || sContext != context) {
            sContext = context;
            sHelper = new DatabaseHelper(context);
        }
        return sHelper.getWritableDatabase();
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + SyncMLDb.SyncLog.TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " result INTEGER, syncMode INTEGER, start INTEGER, end INTEGER, source TEXT,"
                    + " clientAdd INTEGER, clientAddFail INTEGER, clientDel INTEGER, clientDelFail INTEGER,"
                    + " clientModify INTEGER, clientModifyFail INTEGER, serverAdd INTEGER,"
                    + " serverAddFail INTEGER, serverDel INTEGER, serverDelFail INTEGER,"
                    + " serverModify INTEGER, serverModifyFail INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
