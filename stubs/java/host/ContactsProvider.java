/*
 * A plain stand-in for Android's contacts provider (authority "com.android.contacts"), the host's
 * part: under Robolectric there is no contacts provider, so the app's start and the tests register
 * this one. It is not part of the app.
 *
 * Two SQLite tables in an in-memory database, raw_contacts and data, with the standard
 * ContactsContract column names. URIs: raw_contacts, raw_contacts/#, data, data/#, data/phones
 * (Phone rows only) and data/emails (Email rows only). Any other URI answers query with null.
 * Rules: a new raw contact's contact_id is its own _id; inserting or deleting a StructuredName row sets
 * that raw contact's display_name; deleting raw contacts only marks them deleted=1, unless the URI
 * says caller_is_syncadapter=true, in which case they and their data rows are removed.
 */
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

public class ContactsProvider extends ContentProvider {

    private static final String TABLE_RAW_CONTACTS = "raw_contacts";
    private static final String TABLE_DATA = "data";

    private static final int RAW_CONTACTS = 1;
    private static final int RAW_CONTACTS_ID = 2;
    private static final int DATA = 3;
    private static final int DATA_ID = 4;
    private static final int PHONES = 5;
    private static final int EMAILS = 6;

    private static final UriMatcher sMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        sMatcher.addURI(ContactsContract.AUTHORITY, "raw_contacts", RAW_CONTACTS);
        sMatcher.addURI(ContactsContract.AUTHORITY, "raw_contacts/#", RAW_CONTACTS_ID);
        sMatcher.addURI(ContactsContract.AUTHORITY, "data", DATA);
        sMatcher.addURI(ContactsContract.AUTHORITY, "data/#", DATA_ID);
        sMatcher.addURI(ContactsContract.AUTHORITY, "data/phones", PHONES);
        sMatcher.addURI(ContactsContract.AUTHORITY, "data/emails", EMAILS);
    }

    private static final String NAME_ROWS = Data.MIMETYPE + "='"
            + StructuredName.CONTENT_ITEM_TYPE + "'";

    private DbHelper mHelper;

    private static class DbHelper extends SQLiteOpenHelper {
        /**
         * Contacts last only as long as this provider object. Android's contacts provider keeps
         * them in a database file instead.
         */
        DbHelper(Context context) {
            // A null name gives an in-memory database.
            super(context, null, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_RAW_CONTACTS + " ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "contact_id INTEGER, "
                    + "account_name TEXT, "
                    + "account_type TEXT, "
                    + "sourceid TEXT, "
                    + "deleted INTEGER NOT NULL DEFAULT 0, "
                    + "display_name TEXT, "
                    + "sync1 TEXT, sync2 TEXT, sync3 TEXT, sync4 TEXT, "
                    + "version INTEGER NOT NULL DEFAULT 1)");
            StringBuilder sb = new StringBuilder();
            sb.append("CREATE TABLE ").append(TABLE_DATA).append(" (")
                    .append("_id INTEGER PRIMARY KEY AUTOINCREMENT, ")
                    .append("raw_contact_id INTEGER NOT NULL, ")
                    .append("mimetype TEXT, ")
                    .append("is_primary INTEGER DEFAULT 0, ");
            for (int i = 1; i <= 14; i++) {
                sb.append("data").append(i).append(" TEXT, ");
            }
            sb.append("data15 BLOB)");
            db.execSQL(sb.toString());
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    @Override
    public boolean onCreate() {
        mHelper = new DbHelper(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // This always gives null. Android's contacts provider answers with the MIME type of the
        // raw contacts, data or phone and e-mail rows the URI names.
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        int match = sMatcher.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            // A URI this stub does not match gives null here, and 0 from update and delete or null
            // from insert. Android's contacts provider throws for an unknown URI instead.
            return null;
        }
        SQLiteDatabase db = mHelper.getReadableDatabase();
        return db.query(tableOf(match), projection, where(match, uri, selection), selectionArgs,
                null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = sMatcher.match(uri);
        SQLiteDatabase db = mHelper.getWritableDatabase();
        ContentValues v = values == null ? new ContentValues() : new ContentValues(values);
        Uri result = null;
        if (match == RAW_CONTACTS) {
            long id = db.insert(TABLE_RAW_CONTACTS, null, v);
            if (id < 0) {
                return null;
            }
            ContentValues cv = new ContentValues();
            // Each raw contact becomes its own contact here. Android's provider aggregates raw
            // contacts into a separate contacts table, so one contact_id can cover several raw
            // contacts.
            cv.put(RawContacts.CONTACT_ID, id);
            db.update(TABLE_RAW_CONTACTS, cv, "_id=" + id, null);
            result = ContentUris.withAppendedId(RawContacts.CONTENT_URI, id);
        } else if (match == DATA || match == PHONES || match == EMAILS) {
            if (match == PHONES) {
                v.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
            } else if (match == EMAILS) {
                v.put(Data.MIMETYPE, Email.CONTENT_ITEM_TYPE);
            }
            long id = db.insert(TABLE_DATA, null, v);
            if (id < 0) {
                return null;
            }
            Long rawId = v.getAsLong(Data.RAW_CONTACT_ID);
            if (rawId != null && StructuredName.CONTENT_ITEM_TYPE.equals(v.getAsString(Data.MIMETYPE))) {
                updateDisplayName(db, rawId);
            }
            result = ContentUris.withAppendedId(Data.CONTENT_URI, id);
        } else {
            return null;
        }
        notifyChange(uri);
        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = sMatcher.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            return 0;
        }
        // An ordinary caller's update here neither bumps the raw contact's version nor marks it
        // dirty. Android's provider does both, which flags the change for the next sync.
        int count = mHelper.getWritableDatabase().update(tableOf(match), values, where(match, uri, selection),
                selectionArgs);
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = sMatcher.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            return 0;
        }
        SQLiteDatabase db = mHelper.getWritableDatabase();
        String where = where(match, uri, selection);
        int count;
        if (match == RAW_CONTACTS || match == RAW_CONTACTS_ID) {
            if (uri.getBooleanQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, false)) {
                String inner = "SELECT _id FROM " + TABLE_RAW_CONTACTS
                        + (where == null ? "" : " WHERE " + where);
                db.delete(TABLE_DATA, Data.RAW_CONTACT_ID + " IN (" + inner + ")", selectionArgs);
                count = db.delete(TABLE_RAW_CONTACTS, where, selectionArgs);
            } else {
                ContentValues cv = new ContentValues();
                cv.put(RawContacts.DELETED, 1);
                count = db.update(TABLE_RAW_CONTACTS, cv, where, selectionArgs);
            }
        } else {
            Set<Long> rawIds = new HashSet<Long>();
            Cursor c = db.query(TABLE_DATA, new String[] {Data.RAW_CONTACT_ID},
                    where == null ? NAME_ROWS : "(" + where + ") AND " + NAME_ROWS,
                    selectionArgs, null, null, null);
            try {
                while (c.moveToNext()) {
                    rawIds.add(c.getLong(0));
                }
            } finally {
                c.close();
            }
            count = db.delete(TABLE_DATA, where, selectionArgs);
            for (long rawId : rawIds) {
                updateDisplayName(db, rawId);
            }
        }
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    private static String tableOf(int match) {
        return (match == RAW_CONTACTS || match == RAW_CONTACTS_ID) ? TABLE_RAW_CONTACTS : TABLE_DATA;
    }

    /**
     * The caller's selection, narrowed by the row id or the mimetype the URI implies.
     */
    private static String where(int match, Uri uri, String selection) {
        String own;
        switch (match) {
            case RAW_CONTACTS_ID:
            case DATA_ID:
                own = "_id=" + ContentUris.parseId(uri);
                break;
            case PHONES:
                own = Data.MIMETYPE + "='" + Phone.CONTENT_ITEM_TYPE + "'";
                break;
            case EMAILS:
                own = Data.MIMETYPE + "='" + Email.CONTENT_ITEM_TYPE + "'";
                break;
            default:
                own = null;
                break;
        }
        if (own == null) {
            return TextUtils.isEmpty(selection) ? null : selection;
        }
        return TextUtils.isEmpty(selection) ? own : own + " AND (" + selection + ")";
    }

    /**
     * Sets display_name from the raw contact's first StructuredName row: its DISPLAY_NAME, else
     * given and family name joined; null without a name row.
     */
    private static void updateDisplayName(SQLiteDatabase db, long rawId) {
        String name = null;
        Cursor c = db.query(TABLE_DATA, new String[] {
                StructuredName.DISPLAY_NAME, StructuredName.GIVEN_NAME, StructuredName.FAMILY_NAME
        }, Data.RAW_CONTACT_ID + "=" + rawId + " AND " + NAME_ROWS, null, null, null, "_id", "1");
        try {
            if (c.moveToFirst()) {
                name = c.getString(0);
                if (TextUtils.isEmpty(name)) {
                    String given = c.getString(1);
                    String family = c.getString(2);
                    name = ((given == null ? "" : given) + " " + (family == null ? "" : family)).trim();
                }
                if (TextUtils.isEmpty(name)) {
                    name = null;
                }
            }
        } finally {
            c.close();
        }
        ContentValues cv = new ContentValues();
        cv.put(RawContacts.DISPLAY_NAME_PRIMARY, name);
        db.update(TABLE_RAW_CONTACTS, cv, "_id=" + rawId, null);
    }

    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null, false);
    }
}
