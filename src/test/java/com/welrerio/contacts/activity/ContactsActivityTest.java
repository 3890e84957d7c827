/*
 * Follows one app start end to end. It checks the broadcast and the service request sent while
 * Robolectric created the application, then the launcher handing off to the portal and finishing.
 * Finally, the portal with no account shows "Not signed in" and opens the introduction for a
 * result.
 */
package com.welrerio.contacts.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.welrerio.contacts.ContactsTestCase;
import com.welrerio.contacts.manage.merge.ContactManagementService;
import com.welrerio.contacts_plus.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ContactsActivityTest extends ContactsTestCase {

    @Test
    public void startAnnouncesTheAppRequestsTheScanAndOpensThePortalThenTheIntroduction() {
        // Index 0 assumes the announcement is the first broadcast of the run, sent before the test
        // body starts.
        Intent announce = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.welrerio.action.OVERRIDE_CONTACTS_SERVICE", announce.getAction());
        assertEquals("com.welrerio.contacts_plus", announce.getStringExtra("from"));
        // The service request carries the duplicate-scan action of ContactManagementService.
        assertEquals(ContactManagementService.ACTION_CONTACTS_MANAGE_NECESSARY_ANALYZE,
                shadowOf(app).getNextStartedService().getAction());

        ContactsActivity launcher = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        Intent portalIntent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SyncPortalActivity.class.getName(), portalIntent.getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        // The portal is built from the intent the launcher sent, so anything that intent carries
        // reaches the portal as it would on a device.
        SyncPortalActivity portal = Robolectric.buildActivity(SyncPortalActivity.class, portalIntent).setup().get();
        // Runs main-looper work queued during setup, such as AsyncTask results, before the label
        // is read.
        idle();
        assertEquals("Account: Not signed in",
                ((TextView) portal.findViewById(R.id.contact_account)).getText().toString());
        assertEquals(SyncIntroduceActivity.class.getName(),
                shadowOf(portal).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
