/*
 * Covers duplicate finding and merging at three levels: the merge screen driven through its views,
 * the service's batch merge, and grouping and field comparison on in-memory ContactStruct cards.
 * Screen tests seed stored contacts and count the rows not flagged deleted. Model tests build
 * cards with card, born and living and wrap them in groups whose raw ids are their positions
 * counted from 1. Throughout, phones match on their trailing digits, names ignore spaces, e-mails
 * ignore case, and only selected contacts take part in a manual merge.
 */
package com.welrerio.contacts.manage.merge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.RawContacts;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welrerio.common.transport.SimpleHttpClient;
import com.welrerio.contacts.ContactsTestCase;
import com.welrerio.contacts.manage.merge.activity.AdapterItem;
import com.welrerio.contacts.manage.merge.activity.ContactMergeActivity;
import com.welrerio.contacts.manage.merge.activity.EditItemLayout;
import com.welrerio.contacts_plus.R;
import com.welrerio.sync.client.common.ContactLock;
import com.welrerio.sync.client.vdata.card.ContactOperator;
import com.welrerio.sync.client.vdata.card.ContactStruct;

import host.SyncEngine;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ContactMergeTest extends ContactsTestCase {
    /**
     * Account types written onto cards. mergeContactByAccountType and the import checks treat
     * WELRERIO cards as the signed-in side and LOCAL cards as the imported side.
     */
    private static final String WELRERIO = "com.welrerio";
    private static final String LOCAL = "phone.local";

    /**
     * Loading runs in the background, so the helper idles until the analysis has filled the
     * screen.
     */
    private ContactMergeActivity open() {
        ContactMergeActivity activity = Robolectric.buildActivity(ContactMergeActivity.class).setup().get();
        idle();
        return activity;
    }

    private static String text(ContactMergeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first row of the merge list, as the list lays it out now. */
    private static View firstRow(ContactMergeActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.contacts_merge_item_list);
        // populateItems makes the list lay out its rows, so getChildAt returns a real view.
        // Callers fetch the row again after each change because the list may have built new row
        // views.
        shadowOf(list).populateItems();
        return list.getChildAt(0);
    }

    /**
     * Returns the first direct child whose item_data text matches exactly. Children with no
     * item_data view are skipped, and a missing row fails the test.
     */
    private static View childWithText(ViewGroup parent, String text) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.findViewById(R.id.item_data) != null && text.equals(text(child, R.id.item_data))) {
                return child;
            }
        }
        throw new AssertionError("No row " + text);
    }

    /**
     * Loads the contact, sets the birthday and saves through updateWithNotSyncCaller. It returns
     * the same id so it can wrap an addContact call.
     */
    private long withBirthday(long id, String birthday) {
        ContactStruct cs = ContactOperator.load(id, app.getContentResolver());
        cs.setBirthday(birthday);
        ContactOperator.updateWithNotSyncCaller(id, cs, app.getContentResolver());
        return id;
    }

    /** Gives the stored contact an address and a company, and the notes. */
    private long withDetails(long id, String street, String company, String... notes) {
        ContactStruct cs = living(street, load(id));
        cs.addOrganization(new ContactStruct.OrganizationData(1, company, null, null, null, false));
        cs.getNotes().addAll(Arrays.asList(notes));
        ContactOperator.updateWithNotSyncCaller(id, cs, app.getContentResolver());
        return id;
    }

    private ContactStruct load(long id) {
        return ContactOperator.load(id, app.getContentResolver());
    }

    /** Raw ids of the contacts that are not deleted. */
    private Set<Long> liveIds() {
        Set<Long> ids = new HashSet<Long>();
        Cursor c = app.getContentResolver().query(RawContacts.CONTENT_URI, new String[] {RawContacts._ID},
                RawContacts.DELETED + "=0", null, null);
        while (c.moveToNext()) {
            ids.add(c.getLong(0));
        }
        c.close();
        return ids;
    }

    private static Set<String> phonesOf(ContactStruct cs) {
        Set<String> phones = new HashSet<String>();
        for (ContactStruct.PhoneData phone : cs.getPhoneList()) {
            phones.add(phone.data);
        }
        return phones;
    }

    private static Set<String> emailsOf(ContactStruct cs) {
        Set<String> emails = new HashSet<String>();
        for (ContactStruct.EmailData email : cs.getEmailList()) {
            emails.add(email.data);
        }
        return emails;
    }

    /**
     * Sets make the assertions independent of the order in which a merge stores entries.
     */
    private static <T> Set<T> set(T... values) {
        return new HashSet<T>(Arrays.asList(values));
    }

    /** A card of the account type with phones and, for entries holding "@", e-mails. */
    private static ContactStruct card(String accountType, String name, String... entries) {
        ContactStruct cs = new ContactStruct();
        cs.setAccountType(accountType);
        cs.setDisplayName(name);
        for (String entry : entries) {
            if (entry.contains("@")) {
                cs.addEmail(1, entry, null, false);
            } else {
                cs.addPhone(new ContactStruct.PhoneData(1, entry, null, false));
            }
        }
        return cs;
    }

    /**
     * Both builders change the card they are given and return it, so they nest: living(street,
     * born(date, card(...))).
     */
    private static ContactStruct born(String birthday, ContactStruct cs) {
        cs.setBirthday(birthday);
        return cs;
    }

    private static ContactStruct living(String street, ContactStruct cs) {
        ContactStruct.PostalData postal = new ContactStruct.PostalData();
        postal.street = street;
        cs.addPostal(postal);
        return cs;
    }

    /** The cards as a group, with raw ids 1, 2, 3... */
    private static DuplicatedContacts group(ContactStruct... cards) {
        DuplicatedContacts group = new DuplicatedContacts();
        for (int i = 0; i < cards.length; i++) {
            // Raw ids follow argument order, so set(1L, 3L) in an assertion names the first and
            // third card.
            group.addContact(new Contact(cards[i], i + 1));
        }
        return group;
    }

    /**
     * Puts the two cards in a group and asks AdapterItem whether every field matches.
     */
    private static boolean allFieldsSame(ContactStruct a, ContactStruct b) {
        return AdapterItem.isAllFieldsSame(group(a, b));
    }

    /**
     * The same number stored as "555 1234" and "5551234" makes a contact that duplicates itself.
     * Opening the screen cleans it to one phone. With only one contact nothing is left to merge,
     * so submit is hidden.
     */
    @Test
    public void openingCleansAContactHoldingTheSameNumberTwiceAndThenFindsNoDuplicates() {
        Account account = signIn("ann");
        long id = addContact(account, "Ann", phones("555 1234", "5551234"));

        ContactMergeActivity activity = open();

        assertEquals("Cleaned up 1 contacts and merged 0 duplicate groups automatically.",
                text(activity, R.id.merge_msg_second_text));
        assertEquals(1, load(id).getPhoneList().size());
        assertEquals("No duplicate contacts found.", text(activity, R.id.merge_msg_text));
        assertEquals(View.GONE, activity.findViewById(R.id.submit_btn).getVisibility());
    }

    /**
     * Two stored contacts alike in every field are offered in automatic mode with the row already
     * ticked. The row text ends with the phone and the e-mail on separate lines.
     */
    @Test
    public void identicalContactsComeUpCheckedInAutoModeAndMergeLeavesOneWithEachDetailOnce() {
        Account account = signIn("ann");
        for (int i = 0; i < 2; i++) {
            withDetails(addContact(account, "Ann Lee", phones("+86 139 1234 5678"), "ann@mail.example"),
                    "1 Main Street", "Acme", "Met at the fair");
        }
        ContactMergeActivity activity = open();
        assertEquals(app.getString(R.string.contact_merge_by), text(activity, R.id.merge_msg_text));
        ListView list = (ListView) activity.findViewById(R.id.contacts_merge_item_list);
        shadowOf(list).populateItems();
        assertTrue(list.isItemChecked(0));
        assertTrue(text(list.getChildAt(0), R.id.list_item_check_view)
                .endsWith("\n+86 139 1234 5678\nann@mail.example"));

        // The merge leaves one contact, and the shared phone, note, address and company each
        // appear once rather than twice.
        activity.findViewById(R.id.submit_btn).performClick();
        idle();

        assertEquals("1 contact groups merged", ShadowToast.getTextOfLatestToast());
        assertEquals(1, liveIds().size());
        ContactStruct merged = load(liveIds().iterator().next());
        assertEquals(set("+86 139 1234 5678"), phonesOf(merged));
        assertEquals(Arrays.asList("Met at the fair"), merged.getNotes());
        assertEquals(1, merged.getPostalList().size());
        assertEquals(1, merged.getOrganizationList().size());
    }

    /**
     * Ann and Anna share 555 but differ in name, second phone, e-mail and birthday, so the screen
     * asks for a manual merge.
     */
    @Test
    public void manualMergeKeepsThePickedNameAndTheRemainingPhonesThenOffersASync() throws Exception {
        final Account account = signIn("ann");
        withBirthday(addContact(account, "Ann", phones("555", "111"), "ann@mail.example"), "1990-01-01");
        withBirthday(addContact(account, "Anna", phones("555", "222"), "Anna@Work.example"), "1991-02-02");
        ContactMergeActivity activity = open();
        assertEquals(app.getString(R.string.contact_manually_merge), text(activity, R.id.merge_msg_text));

        // The row is ticked before its name and entries are changed.
        firstRow(activity).findViewById(R.id.contact_merge_checkbox).performClick();
        idle();
        // The name popup offers both names. Choosing one closes the popup and shows that name on
        // the row.
        firstRow(activity).findViewById(R.id.card_name_select).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ViewGroup names = (ViewGroup) popup.getContentView().findViewById(R.id.pop_grid_view);
        Set<String> offered = new HashSet<String>();
        View ann = null;
        for (int i = 0; i < names.getChildCount(); i++) {
            EditItemLayout item = (EditItemLayout) names.getChildAt(i);
            offered.add(item.getTextViewString());
            ann = "Ann".equals(item.getTextViewString()) ? item : ann;
        }
        assertEquals(set("Ann", "Anna"), offered);
        ann.performClick();
        assertFalse(popup.isShowing());
        idle();
        View row = firstRow(activity);
        assertEquals("Ann", text(row, R.id.card_name_select));
        childWithText((ViewGroup) row.findViewById(R.id.conflict_merge_phone), "111").performClick();
        childWithText((ViewGroup) firstRow(activity).findViewById(R.id.conflict_merge_email), "Anna@Work.example")
                .performClick();

        // Submit asks for confirmation. The positive button merges and starts a sync, and the test
        // waits until that sync has ended before checking the server.
        activity.findViewById(R.id.submit_btn).performClick();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        idleUntil(() -> !SyncEngine.isSyncActive(account, ContactsContract.AUTHORITY));

        assertEquals(1, liveIds().size());
        ContactStruct merged = load(liveIds().iterator().next());
        assertEquals("Ann", merged.getDisplayName());
        assertEquals(set("555", "222"), phonesOf(merged));
        assertEquals(set("ann@mail.example"), emailsOf(merged));
        // After the sync the server reports one contact for ann, and the screen has finished
        // itself.
        assertEquals("1", SimpleHttpClient.get().get("/contacts/count?user=ann"));
        assertTrue(activity.isFinishing());
    }

    /**
     * A MergeList extra holding "[ann, annAgain]" limits the automatic merge to that pair.
     * Afterwards the screen analyzes again, and only the Bob/Bobby pair remains, in manual mode.
     */
    @Test
    public void afterTheAutoMergeOfAGivenListTheScreenAnalyzesAgainAndATapOnAManualRowChoosesNothing() {
        Account account = signIn("ann");
        long ann = addContact(account, "Ann Lee", phones("555 0101"));
        long annAgain = addContact(account, "Ann Lee", phones("555 0101"));
        addContact(account, "Bob", phones("555 0202"));
        addContact(account, "Bobby", phones("555 0202"));
        Intent intent = new Intent(app, ContactMergeActivity.class)
                .putStringArrayListExtra("MergeList", new ArrayList<String>(Arrays.asList("[" + ann + ", " + annAgain + "]")));
        ContactMergeActivity activity = Robolectric.buildActivity(ContactMergeActivity.class, intent).setup().get();
        idle();

        activity.findViewById(R.id.submit_btn).performClick();
        idle();

        assertEquals(app.getString(R.string.contact_manually_merge), text(activity, R.id.merge_msg_text));
        ListView list = (ListView) activity.findViewById(R.id.contacts_merge_item_list);
        assertEquals(1, list.getAdapter().getCount());
        // Tapping a manual row does not tick it. Merging right after shows the nothing-selected
        // toast, and all three contacts stay.
        list.performItemClick(firstRow(activity), 0, 0);
        activity.findViewById(R.id.submit_btn).performClick();
        idle();
        assertEquals(app.getString(R.string.contact_merge_contacts_unselect_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(3, liveIds().size());
    }

    /**
     * Collecting the AsyncTask runnables instead of running them keeps the load pending while the
     * progress dialog is up.
     */
    @Test
    public void closingTheScreenWhileItLoadsDismissesTheProgressAndDropsTheLoad() {
        Account account = signIn("ann");
        addContact(account, "Ann", phones("555"));
        addContact(account, "Anna", phones("555"));
        List<Runnable> later = new ArrayList<Runnable>();
        ShadowPausedAsyncTask.overrideExecutor(later::add);
        ActivityController<ContactMergeActivity> screen = Robolectric.buildActivity(ContactMergeActivity.class).setup();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        // Destroying the screen dismisses the dialog. Running the held tasks afterwards must leave
        // the list without an adapter.
        screen.pause().stop().destroy();
        assertFalse(progress.isShowing());
        for (Runnable task : later) {
            task.run();
        }
        idle();
        assertNull(((ListView) screen.get().findViewById(R.id.contacts_merge_item_list)).getAdapter());
    }

    @Test
    public void mergeWithNothingCheckedShowsTheUnselectToast() {
        Account account = signIn("ann");
        addContact(account, "Ann", phones("555"));
        addContact(account, "Anna", phones("555"));
        ContactMergeActivity activity = open();

        activity.findViewById(R.id.submit_btn).performClick();
        idle();

        assertEquals(app.getString(R.string.contact_merge_contacts_unselect_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(2, liveIds().size());
    }

    /**
     * Three stored Carl Trio contacts, where the second and third share an address and a company.
     * With setChooseToMerge(true), batchMerge keeps the first id and joins the phones to 555 and
     * 222. It holds the shared address and company once each.
     */
    @Test
    public void batchMergeOfAChosenGroupLeavesOneContactWithTheOthersSharedAddressOnce() {
        Account account = signIn("ann");
        long first = addContact(account, "Carl Trio", phones("555"), "carl@mail.example");
        long second = withDetails(addContact(account, "Carl Trio", phones("555", "222")), "9 Elm Road", "Globex");
        long third = withDetails(addContact(account, "Carl Trio", phones("555")), "9 Elm Road", "Globex");
        DuplicatedContacts group = new DuplicatedContacts();
        for (long id : new long[] {first, second, third}) {
            group.addContact(new Contact(load(id), id));
        }
        group.setChooseToMerge(true);

        assertTrue(ContactManagementService.batchMerge(Collections.singletonList(group), app));

        assertEquals(set(first), liveIds());
        ContactStruct merged = load(first);
        assertEquals(set("555", "222"), phonesOf(merged));
        assertEquals("9 Elm Road", merged.getPostalList().get(0).street);
        assertEquals(1, merged.getPostalList().size());
        assertEquals("Globex", merged.getOrganizationList().get(0).companyName);
        assertEquals(1, merged.getOrganizationList().size());
    }

    /**
     * The row is ticked first, so submit reaches the lock and busy checks instead of stopping at
     * the nothing-selected toast.
     */
    @Test
    public void mergeIsRefusedWhileSyncHoldsTheLockOrTheServiceIsBusyAndLeavesTheLockFree() {
        Account account = signIn("ann");
        addContact(account, "Ann", phones("555"));
        addContact(account, "Anna", phones("555"));
        ContactMergeActivity activity = open();
        firstRow(activity).findViewById(R.id.contact_merge_checkbox).performClick();
        idle();

        ContactLock.lockStatus(ContactLock.STATUS_SYNC);
        activity.findViewById(R.id.submit_btn).performClick();
        idle();
        assertEquals(app.getString(R.string.error_sync_is_run), ShadowToast.getTextOfLatestToast());
        ContactLock.unLockStatus(ContactLock.STATUS_SYNC);

        ContactManagementService service = Robolectric.setupService(ContactManagementService.class);
        // Sets the service's static running flag directly to make the service look busy.
        ReflectionHelpers.setStaticField(ContactManagementService.class, "mIsRunning", true);
        try {
            activity.findViewById(R.id.submit_btn).performClick();
            idle();
        } finally {
            // In a finally block, so the service's start path runs with an empty intent even if
            // the click throws, before the lock state is checked.
            service.onStartCommand(new Intent(), 0, 2);
        }
        assertEquals(app.getString(R.string.contact_manage_service_is_busy), ShadowToast.getTextOfLatestToast());
        assertEquals(2, liveIds().size());
        // Both refusals leave the two contacts in place and the lock idle.
        assertTrue(ContactLock.isInIdle());
    }

    /**
     * Grouping is transitive and covers only the signed-in account's live contacts. Ann Lee and
     * AnnLee match by name, and Bob joins through the same number written without +86 and spaces.
     * Cid and Dan share an e-mail. The Ann Lee with no account and the deleted Bob are left out.
     * Cid is also listed alone because his two e-mails differ only by a trailing space.
     */
    @Test
    public void analyzeListsSelfDuplicatesAndGroupsWelrerioContactsByPhoneNameOrEmail() {
        Account account = signIn("ann");
        long ann = addContact(account, "Ann Lee", phones("+86 139 1234 5678"));
        long annLee = addContact(account, "AnnLee", phones());
        long bob = addContact(account, "Bob", phones("13912345678"));
        long cid = addContact(account, "Cid", phones(), "cid@mail.example", "cid@mail.example ");
        long dan = addContact(account, "Dan", phones(), "cid@mail.example");
        addContact(null, "Ann Lee", phones("13912345678"));
        long gone = addContact(account, "Bob", phones("13912345678"));
        ContactOperator.batchDeleteWithNotSyncCaller(new long[] {gone}, 0, 1, app.getContentResolver());

        List<String> merge = new ContactMerge(app).analyzeMergeList();

        Set<String> singles = new HashSet<String>();
        Set<Set<Long>> groups = new HashSet<Set<Long>>();
        for (String entry : merge) {
            // Group entries look like "[1, 2, 3]" and are parsed by stripping brackets and spaces.
            // Entries without a bracket are single contact ids.
            if (entry.contains("[")) {
                Set<Long> ids = new HashSet<Long>();
                for (String id : entry.replaceAll("[\\[\\] ]", "").split(",")) {
                    ids.add(Long.valueOf(id));
                }
                groups.add(ids);
            } else {
                singles.add(entry);
            }
        }
        assertEquals(set(String.valueOf(cid)), singles);
        assertEquals(set(set(ann, annLee, bob), set(cid, dan)), groups);
    }

    /**
     * Within one card, "139-1234-5678" and "13912345678" are the same number, and the two e-mails
     * differ only by a trailing space. In both pairs the type 2 entry is kept. mergeSelf returns
     * true because it changed the card.
     */
    @Test
    public void mergeSelfKeepsOneOfEachNumberAndAddressByTheTypeRules() {
        ContactMerge merge = new ContactMerge(app);
        ContactStruct cs = new ContactStruct();
        cs.addPhone(new ContactStruct.PhoneData(2, "139-1234-5678", null, false));
        cs.addPhone(new ContactStruct.PhoneData(1, "13912345678", null, false));
        cs.addPhone(new ContactStruct.PhoneData(1, "555", null, false));
        cs.addEmail(1, "ann@mail.example", null, false);
        cs.addEmail(2, "ann@mail.example ", null, false);

        assertTrue(merge.mergeSelf(cs));

        assertEquals(set("139-1234-5678", "555"), phonesOf(cs));
        assertEquals(set("ann@mail.example "), emailsOf(cs));
        // A card with nothing to fold returns false and keeps its entry order, so 666 is still
        // second.
        ContactStruct clean = card(WELRERIO, "Bob", "555", "666", "bob@mail.example");
        assertFalse(merge.mergeSelf(clean));
        assertEquals("666", clean.getPhoneList().get(1).data);
    }

    /**
     * Positive cases: a +86 prefix, a missing space in the name and the case of an e-mail do not
     * matter. A card with no name matches one named Ann, and an empty birthday matches none.
     */
    @Test
    public void allFieldsSameMatchesPhonesByTheirLastDigitsAndNamesEmailsAndBirthdaysLoosely() {
        assertTrue(allFieldsSame(card(WELRERIO, "Ann Lee", "+8613912345678", "Ann@Mail.example"),
                card(WELRERIO, "AnnLee", "13912345678", "ann@mail.example")));
        assertTrue(allFieldsSame(card(WELRERIO, null, "555"), born("", card(WELRERIO, "Ann", "555"))));

        // Negative cases: different names, a birthday on one side only, different phone or e-mail
        // sets, and a photo on one side only or with different bytes.
        assertFalse(allFieldsSame(card(WELRERIO, "Ann", "555"), card(WELRERIO, "Anna", "555")));
        assertFalse(allFieldsSame(card(WELRERIO, "Ann", "555"), born("1990-01-01", card(WELRERIO, "Ann", "555"))));
        assertFalse(allFieldsSame(card(WELRERIO, "Ann", "555", "a@mail.example", "b@mail.example"),
                card(WELRERIO, "Ann", "555", "666", "a@mail.example")));
        ContactStruct photo = card(WELRERIO, "Ann", "555");
        photo.addPhotoBytes(null, new byte[] {1, 2});
        ContactStruct otherPhoto = card(WELRERIO, "Ann", "555");
        otherPhoto.addPhotoBytes(null, new byte[] {1, 3});
        assertFalse(allFieldsSame(photo, card(WELRERIO, "Ann", "555")));
        assertFalse(allFieldsSame(photo, otherPhoto));
    }

    /**
     * Bob is unselected, so he adds nothing and the name comes from Ann and Anna only, giving the
     * last one, Anna, rather than Bob. The base keeps raw id 1 and reports 2 as the id not
     * retained.
     */
    @Test
    public void mergedBaseContactJoinsTheSelectedContactsLeavingOutRemovedEntriesAndUnselectedContacts() {
        ContactStruct ann = card(WELRERIO, "Ann", "555", "111", "ann@mail.example");
        ContactStruct anna = born("1991-02-02", card(WELRERIO, "Anna", "5-5-5", "222", "anna@mail.example", "old@mail.example"));
        anna.getNotes().add("met at work");
        ContactStruct bob = card(WELRERIO, "Bob", "999", "bob@mail.example");
        DuplicatedContacts group = group(ann, anna, bob);
        group.getDuplicatedList().get(2).setSelected(false);
        group.getSuggestMergeContact();
        group.removePhone("111");
        group.removeEmail("old@mail.example");

        Contact base = group.getMergedBaseContact();

        assertEquals(1, base.getRawContactId());
        assertEquals(set(2L), group.getSelectedNotBeRetainedIds(1));
        ContactStruct merged = base.getContactStruct();
        assertEquals("Anna", merged.getDisplayName());
        assertEquals("1991-02-02", merged.getBirthday());
        assertEquals(set("5-5-5", "222"), phonesOf(merged));
        assertEquals(set("ann@mail.example", "anna@mail.example"), emailsOf(merged));
        assertEquals(Arrays.asList("met at work"), merged.getNotes());
    }

    /**
     * 汤姆 wins as the first name in Chinese script, although it is on the middle card. With no such
     * name, the last card's name is used.
     */
    @Test
    public void theSuggestedNameIsTheFirstChineseNameElseTheLastOne() {
        assertEquals("汤姆", group(card(WELRERIO, "Tom"), card(WELRERIO, "汤姆"), card(WELRERIO, "Thomas"))
                .getSuggestMergeContact().getDisplayName());
        assertEquals("Thomas", group(card(WELRERIO, "Tom"), card(WELRERIO, "Thomas"))
                .getSuggestMergeContact().getDisplayName());
    }

    /**
     * The first WELRERIO card, id 1 with no name or entries, receives the LOCAL card's name,
     * birthday, phone, e-mail, note, website and photo. The second WELRERIO card's name and 777
     * are not folded in.
     */
    @Test
    public void mergeByAccountTypeFoldsTheOthersIntoTheFirstContactOfThatType() {
        ContactStruct welrerio = card(WELRERIO, null);
        ContactStruct imported = born("1990-01-01", card(LOCAL, "Ann", "555", "ann@mail.example"));
        imported.getNotes().add("met at work");
        imported.addWebsite(new ContactStruct.WebsiteData(1, "ann.example", null, false));
        imported.addPhotoBytes(null, new byte[] {1, 2});
        ContactStruct second = card(WELRERIO, "Second", "777");

        Contact merged = group(welrerio, imported, second).mergeContactByAccountType(WELRERIO);

        assertEquals(1, merged.getRawContactId());
        ContactStruct cs = merged.getContactStruct();
        assertEquals("Ann", cs.getDisplayName());
        assertEquals("1990-01-01", cs.getBirthday());
        assertEquals(set("555"), phonesOf(cs));
        assertEquals(set("ann@mail.example"), emailsOf(cs));
        assertEquals(Arrays.asList("met at work"), cs.getNotes());
        assertEquals(1, cs.getWebsiteList().size());
        assertEquals(1, cs.getPhotoList().size());

        // Two identical WELRERIO cards give null. A group with no WELRERIO card gives a contact
        // with raw id 0.
        assertNull(group(card(WELRERIO, "Ann", "555"), card(WELRERIO, "Ann", "555")).mergeContactByAccountType(WELRERIO));
        assertEquals(0, group(card(LOCAL, "Ann", "555"), card(LOCAL, "Ann", "666")).mergeContactByAccountType(WELRERIO)
                .getRawContactId());
    }

    /**
     * getAllSameContact returns the sets of ids judged identical, and getNotAllSameContact returns
     * the ids in any disagreement. The same name and phone are not enough once birthdays or
     * addresses differ.
     */
    @Test
    public void importChecksTreatContactsAsSameOnlyWhenTheirBirthdaysAndAddressesAgree() {
        DuplicatedContacts same = group(living("1 Main St", born("1990-01-01", card(WELRERIO, "Ann", "555"))),
                living("1 Main St", born("1990-01-01", card(LOCAL, "Ann", "555"))));
        assertEquals(1, same.getAllSameContact().size());
        assertTrue(same.getNotAllSameContact().isEmpty());

        DuplicatedContacts otherBirthday = group(born("1990-01-01", card(WELRERIO, "Ann", "555")),
                born("1991-02-02", card(LOCAL, "Ann", "555")));
        assertTrue(otherBirthday.getAllSameContact().isEmpty());
        assertEquals(set(1L, 2L), otherBirthday.getNotAllSameContact());

        // Cards 1 and 3 share an address and form the one all-same set. All three ids are still
        // reported as not all same, because card 2 differs.
        DuplicatedContacts otherAddress = group(living("1 Main St", card(WELRERIO, "Ann", "555")),
                living("2 Main St", card(LOCAL, "Ann", "555")),
                living("1 Main St", card(LOCAL, "Ann", "555")));
        assertEquals(set(1L, 2L, 3L), otherAddress.getNotAllSameContact());
        assertEquals(Arrays.asList(set(1L, 3L)), new ArrayList<Set<Long>>(otherAddress.getAllSameContact()));
    }

    /**
     * The check is one-way. The WELRERIO card may carry an extra 111, but an imported card holding
     * a number the WELRERIO card lacks puts both ids in the not-same set.
     */
    @Test
    public void importChecksLetTheWelrerioSideHoldMoreThanTheImportedOne() {
        DuplicatedContacts contained = group(card(WELRERIO, "Ann", "555", "111"), card(LOCAL, "Ann", "555"));
        assertTrue(contained.getNotAllSameContact().isEmpty());
        DuplicatedContacts extra = group(card(WELRERIO, "Ann", "555"), card(LOCAL, "Ann", "555", "111"));
        assertEquals(set(1L, 2L), extra.getNotAllSameContact());
    }
}
