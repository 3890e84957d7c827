/*
 * Drives the two import screens against a simulated contacts store. The by-account screen copies
 * every contact of other accounts and the phone into the signed-in account. The chosen-contacts
 * screen lets single contacts be ticked, filtered and imported. Each test seeds contacts, builds
 * the activity and taps its views, then waits on the progress text in the fragment tagged "contact
 * importing" before reading the account back. The helpers turn list rows into plain strings and
 * the account's contacts into a name-sorted map, so assertions compare simple lists.
 */
package com.welrerio.contacts.manage.imports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.welrerio.contacts.ContactsTestCase;
import com.welrerio.contacts.manage.imports.activity.ImportContactMainActivity;
import com.welrerio.contacts.manage.imports.activity.ImportSpecificContactActivity;
import com.welrerio.contacts.manage.merge.ContactsOprerations;
import com.welrerio.contacts.manage.merge.activity.ContactMergeActivity;
import com.welrerio.contacts_plus.R;
import com.welrerio.sync.client.common.ContactLock;
import com.welrerio.sync.client.vdata.card.ContactOperator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImportContactsTest extends ContactsTestCase {

    /**
     * Seeds sources that test matching. Work's Bob Stone has the signed-in Bob's number written
     * with spaces, and Carl Diaz has Cora's number with a +86 prefix. Finn Gale has neither a
     * phone nor an e-mail.
     */
    @Test
    public void byAccountListsOtherSourcesImportsThemMergingMatchesAndOffersTheDuplicates() throws Exception {
        Account welrerio = signIn("ann");
        long bob = addContact(welrerio, "Bob Stone", phones("13912345678"));
        long cora = addContact(welrerio, "Cora Diaz", phones("13987654321"));
        Account work = addAccount("ann@work.example");
        addContact(work, "Bob Stone", phones("139 1234 5678"), "bob@mail.example");
        addContact(work, "Carl Diaz", phones("+86 139 8765 4321"));
        addContact(work, "Dora Eng", phones(), "dora@mail.example");
        addContact(null, "Eve Fox", phones("555 0202"));
        addContact(null, "Finn Gale", phones());

        ImportContactMainActivity activity = Robolectric.buildActivity(ImportContactMainActivity.class).setup().get();
        ListView accounts = activity.findViewById(R.id.cimp_account_list);
        // Each row reads "label count". Contacts added with no account are grouped under Phone
        // Local, and the signed-in account itself is not listed.
        assertEquals(Arrays.asList("ann@work.example 3", "Phone Local 2"), accountRows(accounts));

        // With the filter box ticked, Finn Gale is left out, so four sources remain and the prompt
        // reports 4 imported.
        activity.findViewById(R.id.cimp_filter_chkbox).performClick();
        activity.findViewById(R.id.submit_btn).performClick();
        idle();
        TextView progress = dialogView(activity).findViewById(R.id.cimp_progress_prompt_tv);
        // The copy finishes in the background, so the test idles until the final prompt. Bob Stone
        // counts as imported although he lands on the existing contact, and Carl against Cora is
        // the one possible duplicate.
        idleUntil(() -> progress.getText().toString().equals("4 contacts imported, 1 possible duplicates found."));

        Map<String, Long> imported = contactsByName(welrerio);
        assertEquals(Arrays.asList("Bob Stone", "Carl Diaz", "Cora Diaz", "Dora Eng", "Eve Fox"),
                new ArrayList<String>(imported.keySet()));
        // Bob keeps his original id and gains the work copy's e-mail, so a matching contact is
        // updated in place rather than added again.
        assertEquals(bob, (long) imported.get("Bob Stone"));
        assertEquals("bob@mail.example",
                ContactOperator.load(bob, app.getContentResolver()).getEmailList().get(0).data);

        // Tapping the merge button in the finished dialog starts the merge screen with the
        // suspected pair as one "[id, id]" string in the MergeList extra.
        dialogView(activity).findViewById(R.id.cimp_main_merge_check).performClick();
        Intent merge = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactMergeActivity.class.getName(), merge.getComponent().getClassName());
        assertEquals(Arrays.asList("[" + cora + ", " + imported.get("Carl Diaz") + "]"),
                merge.getStringArrayListExtra("MergeList"));
    }

    /**
     * Hank Held already exists in the account with the same number, and Gina Hill appears twice on
     * the phone. Only Frank, one Gina and Nina are copied, giving 3. Nina has no phone but is
     * copied because the filter box stays unticked.
     */
    @Test
    public void byAccountCopiesOneOfIdenticalContactsButNoneThatTheAccountHoldsAlready() throws Exception {
        Account welrerio = signIn("ann");
        addContact(welrerio, "Hank Held", phones("555 0505"));
        addContact(null, "Hank Held", phones("555 0505"));
        addContact(null, "Frank Local", phones("555 0101"));
        addContact(null, "Gina Hill", phones("555 0202"));
        addContact(null, "Gina Hill", phones("555 0202"));
        addContact(null, "Nina Nophone", phones());

        ImportContactMainActivity activity = Robolectric.buildActivity(ImportContactMainActivity.class).setup().get();
        activity.findViewById(R.id.submit_btn).performClick();
        idle();
        TextView progress = dialogView(activity).findViewById(R.id.cimp_progress_prompt_tv);
        idleUntil(() -> progress.getText().toString().equals("3 contacts imported."));

        assertEquals(Arrays.asList("Frank Local", "Gina Hill", "Hank Held", "Nina Nophone"),
                new ArrayList<String>(contactsByName(welrerio).keySet()));
    }

    /**
     * Uses a controller so the activity can be rebuilt mid-flow. After one contact is copied, the
     * new instance must show the same dialog and the account must still hold exactly two contacts.
     */
    @Test
    public void byAccountImportDialogSurvivesTheScreenBeingRecreatedWithoutCopyingTwice() throws Exception {
        Account welrerio = signIn("ann");
        addContact(welrerio, "Ann Lee", phones("555 0100"));
        addContact(addAccount("ann@work.example"), "Carl Diaz", phones("555 0101"));
        ActivityController<ImportContactMainActivity> screen = Robolectric.buildActivity(ImportContactMainActivity.class).setup();

        screen.get().findViewById(R.id.submit_btn).performClick();
        idle();
        TextView progress = dialogView(screen.get()).findViewById(R.id.cimp_progress_prompt_tv);
        idleUntil(() -> progress.getText().toString().equals("1 contacts imported."));
        assertEquals(Arrays.asList("Ann Lee", "Carl Diaz"), new ArrayList<String>(contactsByName(welrerio).keySet()));

        // recreate destroys and rebuilds the activity. A second copy of Carl Diaz would make
        // contactsByName fail on the repeated name.
        screen.recreate();
        idle();
        assertTrue(dialogView(screen.get()).isShown());
        assertEquals(Arrays.asList("Ann Lee", "Carl Diaz"), new ArrayList<String>(contactsByName(welrerio).keySet()));
    }

    /**
     * The only contact already sits in the signed-in account, so there is nothing to import: the
     * hint replaces the account area and submit stays disabled.
     */
    @Test
    public void byAccountWithoutOtherContactsShowsTheHintAndDisablesSubmit() {
        Account welrerio = signIn("ann");
        addContact(welrerio, "Bob Stone", phones("13912345678"));

        ImportContactMainActivity activity = Robolectric.buildActivity(ImportContactMainActivity.class).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.cimp_main_list_hint).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.cimp_main_ll_account).getVisibility());
        assertFalse(activity.findViewById(R.id.submit_btn).isEnabled());
    }

    /**
     * Two work accounts are counted separately. The contact removed through
     * batchDeleteWithNotSyncCaller no longer counts, so ann shows 1 instead of 2.
     */
    @Test
    public void byAccountCountsEachAccountApartLeavingOutDeletedContacts() {
        signIn("ann");
        Account ann = addAccount("ann@work.example");
        Account bo = addAccount("bo@work.example");
        addContact(ann, "Carl Diaz", phones("555 0101"));
        long deleted = addContact(ann, "Dora Eng", phones("555 0102"));
        addContact(bo, "Eve Fox", phones("555 0103"));
        // The ids array is cut by the arguments 0 and 1, so only the first element is deleted.
        ContactOperator.batchDeleteWithNotSyncCaller(new long[] {deleted}, 0, 1, app.getContentResolver());

        ImportContactMainActivity activity = Robolectric.buildActivity(ImportContactMainActivity.class).setup().get();

        assertEquals(Arrays.asList("ann@work.example 1", "bo@work.example 1"),
                accountRows(activity.findViewById(R.id.cimp_account_list)));
    }

    /**
     * Covers the chosen-contacts screen from listing to import. The signed-in account's own Ann
     * Lee is not offered and rows are sorted by name. Details show phones with spaces dropped, one
     * entry per line, with e-mails last.
     */
    @Test
    public void chosenContactsAreSortedFilteredAndTheSelectedOnesImportedOnlyWhileTheLockIsFree() throws Exception {
        Account welrerio = signIn("ann");
        addContact(welrerio, "Ann Lee", phones("555 0100"));
        Account work = addAccount("ann@work.example");
        addContact(work, "Zed Young", phones("555 0303", "555 0304"), "zed@mail.example");
        addContact(work, "Max Cole", phones(), "max@mail.example");
        addContact(null, "Amy Bell", phones("+1 555 0101"));

        ImportSpecificContactActivity activity = Robolectric.buildActivity(ImportSpecificContactActivity.class).setup().get();
        idle();
        ListView list = activity.findViewById(R.id.import_list_view);
        assertEquals(Arrays.asList("Amy Bell: +15550101", "Max Cole: max@mail.example",
                "Zed Young: 5550303\n5550304\nzed@mail.example"), contactRows(list));

        // The e-mail filter keeps only contacts that have an e-mail, so Amy Bell drops out.
        activity.findViewById(R.id.filter_email_checkbox).performClick();
        idle();
        assertEquals(Arrays.asList("Max Cole: max@mail.example", "Zed Young: 5550303\n5550304\nzed@mail.example"),
                contactRows(list));

        activity.findViewById(R.id.selecte_all_btn).performClick();
        // While the sync lock is held, submit shows the sync-running toast and adds neither the
        // import fragment nor any contact.
        ContactLock.lockStatus(ContactLock.STATUS_SYNC);
        activity.findViewById(R.id.submit_btn).performClick();
        idle();
        assertEquals(activity.getString(R.string.error_sync_is_run), ShadowToast.getTextOfLatestToast());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("contact importing"));
        assertEquals(1, new ContactsOprerations(app).getAccountContactIds(welrerio).size());

        // Once the lock is released the same selection imports. The test waits for the merge
        // button to be hidden, then expects 2 imported: Max and Zed.
        ContactLock.unLockStatus(ContactLock.STATUS_SYNC);
        activity.findViewById(R.id.submit_btn).performClick();
        idle();
        View merge = dialogView(activity).findViewById(R.id.cimp_main_merge_check);
        idleUntil(() -> merge.getVisibility() == View.GONE);
        assertEquals("2 contacts imported.",
                ((TextView) dialogView(activity).findViewById(R.id.cimp_progress_prompt_tv)).getText().toString());
        assertEquals(Arrays.asList("Ann Lee", "Max Cole", "Zed Young"),
                new ArrayList<String>(contactsByName(welrerio).keySet()));
    }

    /**
     * Row 1 is Carol King because rows are sorted by name. Her tick must survive filtering to
     * e-mail holders and still drive the import.
     */
    @Test
    public void aContactTickedBeforeAFilterStaysTickedAndIsImported() throws Exception {
        Account welrerio = signIn("ann");
        addContact(null, "Amy Bell", phones("555 0101"));
        addContact(null, "Carol King", phones("555 0404"), "carol@mail.example");
        ImportSpecificContactActivity activity = Robolectric.buildActivity(ImportSpecificContactActivity.class).setup().get();
        idle();
        ListView list = activity.findViewById(R.id.import_list_view);
        // The position and id passed are both 1, matching the row view fetched for position 1.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);

        clickAndIdle(activity, R.id.filter_email_checkbox);
        assertEquals(Arrays.asList("Carol King"), names(contactRows(list)));
        assertTrue(((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.contact_import_check)).isChecked());
        activity.findViewById(R.id.submit_btn).performClick();
        idle();
        TextView progress = dialogView(activity).findViewById(R.id.cimp_progress_prompt_tv);
        idleUntil(() -> progress.getText().toString().equals("1 contacts imported."));

        assertEquals(Arrays.asList("Carol King"), new ArrayList<String>(contactsByName(welrerio).keySet()));
    }

    /**
     * The three boxes narrow the list together. The contact box drops Nia, who has neither phone
     * nor e-mail, and the phone box then also drops Max. Unticking the contact box changes nothing
     * while the phone box stays on, and adding the e-mail box leaves only Zed, who has both.
     */
    @Test
    public void chosenContactsFilterBoxesCombine() {
        signIn("ann");
        addContact(null, "Amy Bell", phones("555 0101"));
        addContact(null, "Max Cole", phones(), "max@mail.example");
        addContact(null, "Nia Hart", phones());
        addContact(null, "Zed Young", phones("555 0303"), "zed@mail.example");

        ImportSpecificContactActivity activity = Robolectric.buildActivity(ImportSpecificContactActivity.class).setup().get();
        idle();
        ListView list = activity.findViewById(R.id.import_list_view);

        clickAndIdle(activity, R.id.filter_contact_checkbox);
        assertEquals(Arrays.asList("Amy Bell", "Max Cole", "Zed Young"), names(contactRows(list)));
        clickAndIdle(activity, R.id.filter_phone_checkbox);
        assertEquals(Arrays.asList("Amy Bell", "Zed Young"), names(contactRows(list)));
        clickAndIdle(activity, R.id.filter_contact_checkbox);
        assertEquals(Arrays.asList("Amy Bell", "Zed Young"), names(contactRows(list)));
        clickAndIdle(activity, R.id.filter_email_checkbox);
        assertEquals(Arrays.asList("Zed Young"), names(contactRows(list)));
    }

    /**
     * Registers an extra account of a made-up type, so the screens see a source besides the
     * signed-in account and the phone.
     */
    private Account addAccount(String name) {
        Account account = new Account(name, "com.example.work");
        AccountManager.get(app).addAccountExplicitly(account, null, null);
        return account;
    }

    private static void clickAndIdle(FragmentActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * The import dialog is a fragment, so its views are reached through the fragment manager by
     * tag. This throws if the fragment was never added.
     */
    private static View dialogView(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("contact importing").getView();
    }

    /** "label count" of each row of the by-account list. */
    private static List<String> accountRows(ListView list) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.cimp_account_item_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.cimp_account_contacts_count)).getText());
        }
        return rows;
    }

    /** "name: phones and e-mails" of each row of the chosen-contacts list. */
    private static List<String> contactRows(ListView list) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.contact_display_name)).getText() + ": "
                    + ((TextView) row.findViewById(R.id.contact_datail_info)).getText());
        }
        return rows;
    }

    private static List<String> names(List<String> rows) {
        List<String> names = new ArrayList<String>();
        for (String row : rows) {
            // Keeps the text before the first colon, which is the display name from contactRows. A
            // name holding ':' would be cut short.
            names.add(row.substring(0, row.indexOf(':')));
        }
        return names;
    }

    /** The account's contacts by name; fails if a name is there twice. */
    private Map<String, Long> contactsByName(Account account) {
        // TreeMap sorts by name, so keySet gives the alphabetical lists that the tests compare
        // against.
        Map<String, Long> contacts = new TreeMap<String, Long>();
        for (long id : new ContactsOprerations(app).getAccountContactIds(account)) {
            // put returns the earlier id when a name repeats, so assertNull fails as soon as the
            // account holds a name twice.
            assertNull(contacts.put(ContactOperator.load(id, app.getContentResolver()).getDisplayName(), id));
        }
        return contacts;
    }
}
