/*
 * Reads contacts by id: getIDs or getAccountIDs supply the ids, and getContact loads each id as a
 * ContactStruct.
 */
package com.welrerio.contacts.manage.imports;

import android.accounts.Account;

import com.welrerio.sync.client.vdata.card.ContactStruct;

/**
 * Source of contacts for an import.
 */
public interface IContactReader {
    long[] getIDs();

    long[] getAccountIDs(Account ac);

    ContactStruct getContact(long id);
}
