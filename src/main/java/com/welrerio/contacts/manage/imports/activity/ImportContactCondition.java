/*
 * Holds the import selection as one shared instance: the source accounts, an optional list of
 * contact IDs, and a bit set of filter flags. The isFilterContact overloads apply the same flag
 * rules to a loaded ContactStruct and to a lookup row, and reset clears all three parts.
 */
package com.welrerio.contacts.manage.imports.activity;

import android.accounts.Account;
import android.text.TextUtils;

import com.welrerio.sync.client.vdata.card.ContactStruct;

import java.util.ArrayList;
import java.util.List;

public class ImportContactCondition {
    private ArrayList<Account> mSrcAccounts = new ArrayList<Account>();
    private List<Long> mImportList;
    private int mFilterField;

    /**
     * Created on the first getInstance call; later calls return the same object.
     */
    private static ImportContactCondition mSelf = null;

    public static ImportContactCondition getInstance() {
        if (mSelf == null) {
            mSelf = new ImportContactCondition();
        }

        return mSelf;
    }

    public void removeAllAccount() {
        mSrcAccounts.clear();
    }

    public void addAccount(Account ac) {
        mSrcAccounts.add(ac);
    }

    /**
     * Returns null, not an empty array, when no account has been added; an account added twice
     * appears twice.
     */
    public Account[] getAccounts() {
        Account[] accounts = null;

        if (mSrcAccounts.size() > 0) {
            accounts = new Account[mSrcAccounts.size()];
            int i = 0;
            for (Account ac : mSrcAccounts) {
                accounts[i++] = ac;
            }
        }

        return accounts;
    }

    public List<Long> getImportList() {
        return mImportList;
    }

    public void removeImportList() {
        mImportList = null;
    }

    public void setImportList(List<Long> list) {
        mImportList = list;
    }

    /**
     * Distinct bits 1, 2 and 4 so the flags combine; setting NUMBER then EMAIL gives 6, and
     * clearing NUMBER leaves 4.
     */
    public static final int FILTER_FIELD_CONTACT_INFORMATION = 1;
    public static final int FILTER_FIELD_NUMBER = 1 << 1;
    public static final int FILTER_FIELD_EMAIL = 1 << 2;

    public void setFilterField(int field) {
        mFilterField |= field;
    }

    public void clearFilterField(int field) {
        mFilterField &= ~field;
    }

    public void clearFilters() {
        mFilterField = 0;
    }

    public boolean isFilterField(int field) {
        boolean res = false;
        if ((mFilterField & field) != 0) {
            res = true;
        }

        return res;
    }

    /**
     * Returns true for any contact with an empty name. Without the contact-information flag, a
     * named contact gives false only if it has a phone when the number flag is set and an email
     * when the email flag is set, so with no flags every named contact gives false.
     */
    public boolean isFilterContact(ContactStruct cs) {
        boolean filtered = true;

        if (!TextUtils.isEmpty(cs.getName())) {
            boolean fEmail = isFilterField(FILTER_FIELD_EMAIL);
            boolean fPhone = isFilterField(FILTER_FIELD_NUMBER);
            boolean fContact = isFilterField(FILTER_FIELD_CONTACT_INFORMATION);

            // With the contact-information flag, a contact lacking both phones and emails stays
            // true; otherwise the number and email flags can still turn it true, for example flags
            // 1|2 and only an email give true.
            if (fContact) {
                if (!cs.getPhoneList().isEmpty() || !cs.getEmailList().isEmpty()) {
                    if (fPhone && cs.getPhoneList().isEmpty()) {
                        filtered = true;
                    } else {
                        filtered = false;
                    }

                    if (fEmail && cs.getEmailList().isEmpty()) {
                        filtered = true;
                    }
                }
            } else {
                if ((!fPhone || !cs.getPhoneList().isEmpty())
                        && (!fEmail || !cs.getEmailList().isEmpty())) {
                    filtered = false;
                }
            }
        }

        return filtered;
    }

    /**
     * Same rules for a lookup row, where null means no phone or email.
     */
    public boolean isFilterContact(ImportSpecificContactActivity.ContactLookup lookup) {
        boolean filtered = true;

        if (!TextUtils.isEmpty(lookup.displayname)) {
            boolean fEmail = isFilterField(FILTER_FIELD_EMAIL);
            boolean fPhone = isFilterField(FILTER_FIELD_NUMBER);
            boolean fContact = isFilterField(FILTER_FIELD_CONTACT_INFORMATION);

            if (fContact) {
                if (lookup.phoneNumber != null || lookup.emailAccount != null) {
                    if (fPhone && lookup.phoneNumber == null) {
                        filtered = true;
                    } else {
                        filtered = false;
                    }

                    if (fEmail && lookup.emailAccount == null) {
                        filtered = true;
                    }
                }
            } else {
                // Same outcome as the list-based overload: a missing phone under the number flag,
                // or a missing email under the email flag, gives true.
                if (fPhone && lookup.phoneNumber == null) {
                    filtered = true;
                } else if (fEmail && lookup.emailAccount == null) {
                    filtered = true;
                } else {
                    filtered = false;
                }
            }
        }

        return filtered;
    }

    public void reset() {
        clearFilters();
        removeAllAccount();
        removeImportList();
    }
}
