/*
 * Reads raw contacts from the Android contacts provider for the IContactReader interface. getIDs
 * gathers the IDs that getAccountIDs queries for each account AccountMgr lists, one account at a
 * time. getContact loads one raw contact through ContactOperator.
 */
package com.welrerio.contacts.manage.imports;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.welrerio.sync.client.vdata.card.ContactOperator;
import com.welrerio.sync.client.vdata.card.ContactStruct;

import java.util.ArrayList;

public class SysContactsReader implements IContactReader {

    private ContentResolver mResolver;
    private Context mContext;

    public SysContactsReader(Context ctx) {
        this.mContext = ctx;
        mResolver = mContext.getContentResolver();
    }

    @Override
    public long[] getIDs() {
        long[] idList = null;

        AccountMgr acMgr = new AccountMgr(mContext);
        // IDs are appended in account order; an account whose query gives null or no rows adds
        // nothing.
        Account[] accounts = acMgr.getAccounts();
        ArrayList<Long> ids = new ArrayList<Long>();
        for (Account ac : accounts) {
            long[] acIDs = getAccountIDs(ac);

            if (acIDs != null) {
                for (long id : acIDs) {
                    ids.add(id);
                }
            }
        }

        // With no IDs from any account the result is null, not an empty array.
        if (ids.size() > 0) {
            idList = new long[ids.size()];
            int i = 0;
            for (Long id : ids) {
                idList[i++] = id;
            }
        }

        return idList;
    }

    /**
     * The account's contacts that are not deleted. A null cursor gives null.
     */
    @Override
    public long[] getAccountIDs(Account ac) {
        long[] idList = null;
        String query = RawContacts.ACCOUNT_NAME + "=? and " + RawContacts.ACCOUNT_TYPE + "=? and "
                + RawContacts.DELETED + "=0";
        String[] selectionArgs = new String[] {
            ac.name, ac.type
        };
        // the local phone account stores its contacts without an account type
        if ("phone.local".equals(ac.type) && "Phone Local".equals(ac.name)) {
            query = RawContacts.ACCOUNT_TYPE + " is null and " + RawContacts.DELETED + "=0";
            selectionArgs = null;
        }
        Cursor cursor = mResolver.query(RawContacts.CONTENT_URI,
                new String[] {
                    RawContacts._ID
                }, query, selectionArgs, null);

        if (cursor != null) {
            // Sized from the row count and filled by moveToNext, so a query with no rows gives an
            // empty array rather than null.
            idList = new long[cursor.getCount()];

            int i = 0;
            while (cursor.moveToNext()) {
                idList[i++] = cursor.getLong(0);
            }

            // Closed only after every row has been copied out.
            cursor.close();
        }

        return idList;
    }

    @Override
    public ContactStruct getContact(long id) {
        // The ID is a RawContacts _ID as collected by getAccountIDs.
        return ContactOperator.load(id, mResolver);
    }
}
