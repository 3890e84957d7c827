/*
 * Adds contacts through an IContactWriter, either to a given account or to the account that
 * AccountMgr returns as the Welrerio account.
 */
package com.welrerio.contacts.manage.imports;

import android.accounts.Account;
import android.content.Context;

import com.welrerio.sync.client.vdata.card.ContactStruct;

public class ContactsWriter {
    private IContactWriter mWriter;
    private Context mContext;

    public ContactsWriter(Context ctx, IContactWriter writer) {
        this.mContext = ctx;
        this.mWriter = writer;
    }

    /**
     * Returns the writer's result, or -1 without touching cs when there is no writer; otherwise
     * the caller's own object has its source ID cleared.
     */
    public long addContact(ContactStruct cs, Account ac) {
        long res = -1;
        if (mWriter != null) {
            cs.setSourceID(null);
            res = mWriter.addContact(cs, ac);
        }
        return res;
    }

    public long addWelrerioContact(ContactStruct cs) {
        AccountMgr accountMgr = new AccountMgr(mContext);
        Account welrerioAccount = accountMgr.getWelrerioAccount();
        return addContact(cs, welrerioAccount);
    }
}
