package com.welrerio.contacts.manage.imports;

import android.accounts.Account;

import com.welrerio.sync.client.vdata.card.ContactStruct;

/**
 * Destination of an import.
 */
public interface IContactWriter {
    /**
     * Returns the id of the new contact, -1 when nothing was written.
     */
    long addContact(ContactStruct cs, Account ac);
}
