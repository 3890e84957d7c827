/*
 * Tests of the settings screen and of the upgrade check shared by the settings and portal screens.
 * Releases are published on the server with a fixed lastUpdate, so the dialog's date is checked by
 * formatting the same instant. The upgrade dialog is found as the fragment tagged "upgrade" and is
 * read after idle, once posted AsyncTask results have run. The time of the last check is kept
 * under key_last_upgrade in the app's preferences, which tests edit directly to move across the
 * seven-day rule.
 */
package com.welrerio.contacts.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welrerio.contacts.ContactsTestCase;
import com.welrerio.contacts_plus.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class SyncSettingsActivityTest extends ContactsTestCase {
    /**
     * A fixed release instant in milliseconds, used both in the published release and in the
     * expected date text.
     */
    private static final long RELEASED = 1765843200000L;

    /**
     * The download URL ends in the version name, so a queued download shows which release it
     * belongs to. As the version test shows, versionCode 1 leads to the up-to-date toast and 2 to
     * the dialog.
     */
    private void serverReleases(int versionCode, String versionName) throws Exception {
        server.addRelease("com.welrerio.contacts_plus", new JSONObject().put("versionCode", versionCode)
                .put("versionName", versionName).put("lastUpdate", RELEASED)
                .put("downloadUrl", "http://127.0.0.1/contacts-plus-" + versionName + ".apk"));
    }

    private static Dialog upgradeDialog(FragmentActivity activity) {
        // Null when no dialog fragment has been added, which tests use to prove that no upgrade
        // was offered.
        UpgradeDialog dialog = (UpgradeDialog) activity.getSupportFragmentManager().findFragmentByTag("upgrade");
        return dialog == null ? null : dialog.getDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void theTitleBarActionOpensTheSettingsOnlyWhenSignedIn() {
        SyncPortalActivity signedOut = Robolectric.buildActivity(SyncPortalActivity.class).setup().get();
        // Drops the activities started during setup, such as the introduction, so only the click's
        // start is seen.
        shadowOf(signedOut).clearNextStartedActivities();
        signedOut.findViewById(R.id.title_right_action1).performClick();
        assertEquals(SyncIntroduceActivity.class.getName(),
                shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());
        // Exactly one activity is started by the click, and it is the introduction rather than the
        // settings.
        assertNull(shadowOf(signedOut).getNextStartedActivity());

        signIn("ann");
        SyncPortalActivity signedIn = Robolectric.buildActivity(SyncPortalActivity.class).setup().get();
        signedIn.findViewById(R.id.title_right_action1).performClick();
        assertEquals(SyncSettingsActivity.class.getName(),
                shadowOf(signedIn).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsShowTheAccountAndVersionAndMailTheFeedback() {
        signIn("ann");
        SyncSettingsActivity settings = Robolectric.buildActivity(SyncSettingsActivity.class).setup().get();

        assertEquals("Account: ann", ((TextView) settings.findViewById(R.id.contact_account)).getText().toString());
        assertEquals("Version 1.0", ((TextView) settings.findViewById(R.id.contact_sync_version_txt)).getText().toString());

        settings.findViewById(R.id.contact_sync_feedback).performClick();
        // Feedback goes out as an ACTION_SENDTO mailto intent.
        Intent mail = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@mail.example", mail.getDataString());

        // With checkActivities on, Robolectric refuses intents that no activity can handle. No
        // mail app is registered, so the second click must start nothing and must not crash the
        // screen.
        shadowOf(app).checkActivities(true);
        settings.findViewById(R.id.contact_sync_feedback).performClick();
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void autoSyncFollowsTheBoxOnlyWhileMasterSyncIsOn() {
        Account account = signIn("ann");
        SyncSettingsActivity settings = Robolectric.buildActivity(SyncSettingsActivity.class).setup().get();
        CheckBox box = (CheckBox) settings.findViewById(R.id.contact_sync_auto_sync_check);

        // With master sync on, the box turns the account's automatic sync for the contacts
        // authority on and off.
        ContentResolver.setMasterSyncAutomatically(true);
        box.performClick();
        assertTrue(ContentResolver.getSyncAutomatically(account, ContactsContract.AUTHORITY));
        box.performClick();
        assertFalse(ContentResolver.getSyncAutomatically(account, ContactsContract.AUTHORITY));

        // With master sync off, the click is undone and account sync stays off. A dialog offers
        // the system settings, and its positive button opens Settings.ACTION_SETTINGS once the
        // looper runs.
        ContentResolver.setMasterSyncAutomatically(false);
        box.performClick();
        assertFalse(box.isChecked());
        assertFalse(ContentResolver.getSyncAutomatically(account, ContactsContract.AUTHORITY));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());
    }

    @Test
    public void versionCheckOffersANewerReleaseWhoseUpgradeEnqueuesItsDownload() throws Exception {
        signIn("ann");
        // Release versionCode 1 counts as not newer, so the check shows a toast and adds no
        // dialog.
        serverReleases(1, "1.0");
        SyncSettingsActivity settings = Robolectric.buildActivity(SyncSettingsActivity.class).setup().get();
        settings.findViewById(R.id.contact_sync_version).performClick();
        idle();
        assertEquals("You have the latest version.", ShadowToast.getTextOfLatestToast());
        assertNull(upgradeDialog(settings));

        // A newer release opens the dialog with its name and its release date as yyyy-MM-dd, in
        // the same default time zone the test formats with.
        serverReleases(2, "1.1");
        settings.findViewById(R.id.contact_sync_version).performClick();
        idle();
        Dialog dialog = upgradeDialog(settings);
        assertEquals("New version: 1.1", text(dialog, R.id.app_version));
        assertEquals("Released: " + new SimpleDateFormat("yyyy-MM-dd").format(new Date(RELEASED)),
                text(dialog, R.id.app_last_update));

        // The upgrade button hands DownloadManager one request for that release's URL.
        dialog.findViewById(R.id.upgrade_btn).performClick();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals("http://127.0.0.1/contacts-plus-1.1.apk",
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());

        // Checking again while the dialog is up leaves a showing dialog under the tag.
        settings.findViewById(R.id.contact_sync_version).performClick();
        idle();
        assertTrue(upgradeDialog(settings).isShowing());
    }

    @Test
    public void anUpgradeCheckEndingAfterTheScreenIsLeftShowsItsDialogOnReturn() throws Exception {
        signIn("ann");
        serverReleases(2, "1.1");
        List<Runnable> later = new ArrayList<Runnable>();
        // Holds AsyncTask work in a list, so the check can finish only after both screens are
        // paused and have saved their state. At that point committing a fragment dialog directly
        // would throw IllegalStateException.
        ShadowPausedAsyncTask.overrideExecutor(later::add);
        ActivityController<SyncSettingsActivity> settings = Robolectric.buildActivity(SyncSettingsActivity.class).setup();
        settings.get().findViewById(R.id.contact_sync_version).performClick();
        // Moves the last check back past seven days, so the portal built next starts its own
        // check; that task also lands in the list.
        app.getSharedPreferences("contacts_plus_settings", Context.MODE_PRIVATE).edit()
                .putLong("key_last_upgrade", System.currentTimeMillis() - 8L * 24 * 3600 * 1000).commit();
        ActivityController<SyncPortalActivity> portal = Robolectric.buildActivity(SyncPortalActivity.class).setup();

        for (ActivityController<? extends FragmentActivity> screen : Arrays.asList(settings, portal)) {
            screen.pause().saveInstanceState(new Bundle());
        }
        // Running the held tasks and idling delivers both results while the screens are paused.
        // Both dialogs must be showing once the screens resume.
        for (Runnable task : later) {
            task.run();
        }
        idle();
        settings.resume();
        portal.resume();
        assertTrue(upgradeDialog(settings.get()).isShowing());
        assertTrue(upgradeDialog(portal.get()).isShowing());
    }

    @Test
    public void thePortalChecksForAnUpgradeOnlyOnceSevenDaysHavePassedSinceTheLastCheck() throws Exception {
        signIn("ann");
        serverReleases(2, "1.1");
        // With no last-check time stored, the first portal offers no upgrade.
        SyncPortalActivity first = Robolectric.buildActivity(SyncPortalActivity.class).setup().get();
        idle();
        assertNull(upgradeDialog(first));

        // Six days ago is inside the seven-day window, so the portal does not check.
        app.getSharedPreferences("contacts_plus_settings", Context.MODE_PRIVATE).edit()
                .putLong("key_last_upgrade", System.currentTimeMillis() - 6L * 24 * 3600 * 1000).commit();
        SyncPortalActivity early = Robolectric.buildActivity(SyncPortalActivity.class).setup().get();
        idle();
        assertNull(upgradeDialog(early));

        // Eight days ago is past the window, so the portal checks and offers 1.1.
        app.getSharedPreferences("contacts_plus_settings", Context.MODE_PRIVATE).edit()
                .putLong("key_last_upgrade", System.currentTimeMillis() - 8L * 24 * 3600 * 1000).commit();
        SyncPortalActivity later = Robolectric.buildActivity(SyncPortalActivity.class).setup().get();
        idle();
        assertTrue(upgradeDialog(later).isShowing());
        assertEquals("New version: 1.1", text(upgradeDialog(later), R.id.app_version));

        // Right after a check the next portal stays quiet, which shows the check renewed the
        // seven-day wait.
        SyncPortalActivity next = Robolectric.buildActivity(SyncPortalActivity.class).setup().get();
        idle();
        assertNull(upgradeDialog(next));
    }
}
