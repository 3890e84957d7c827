/*
 * A base for Robolectric tests. Before each test it starts the server with port 0 and points
 * SimpleHttpClient at the URL read back, clears the configured sign-in user, and registers
 * ContactsProvider for the contacts authority. It also makes AsyncTasks run inline. After each
 * test it stops the server and releases the ContactLock states. Subclasses build state with signIn
 * and addContact, then drive the screens, using idle for main-looper work and idleUntil for work
 * on other threads.
 */
package com.welrerio.contacts;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.welrerio.account.login.service.AccountService;
import com.welrerio.common.transport.SimpleHttpClient;
import com.welrerio.sync.client.common.ContactLock;
import com.welrerio.sync.client.vdata.card.ContactOperator;
import com.welrerio.sync.client.vdata.card.ContactStruct;

import host.ContactsProvider;
import host.WelrerioServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.Callable;

/**
 * The host's part for the tests: the Welrerio server replacement, the contacts provider stand-in,
 * AsyncTasks run in place, and helpers to make accounts and contacts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ContactsTestCase {
    protected Application app;
    protected WelrerioServer server;

    @Before
    public void startHost() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = WelrerioServer.start(0);
        System.setProperty(SimpleHttpClient.PROPERTY_SERVER, server.getUrl());
        // Cleared so no test inherits a sign-in user set by an earlier one. The introduction test
        // relies on there being no user until it sets one for its last attempt.
        System.clearProperty(AccountService.PROPERTY_SIGNIN_USER);
        Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
        // Runnable::run executes each background task at once on the thread that submits it, so
        // only results posted to the main looper wait for idle(). SyncSettingsActivityTest swaps
        // this for a list to hold tasks back.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopHost() {
        server.stop();
        // Status values 1 to 4 are unlocked so that a lock left by one test does not block the
        // next.
        for (int status = 1; status <= 4; status++) {
            ContactLock.unLockStatus(status);
        }
    }

    /** Adds the Welrerio account of a user, as the sign-in service does. */
    protected Account signIn(String user) {
        Account account = new Account(user, AccountAdapter.ACCOUNT_TYPE);
        Bundle userData = new Bundle();
        userData.putString(AccountAdapter.KEY_USER_ID, user);
        // The password is null and the user id equals the user name, so getUserID and getLoginID
        // return the same value in tests.
        AccountManager.get(app).addAccountExplicitly(account, null, userData);
        return account;
    }

    /** Adds a contact in the account (null for the phone itself) with phones and e-mails. */
    protected long addContact(Account account, String name, String[] phones, String... emails) {
        ContactStruct cs = new ContactStruct();
        cs.setDisplayName(name);
        if (account != null) {
            cs.setAccountName(account.name);
            cs.setAccountType(account.type);
        }
        for (String phone : phones) {
            // Every phone gets type argument 2 and every e-mail 1, so this helper cannot vary the
            // types.
            cs.addPhone(new ContactStruct.PhoneData(2, phone, null, false));
        }
        for (String email : emails) {
            cs.addEmail(1, email, null, false);
        }
        // Returns the new contact's id, which tests pass to the delete calls.
        return ContactOperator.addWithNotSyncCaller(cs, app.getContentResolver());
    }

    /**
     * Lets phones be passed as an array ahead of the e-mail varargs, as in addContact(a, "Ann",
     * phones("111"), "x").
     */
    protected static String[] phones(String... phones) {
        return phones;
    }

    protected static void idle() {
        // Runs only the tasks already queued on the main looper; it does not wait for other
        // threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for work done on other threads. */
    protected static void idleUntil(Callable<Boolean> condition) throws Exception {
        // Allows up to 2000 rounds with a 10 ms sleep, about 20 seconds plus idle time, before
        // failing. The condition is checked right after each idle, so results posted by another
        // thread are counted.
        for (int i = 0; i < 2000; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("Timed out");
    }
}
