/*
 * Checks ContactOperator end to end against the contacts provider for one signed-in account. A
 * fully filled ContactStruct is added, loaded back and compared field by field, then edited and
 * updated. It is then found through the per-account id, name, phone and email lists of
 * ContactsOprerations, and finally batch-deleted. The steps share one row id and build on each
 * other's state, so they stay in one test in this order.
 */
package com.welrerio.sync.client.vdata.card;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.content.ContentResolver;

import com.welrerio.contacts.ContactsTestCase;
import com.welrerio.contacts.manage.merge.ContactsOprerations;
import com.welrerio.contacts.manage.merge.KeyValues;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ContactOperatorTest extends ContactsTestCase {

    @Test
    public void contactIsAddedLoadedUpdatedFoundAndBatchDeleted() {
        Account welrerio = signIn("ann");
        ContentResolver resolver = app.getContentResolver();
        ContactStruct cs = fullContact(welrerio);

        // Every later load, update, lookup and delete uses this returned id.
        long id = ContactOperator.addWithNotSyncCaller(cs, resolver);
        assertSameContact(cs, ContactOperator.load(id, resolver));

        // Edits the name, replaces the second phone ("555-0101") and adds a work email; the update
        // must report true and the reload must match all three edits.
        cs.setDisplayName("Ann Lee-Wong");
        cs.getPhoneList().get(1).data = "+86 139 1234 5678";
        cs.addEmail(2, "ann@work.example", null, false);
        assertTrue(ContactOperator.updateWithNotSyncCaller(id, cs, resolver));
        assertSameContact(cs, ContactOperator.load(id, resolver));

        // A second contact with the same name, phone and email but a null first argument; the
        // lookups below, and the empty lists after the delete, require that none of its rows is
        // listed.
        addContact(null, "Ann Lee-Wong", phones("13912345678"), "ann@mail.example");
        ContactsOprerations ops = new ContactsOprerations(app);
        assertEquals(Arrays.asList(id), ops.getAccountContactIds(welrerio));
        // The expected keys show the name's space dropped ("Ann Lee-Wong" becomes "AnnLee-Wong"),
        // while the emails keep their case as entered.
        assertEquals(Arrays.asList("AnnLee-Wong"), values(ops.getContactsName(), id));
        // The phone keys expected are "10010001" from "100 1000 1" and, from "+86 139 1234 5678",
        // only its last eight digits "12345678".
        assertEquals(Arrays.asList("10010001", "12345678"), values(ops.getPhoneList(), id));
        assertEquals(Arrays.asList("Ann@Mail.example", "ann@work.example"), values(ops.getEmailList(), id));

        // The delete must report one removed contact for the single id passed.
        assertEquals(1, ContactOperator.batchDeleteWithNotSyncCaller(new long[] {id}, 0, 1, resolver));
        assertTrue(ops.getAccountContactIds(welrerio).isEmpty());
        assertTrue(ops.getContactsName().isEmpty());
        assertTrue(ops.getPhoneList().isEmpty());
        assertTrue(ops.getEmailList().isEmpty());
    }

    /**
     * Fills each kind of data once, with one primary phone and one primary email, and leaves the
     * middle name unset for the check in assertSameContact.
     */
    private static ContactStruct fullContact(Account account) {
        ContactStruct cs = new ContactStruct();
        cs.setAccountName(account.name);
        cs.setAccountType(account.type);
        cs.setDisplayName("Ann Lee");
        cs.setFirstName("Ann");
        cs.setLastName("Lee");
        cs.addPhone(new ContactStruct.PhoneData(2, "100 1000 1", null, true));
        cs.addPhone(new ContactStruct.PhoneData(0, "555-0101", "Boat", false));
        cs.addEmail(1, "Ann@Mail.example", null, true);
        ContactStruct.PostalData postal = new ContactStruct.PostalData();
        postal.type = 1;
        postal.street = "1 Main St";
        postal.city = "Springfield";
        postal.postcode = "12345";
        postal.country = "US";
        postal.formattedAddress = "1 Main St, Springfield 12345, US";
        cs.addPostal(postal);
        cs.addIm(1, "ann.lee", null, false);
        cs.addWebsite(new ContactStruct.WebsiteData(1, "https://ann.example", null, false));
        cs.addOrganization(new ContactStruct.OrganizationData(1, "Acme", "Engineer", "R&D", null, false));
        cs.getNotes().add("Met at the fair");
        cs.setBirthday("1990-05-17");
        cs.addPhotoBytes(null, new byte[] {1, 2, 3, 4});
        cs.getGroupList().add(7L);
        return cs;
    }

    private static void assertSameContact(ContactStruct expected, ContactStruct actual) {
        assertEquals(expected.getAccountName(), actual.getAccountName());
        assertEquals(expected.getAccountType(), actual.getAccountType());
        assertEquals(expected.getDisplayName(), actual.getDisplayName());
        assertEquals(expected.getFirstName(), actual.getFirstName());
        assertEquals(expected.getLastName(), actual.getLastName());
        // fullContact never sets a middle name, so load must give none.
        assertNull(actual.getMiddleName());
        assertEquals(expected.getPhoneList().size(), actual.getPhoneList().size());
        for (int i = 0; i < expected.getPhoneList().size(); i++) {
            ContactStruct.PhoneData e = expected.getPhoneList().get(i);
            ContactStruct.PhoneData a = actual.getPhoneList().get(i);
            // Compares the four fields as one concatenated string, so a null label reads "null" on
            // both sides; the first phone gives "2100 1000 1nulltrue".
            assertEquals(e.type + e.data + e.label + e.isPrimary, a.type + a.data + a.label + a.isPrimary);
        }
        assertEquals(expected.getEmailList().size(), actual.getEmailList().size());
        for (int i = 0; i < expected.getEmailList().size(); i++) {
            ContactStruct.EmailData e = expected.getEmailList().get(i);
            ContactStruct.EmailData a = actual.getEmailList().get(i);
            assertEquals(e.type + e.data + e.label + e.isPrimary, a.type + a.data + a.label + a.isPrimary);
        }
        assertEquals(expected.getPostalList(), actual.getPostalList());
        assertEquals(expected.getImList(), actual.getImList());
        assertEquals(expected.getWebsiteList(), actual.getWebsiteList());
        assertEquals(expected.getOrganizationList(), actual.getOrganizationList());
        assertEquals(expected.getNotes(), actual.getNotes());
        assertEquals(expected.getBirthday(), actual.getBirthday());
        // Exactly one photo must come back, holding the bytes {1, 2, 3, 4} given to addPhotoBytes.
        assertEquals(1, actual.getPhotoList().size());
        assertArrayEquals(expected.getPhotoList().get(0).photoBytes, actual.getPhotoList().get(0).photoBytes);
        assertEquals(expected.getGroupList(), actual.getGroupList());
    }

    /** The keys of one raw contact in a ContactsOprerations list. */
    private static List<String> values(List<KeyValues> list, long id) {
        // Each entry must belong to the given id, so a row from any other contact fails the test
        // before its value is collected.
        List<String> values = new ArrayList<String>();
        for (KeyValues kv : list) {
            assertEquals(id, kv.id());
            values.add(new String(kv.value()));
        }
        return values;
    }
}
