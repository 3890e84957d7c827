/*
 * Tests of the sync portal against the server and contacts provider from ContactsTestCase. They
 * cover the sign-in flow through the introduction, the phone and server contact counts, the
 * fallbacks when the server is down, and a manual sync with its log. Each test builds accounts,
 * contacts and server data first, then creates the portal so that its setup reads that state. It
 * calls idle before reading labels, because counts arrive as results posted to the main looper.
 */
package com.welrerio.contacts.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.welrerio.account.login.service.AccountService;
import com.welrerio.common.contact.ContactSyncHelper;
import com.welrerio.contacts.AccountAdapter;
import com.welrerio.contacts.ContactsTestCase;
import com.welrerio.contacts_plus.R;
import com.welrerio.sync.client.vdata.card.ContactOperator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SyncPortalActivityTest extends ContactsTestCase {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Builds a JSON array of count entries with ids "0", "1" and so on. For example, count 2 gives
     * [{"id":"0","card":"c"},{"id":"1","card":"c"}], and count 0 gives "[]".
     */
    private void serverHolds(String user, int count) throws Exception {
        StringBuilder contacts = new StringBuilder("[");
        for (int i = 0; i < count; i++) {
            contacts.append(i == 0 ? "" : ",").append("{\"id\":\"").append(i).append("\",\"card\":\"c\"}");
        }
        server.storeContacts(user, contacts.append("]").toString());
    }

    /**
     * Leaves the account with three contacts, one of them deleted. A phone count of 2 then shows
     * that a contact deleted from the account is not counted.
     */
    private Account signInWithTwoOfThreeContacts(String user) {
        Account account = signIn(user);
        addContact(account, "Ann", phones("111"));
        addContact(account, "Bob", phones("222"));
        long gone = addContact(account, "Cid", phones("333"));
        ContactOperator.batchDeleteWithNotSyncCaller(new long[] {gone}, 0, 1, app.getContentResolver());
        return account;
    }

    @Test
    public void introductionSignsInOnlyAConfiguredUserAndThePortalThenShowsTheAccountAndCounts() throws Exception {
        ActivityController<SyncPortalActivity> portal = Robolectric.buildActivity(SyncPortalActivity.class).setup();
        // With nobody signed in, setup opens the introduction for a result at once. Its intent is
        // reused below for three separate introduction screens.
        Intent introIntent = shadowOf(portal.get()).getNextStartedActivityForResult().intent;

        SyncIntroduceActivity cancelled = Robolectric.buildActivity(SyncIntroduceActivity.class, introIntent).setup().get();
        // Cancel finishes with RESULT_CANCELED and signs nobody in.
        cancelled.findViewById(R.id.contact_introduce_cancel).performClick();
        assertTrue(cancelled.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());

        SyncIntroduceActivity unknownUser = Robolectric.buildActivity(SyncIntroduceActivity.class, introIntent).setup().get();
        // With no PROPERTY_SIGNIN_USER set, login fails: the result stays cancelled and no account
        // appears.
        unknownUser.findViewById(R.id.contact_sync_login).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(unknownUser).getResultCode());
        assertNull(AccountAdapter.getLoginID(app));

        // Setting the property lets sign-in succeed for "ann". The server contacts are stored
        // first so the portal's later count has something to read.
        System.setProperty(AccountService.PROPERTY_SIGNIN_USER, "ann");
        serverHolds("ann", 3);
        SyncIntroduceActivity login = Robolectric.buildActivity(SyncIntroduceActivity.class, introIntent).setup().get();
        login.findViewById(R.id.contact_sync_login).performClick();
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("ann", AccountAdapter.getLoginID(app));

        // Pausing, delivering the result and resuming replays the portal's return from the
        // introduction. The resumed portal must read the account again, and idle lets its count
        // task finish.
        portal.pause();
        shadowOf(portal.get()).receiveResult(introIntent, Activity.RESULT_OK, null);
        portal.resume();
        idle();
        assertEquals("Account: ann", text(portal.get(), R.id.contact_account));
        assertEquals("Contacts on the server: 3", text(portal.get(), R.id.contact_server_count));
    }

    @Test
    public void portalCountsTheAccountsContactsThatAreNotDeletedAndShowsNoSyncYet() throws Exception {
        signInWithTwoOfThreeContacts("ann");
        // A contact in no account must not be counted as the account's phone contact.
        addContact(null, "On the phone only", phones("444"));
        serverHolds("ann", 3);

        SyncPortalActivity portal = Robolectric.buildActivity(SyncPortalActivity.class).setup().get();
        idle();

        // With an account present, setup opens no introduction.
        assertNull(shadowOf(portal).getNextStartedActivity());
        assertEquals("Account: ann", text(portal, R.id.contact_account));
        assertEquals("Contacts on this phone: 2", text(portal, R.id.contact_local_count));
        assertEquals("Contacts on the server: 3", text(portal, R.id.contact_server_count));
        // Before any sync, the last-sync label uses the same "Not signed in" text as a missing
        // account, and the server-change log is empty.
        assertEquals("Last sync: Not signed in", text(portal, R.id.contact_sync_lastsync));
        assertEquals("", text(portal, R.id.contact_sync_log_server_change));
    }

    @Test
    public void withTheServerDownThePortalShowsTheCachedCountElseThePhoneCount() {
        signInWithTwoOfThreeContacts("ann");
        // The server is stopped before the portal is built, so the server count fails. With no
        // cached value, the label falls back to the phone count of 2.
        server.stop();

        SyncPortalActivity portal = Robolectric.buildActivity(SyncPortalActivity.class).setup().get();
        idle();
        assertEquals("Contacts on the server: 2", text(portal, R.id.contact_server_count));

        // Seeds a cached server count under the key the portal reads. With the server still down,
        // the next portal shows 7 rather than the phone count.
        app.getSharedPreferences("contacts_plus_settings", Context.MODE_PRIVATE).edit()
                .putInt("settings_sync_server_contact_count", 7).commit();
        portal = Robolectric.buildActivity(SyncPortalActivity.class).setup().get();
        idle();
        assertEquals("Contacts on the server: 7", text(portal, R.id.contact_server_count));
    }

    @Test
    public void syncSignedOutOpensTheIntroductionAndRequestsNothing() {
        SyncPortalActivity portal = Robolectric.buildActivity(SyncPortalActivity.class).setup().get();
        // Drains the introduction opened by setup, so the next call sees only what the sync button
        // starts.
        shadowOf(portal).getNextStartedActivityForResult();

        portal.findViewById(R.id.contact_sync_bt).performClick();

        assertEquals(SyncIntroduceActivity.class.getName(),
                shadowOf(portal).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // The progress view stays hidden and no sync broadcast is sent; matching by action prefix
        // catches any sync action.
        assertEquals(View.GONE, portal.findViewById(R.id.contact_sync_progress).getVisibility());
        assertEquals(0, shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> i.getAction().startsWith("com.welrerio.intent.action.WELRERIO_CONTACT_SYNC")).count());
    }

    @Test
    public void syncNowSendsTheContactsAndShowsTheLogOfTheSync() throws Exception {
        signInWithTwoOfThreeContacts("ann");
        ActivityController<SyncPortalActivity> controller = Robolectric.buildActivity(SyncPortalActivity.class).setup();
        SyncPortalActivity portal = controller.get();
        idle();
        // Saved so the test can check that the label changed without knowing the time format.
        String noSync = text(portal, R.id.contact_sync_lastsync);

        portal.findViewById(R.id.contact_sync_bt).performClick();
        // Progress shows right after the click, before any sync work has run.
        assertEquals(View.VISIBLE, portal.findViewById(R.id.contact_sync_progress).getVisibility());
        // Sync work runs on other threads, so the loop idles until the helper reports no sync and
        // the portal has hidden its progress. Waiting on both keeps the log from being read before
        // the screen updates.
        idleUntil(() -> !ContactSyncHelper.isContactsInSyncing(app)
                && portal.findViewById(R.id.contact_sync_progress).getVisibility() == View.GONE);

        assertNotEquals(noSync, text(portal, R.id.contact_sync_lastsync));
        // The two live contacts are logged as added on the server and the deleted third is not;
        // the trailing tab is part of the text.
        assertEquals("Server changes: Added 2\t", text(portal, R.id.contact_sync_log_server_change));
        SyncPortalActivity reopened = Robolectric.buildActivity(SyncPortalActivity.class).setup().get();
        idle();
        // This user had no server contacts before the sync, so a count of 2 comes only from what
        // the sync sent.
        assertEquals("Contacts on the server: 2", text(reopened, R.id.contact_server_count));
    }
}
