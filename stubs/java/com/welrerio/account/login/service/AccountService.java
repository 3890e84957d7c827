/*
 * Stand-in for the maker's sign-in service (com.welrerio.account.login.service.AccountService),
 * which is not rebuilt here. There are no Welrerio servers to sign in to: a sign-in request adds
 * the Welrerio account of the user that the host configured in the system property
 * "welrerio.signin.user" and reports success, and reports failure when no user is configured.
 */
package com.welrerio.account.login.service;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.os.Bundle;

public class AccountService {
    public static final String PROPERTY_SIGNIN_USER = "welrerio.signin.user";
    private static final String ACCOUNT_TYPE = "com.welrerio";
    private static final String KEY_USER_ID = "user_id";

    public interface IOnAccountLogin {
        void onAccountLogin(boolean isSuccess, AccountSessionData data);
    }

    public static class AccountSessionData {
        public final String loginId;
        public final String userId;

        public AccountSessionData(String loginId, String userId) {
            this.loginId = loginId;
            this.userId = userId;
        }
    }

    public static void requestSignin(Activity activity, IOnAccountLogin listener) {
        String user = System.getProperty(PROPERTY_SIGNIN_USER);
        if (user == null || user.length() == 0) {
            listener.onAccountLogin(false, null);
            return;
        }
        Bundle userData = new Bundle();
        userData.putString(KEY_USER_ID, user);
        AccountManager.get(activity).addAccountExplicitly(new Account(user, ACCOUNT_TYPE), null, userData);
        listener.onAccountLogin(true, new AccountSessionData(user, user));
    }
}
