/*
 * Static helpers that find the signed-in account through ContactSyncHelper on every call and never
 * cache it. A removed account therefore makes getLoginID and getUserID return null, and
 * isAccountLogin return false, on the very next call. The user id is read from AccountManager user
 * data under KEY_USER_ID, which ContactsTestCase.signIn fills the same way. Sign-in and log
 * switching are handed straight to AccountService and BLog.
 */
package com.welrerio.contacts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;

import com.welrerio.account.login.service.AccountService;
import com.welrerio.common.contact.ContactSyncHelper;
import com.welrerio.common.util.BLog;

/**
 * The app's view of the Welrerio account: the signed-in account on the device and the sign-in
 * request, which the sign-in service carries out.
 */
public class AccountAdapter {
    /**
     * Tests create accounts with this type, and getLoginID then returns their name.
     */
    public static final String ACCOUNT_TYPE = "com.welrerio";

    /**
     * The sign-in service stores the Welrerio user id under this key of the account's user data.
     */
    public static final String KEY_USER_ID = "user_id";

    public static void disableLog() {
        BLog.disable();
    }

    /**
     * Only forwards the request and keeps no state, so the caller learns the outcome only through
     * the listener.
     */
    public static void requestAccountSignin(Activity activity, AccountService.IOnAccountLogin listener) {
        AccountService.requestSignin(activity, listener);
    }

    /**
     * The login id is the Welrerio account's name; null when no account is signed in.
     */
    public static String getLoginID(Context context) {
        Account account = getAccount(context);
        return account == null ? null : account.name;
    }

    public static boolean isAccountLogin(Context context) {
        return getAccount(context) != null;
    }

    public static String getUserID(Context context) {
        Account account = getAccount(context);
        // The account is checked first because getUserData needs a non-null account. The result is
        // also null when the account has no user_id entry.
        return account == null ? null : AccountManager.get(context).getUserData(account, KEY_USER_ID);
    }

    /**
     * Every public lookup goes through this line, so a different way of finding the account
     * changes only here.
     */
    private static Account getAccount(Context context) {
        return ContactSyncHelper.getWelrerioAccount(context);
    }
}
