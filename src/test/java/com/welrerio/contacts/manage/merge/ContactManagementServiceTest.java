/*
 * Exercises the background service that scans contacts. Covers the cool-down stored as a time in
 * shared preferences, the duplicate scan that posts a notification, and the check for whether
 * other accounts still hold contacts to import. The start helper builds the service with an action
 * and runs one start command, so a test can see at once whether the service stopped itself.
 */
package com.welrerio.contacts.manage.merge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.welrerio.contacts.ContactsTestCase;
import com.welrerio.contacts.app.ApplicationGlobals;
import com.welrerio.contacts.manage.imports.SysContactsWriter;
import com.welrerio.contacts.manage.merge.activity.ContactMergeActivity;
import com.welrerio.sync.client.vdata.card.ContactOperator;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Method;

public class ContactManagementServiceTest extends ContactsTestCase {

    /**
     * startCommand(0, 1) calls onStartCommand with flags 0 and start id 1. The returned instance
     * is what shadowOf inspects for isStoppedBySelf.
     */
    private ContactManagementService start(String action) {
        Intent intent = new Intent(app, ContactManagementService.class).setAction(action);
        return Robolectric.buildService(ContactManagementService.class, intent).create().startCommand(0, 1).get();
    }

    /**
     * A fresh install has no cool-down. Once setCD records the current time, a manage scan stops
     * itself at once and leaves the service not busy.
     */
    @Test
    public void scansKeepTheirSeventyTwoHourCoolDown() throws Exception {
        assertFalse(ContactManagementService.isCD(ContactManagementService.LAST_CONTACT_MANAGE_TIME, app));
        ContactManagementService.setCD(ContactManagementService.LAST_CONTACT_MANAGE_TIME, app);
        ContactManagementService inCoolDown = start(ContactManagementService.ACTION_CONTACTS_MANAGE_NECESSARY_ANALYZE);
        assertTrue(shadowOf(inCoolDown).isStoppedBySelf());
        assertFalse(ContactManagementService.isServiceBusy(app));

        // Back-dating the stored time to 73 hours ago, one hour past the 72-hour window, ends the
        // cool-down.
        app.getSharedPreferences(ContactManagementService.LAST_CONTACT_MANAGE, Context.MODE_PRIVATE).edit()
                .putLong(ContactManagementService.LAST_CONTACT_MANAGE_TIME, System.currentTimeMillis() - 73L * 3600 * 1000)
                .commit();
        assertFalse(ContactManagementService.isCD(ContactManagementService.LAST_CONTACT_MANAGE_TIME, app));

        // The import scan keeps its own timestamp key. After it finishes and stops, that key is in
        // cool-down, and a second import start stops immediately.
        final ContactManagementService importScan = start(ContactManagementService.ACTION_CONTACTS_MANAGE_IMPORT_ANALYZE);
        idleUntil(() -> shadowOf(importScan).isStoppedBySelf());
        assertTrue(ContactManagementService.isCD(ContactManagementService.LAST_CONTACT_IMPORT_TIME, app));
        assertTrue(shadowOf(start(ContactManagementService.ACTION_CONTACTS_MANAGE_IMPORT_ANALYZE)).isStoppedBySelf());
    }

    /**
     * One contact gives no notification. A second contact sharing 555 makes a duplicate pair, and
     * the scan then posts an auto-cancelling notification that opens the merge screen and starts
     * the manage cool-down.
     */
    @Test
    public void theScanPostsTheNeedMergeNotificationOnlyForDuplicatesAndTheMergeScreenCancelsIt() throws Exception {
        Account account = signIn("ann");
        addContact(account, "Ann", phones("555"));
        ContactManagementService service = Robolectric.setupService(ContactManagementService.class);
        // What the scan runs after its two-minute wait.
        Method analyze = ContactManagementService.class.getDeclaredMethod("analyzeContacts");
        analyze.setAccessible(true);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        analyze.invoke(service);
        assertNull(shadowOf(nm).getNotification(ApplicationGlobals.NOTIFICATION_ID_NEED_MERGE));

        addContact(account, "Anna", phones("555"));
        analyze.invoke(service);

        Notification notification = shadowOf(nm).getNotification(ApplicationGlobals.NOTIFICATION_ID_NEED_MERGE);
        assertEquals("Duplicate contacts found", shadowOf(notification).getContentTitle());
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ContactMergeActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(ContactManagementService.isCD(ContactManagementService.LAST_CONTACT_MANAGE_TIME, app));
        // Opening the merge screen from the tap intent removes the notification before anything is
        // merged.
        Robolectric.buildActivity(ContactMergeActivity.class, tap).setup();
        assertNull(shadowOf(nm).getNotification(ApplicationGlobals.NOTIFICATION_ID_NEED_MERGE));
    }

    /**
     * With only the signed-in account there is nothing to import. A contact in another account
     * makes an import needed. Once that contact is written into the signed-in account, the check
     * reports nothing needed again.
     */
    @Test
    public void importIsNeededUntilTheOtherAccountsContactsWereImported() {
        Account welrerio = signIn("ann");
        assertFalse(ContactManagementService.isNeedImport(app));

        Account work = new Account("ann@work.example", "com.example.work");
        AccountManager.get(app).addAccountExplicitly(work, null, null);
        long id = addContact(work, "Bob", phones("222"));
        assertTrue(ContactManagementService.isNeedImport(app));

        new SysContactsWriter(app).addContact(ContactOperator.load(id, app.getContentResolver()), welrerio);
        assertFalse(ContactManagementService.isNeedImport(app));
    }
}
