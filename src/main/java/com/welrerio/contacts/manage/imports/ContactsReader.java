/*
 * Wraps an IContactReader to turn contact IDs into ContactStruct lists, either for one account or
 * for everything the reader reports. ID lookups go through getContactsIDs, which turns an empty ID
 * array into null, so null means no IDs. getContacts then loads each ID through getContactsByID
 * and drops IDs that load as null. A null reader yields no IDs and an empty list.
 */
package com.welrerio.contacts.manage.imports;

import android.accounts.Account;

import com.welrerio.sync.client.vdata.card.ContactStruct;

import java.util.ArrayList;

public class ContactsReader {

    /**
     * May be null; every method then returns null or an empty list instead of calling it.
     */
    private IContactReader mReader;

    public ContactsReader(IContactReader reader) {
        this.mReader = reader;
    }

    /**
     * Never returns null: with no IDs or a null reader, the list is empty. A null account reads
     * all contacts.
     */
    public ArrayList<ContactStruct> getContacts(Account ac) {
        ArrayList<ContactStruct> contacts = new ArrayList<ContactStruct>();
        long[] idList = getContactsIDs(ac);

        if (idList != null) {
            for (long id : idList) {
                final ContactStruct cs = getContactsByID(id);

                if (cs != null) {
                    contacts.add(cs);
                }
            }
        }

        return contacts;
    }

    public ArrayList<ContactStruct> getContacts() {
        ArrayList<ContactStruct> contacts = new ArrayList<ContactStruct>();
        long[] idList = getContactsIDs();

        if (idList != null) {
            for (long id : idList) {
                final ContactStruct cs = getContactsByID(id);

                if (cs != null) {
                    contacts.add(cs);
                }
            }
        }

        return contacts;
    }

    public long[] getContactsIDs(Account ac) {
        long[] idList = null;
        if (ac == null) {
            idList = getContactsIDs();
        } else {
            idList = getContactsIDsByAccount(ac);
        }

        return idList;
    }

    public long[] getContactsIDs() {
        long[] idList = null;
        if (mReader != null) {
            idList = mReader.getIDs();

            // An empty array is normalized to null so callers need a single null check.
            if (idList != null && idList.length == 0) {
                idList = null;
            }
        }

        return idList;
    }

    private long[] getContactsIDsByAccount(Account ac) {
        long[] idList = null;

        if (mReader != null && ac != null) {
            idList = mReader.getAccountIDs(ac);

            if (idList != null && idList.length == 0) {
                idList = null;
            }
        }

        return idList;
    }

    public ContactStruct getContactsByID(long id) {
        ContactStruct cs = null;
        if (mReader != null) {
            cs = mReader.getContact(id);
        }

        return cs;
    }
}
