/*
 * Reads device accounts through the platform AccountManager and adds a phone-local account built
 * from the public name and type constants. getAllAccounts builds on getAccounts, while the
 * Welrerio-type lookup keeps its first hit for the life of the instance, so a later removal of
 * that account is not seen here.
 */
package com.welrerio.contacts.manage.imports;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

public class AccountMgr {

    private static final String WELRERIO_TYPE = "com.welrerio";

    public static final String LOCAL_ACCOUNT_NAME = "Phone Local";
    public static final String LOCAL_ACCOUNT_TYPE = "phone.local";


    private Context mContext;

    private Account mWelrerioAccount;

    public AccountMgr(Context ctx) {
        mContext = ctx;
    }

    /**
     * get all account you logined in device except Phone Local, include google
     * or yahoo
     */
    public Account[] getAccounts() {
        AccountManager am = AccountManager.get(mContext);
        Account[] accounts = am.getAccounts();
        return accounts;
    }

    /**
     * insert the Phone Local account in tail
     */
    public Account[] getAllAccounts() {
        Account[] realAccount = getAccounts();
        Account[] accounts = null;
        // With no real accounts to copy, the result is a one-element array holding only the local
        // account.
        if (realAccount == null) {
            accounts = new Account[1];
            accounts[0] = buildPhoneLocalAccount();
        } else {
            // Copies every real account in order and keeps the last slot for the local one; for
            // example, 2 accounts give length 3 with the local account at index 2.
            accounts = new Account[realAccount.length + 1];
            for (int i = 0; i < realAccount.length; i++) {
                accounts[i] = realAccount[i];
            }
            accounts[realAccount.length] = buildPhoneLocalAccount();
        }

        return accounts;
    }

    private Account buildPhoneLocalAccount() {
        // A new Account object is built on each call and is only constructed here, not added
        // through AccountManager.
        Account account = new Account(LOCAL_ACCOUNT_NAME,
                LOCAL_ACCOUNT_TYPE);
        return account;
    }

    /**
     * Caches the first account of the Welrerio type. While none exists, null is not cached, so each
     * call queries again.
     */
    public Account getWelrerioAccount() {
        if (mWelrerioAccount == null) {
            AccountManager am = AccountManager.get(mContext);
            Account[] accounts = am.getAccountsByType(WELRERIO_TYPE);
            if (accounts != null && accounts.length > 0) {
                mWelrerioAccount = accounts[0];
            }
        }
        return mWelrerioAccount;
    }

    /**
     * Null gives false; otherwise only the exact type string decides, and the name is ignored.
     */
    public boolean isWelrerioAccount(Account ac) {
        boolean res = false;
        if (ac != null) {
            if (ac.type.equals(WELRERIO_TYPE)) {
                res = true;
            }
        }

        return res;
    }
}
