/*
 * Stands in for the maker's ContactOperator from its vCard library, which is not available. Only
 * the members the app calls are written. It reads and writes one raw contact through the
 * ContentResolver with the standard ContactsContract columns, always as a normal caller (never as
 * the sync adapter). The Welrerio uid is kept in RawContacts.SYNC4, where the app looks for
 * social contacts.
 */
package com.welrerio.sync.client.vdata.card;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;

import java.util.ArrayList;

public class ContactOperator {

    private static final String[] RAW_PROJECTION = new String[] {
            RawContacts.ACCOUNT_NAME, RawContacts.ACCOUNT_TYPE, RawContacts.SOURCE_ID,
            RawContacts.SYNC4
    };

    private static final String[] DATA_PROJECTION = new String[] {
            Data.MIMETYPE, Data.IS_PRIMARY, Data.DATA1, Data.DATA2, Data.DATA3, Data.DATA4,
            Data.DATA5, Data.DATA6, Data.DATA7, Data.DATA8, Data.DATA9, Data.DATA10, Data.DATA15
    };
    // Cursor indexes in DATA_PROJECTION; DATAn (n <= 10) is at COL_DATA1 + n - 1.
    private static final int COL_MIMETYPE = 0;
    private static final int COL_IS_PRIMARY = 1;
    private static final int COL_DATA1 = 2;
    private static final int COL_DATA2 = 3;
    private static final int COL_DATA15 = 12;

    private ContactOperator() {
    }

    /**
     * Reads the raw contact and all its data rows; null when there is no raw contact with this id.
     */
    public static ContactStruct load(long rawContactId, ContentResolver resolver) {
        ContactStruct cs = null;
        Cursor raw = resolver.query(ContentUris.withAppendedId(RawContacts.CONTENT_URI, rawContactId),
                RAW_PROJECTION, null, null, null);
        if (raw == null) {
            return null;
        }
        try {
            if (raw.moveToFirst()) {
                cs = new ContactStruct();
                cs.setAccountName(raw.getString(0));
                cs.setAccountType(raw.getString(1));
                cs.setSourceID(raw.getString(2));
                cs.setWelrerioUid(raw.getString(3));
            }
        } finally {
            raw.close();
        }
        if (cs == null) {
            return null;
        }

        Cursor c = resolver.query(Data.CONTENT_URI, DATA_PROJECTION, Data.RAW_CONTACT_ID + "=?",
                new String[] {String.valueOf(rawContactId)}, Data._ID);
        if (c == null) {
            return cs;
        }
        try {
            boolean hasName = false;
            while (c.moveToNext()) {
                String mimetype = c.getString(COL_MIMETYPE);
                boolean primary = c.getInt(COL_IS_PRIMARY) != 0;
                if (StructuredName.CONTENT_ITEM_TYPE.equals(mimetype)) {
                    if (hasName) {
                        continue;
                    }
                    hasName = true;
                    cs.setDisplayName(data(c, 1));
                    cs.setFirstName(data(c, 2));
                    cs.setLastName(data(c, 3));
                    cs.setPrefix(data(c, 4));
                    cs.setMiddleName(data(c, 5));
                    cs.setSuffix(data(c, 6));
                    cs.setPhoneticFirstName(data(c, 7));
                    cs.setPhoneticMiddleName(data(c, 8));
                    cs.setPhoneticLastName(data(c, 9));
                } else if (Phone.CONTENT_ITEM_TYPE.equals(mimetype)) {
                    cs.addPhone(new ContactStruct.PhoneData(type(c), data(c, 1), data(c, 3), primary));
                } else if (Email.CONTENT_ITEM_TYPE.equals(mimetype)) {
                    cs.addEmail(type(c), data(c, 1), data(c, 3), primary);
                } else if (StructuredPostal.CONTENT_ITEM_TYPE.equals(mimetype)) {
                    ContactStruct.PostalData p = new ContactStruct.PostalData();
                    p.formattedAddress = data(c, 1);
                    p.type = type(c);
                    p.label = data(c, 3);
                    p.street = data(c, 4);
                    p.pobox = data(c, 5);
                    p.neighborhood = data(c, 6);
                    p.city = data(c, 7);
                    p.region = data(c, 8);
                    p.postcode = data(c, 9);
                    p.country = data(c, 10);
                    p.isPrimary = primary;
                    cs.addPostal(p);
                } else if (Im.CONTENT_ITEM_TYPE.equals(mimetype)) {
                    cs.addIm(type(c), data(c, 1), data(c, 3), primary);
                } else if (Website.CONTENT_ITEM_TYPE.equals(mimetype)) {
                    cs.addWebsite(new ContactStruct.WebsiteData(type(c), data(c, 1), data(c, 3),
                            primary));
                } else if (Organization.CONTENT_ITEM_TYPE.equals(mimetype)) {
                    cs.addOrganization(new ContactStruct.OrganizationData(type(c), data(c, 1),
                            data(c, 4), data(c, 5), data(c, 3), primary));
                } else if (Photo.CONTENT_ITEM_TYPE.equals(mimetype)) {
                    byte[] bytes = c.getBlob(COL_DATA15);
                    if (bytes != null) {
                        cs.addPhotoBytes(null, bytes);
                    }
                } else if (Note.CONTENT_ITEM_TYPE.equals(mimetype)) {
                    String note = data(c, 1);
                    if (note != null) {
                        cs.getNotes().add(note);
                    }
                } else if (Event.CONTENT_ITEM_TYPE.equals(mimetype)) {
                    if (type(c) == Event.TYPE_BIRTHDAY && cs.getBirthday() == null) {
                        cs.setBirthday(data(c, 1));
                    }
                } else if (GroupMembership.CONTENT_ITEM_TYPE.equals(mimetype)) {
                    if (!c.isNull(COL_DATA1)) {
                        cs.getGroupList().add(c.getLong(COL_DATA1));
                    }
                }
            }
        } finally {
            c.close();
        }
        return cs;
    }

    /**
     * Inserts a raw contact in the struct's account with one data row per entry. Returns the new
     * raw contact id, or -1 on failure.
     */
    public static long addWithNotSyncCaller(ContactStruct cs, ContentResolver resolver) {
        if (cs == null) {
            return -1;
        }
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
                .withValue(RawContacts.ACCOUNT_NAME, cs.getAccountName())
                .withValue(RawContacts.ACCOUNT_TYPE, cs.getAccountType())
                .withValue(RawContacts.SOURCE_ID, cs.getSourceID())
                .withValue(RawContacts.SYNC4, cs.getWelrerioUid())
                .build());
        ArrayList<ContentProviderOperation.Builder> rows = buildDataRows(cs);
        for (ContentProviderOperation.Builder b : rows) {
            ops.add(b.withValueBackReference(Data.RAW_CONTACT_ID, 0).build());
        }
        try {
            ContentProviderResult[] results = resolver.applyBatch(ContactsContract.AUTHORITY, ops);
            if (results == null || results.length == 0 || results[0].uri == null) {
                return -1;
            }
            return ContentUris.parseId(results[0].uri);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Replaces the raw contact's data rows with the struct's entries and updates its account,
     * source id and uid columns. Returns false when the raw contact is missing or the batch fails.
     */
    public static boolean updateWithNotSyncCaller(long rawContactId, ContactStruct cs,
            ContentResolver resolver) {
        if (cs == null) {
            return false;
        }
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        // First, so that a missing raw contact stops the batch before any data row changes.
        ops.add(ContentProviderOperation.newUpdate(
                ContentUris.withAppendedId(RawContacts.CONTENT_URI, rawContactId))
                .withValue(RawContacts.ACCOUNT_NAME, cs.getAccountName())
                .withValue(RawContacts.ACCOUNT_TYPE, cs.getAccountType())
                .withValue(RawContacts.SOURCE_ID, cs.getSourceID())
                .withValue(RawContacts.SYNC4, cs.getWelrerioUid())
                .withExpectedCount(1)
                .build());
        ops.add(ContentProviderOperation.newDelete(Data.CONTENT_URI)
                .withSelection(Data.RAW_CONTACT_ID + "=?",
                        new String[] {String.valueOf(rawContactId)})
                .build());
        ArrayList<ContentProviderOperation.Builder> rows = buildDataRows(cs);
        for (ContentProviderOperation.Builder b : rows) {
            ops.add(b.withValue(Data.RAW_CONTACT_ID, rawContactId).build());
        }
        try {
            resolver.applyBatch(ContactsContract.AUTHORITY, ops);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Deletes raw contacts ids[start] .. ids[start + count - 1] in one call as a normal caller, so
     * the provider only marks them deleted. Returns the provider's row count.
     */
    public static int batchDeleteWithNotSyncCaller(long[] ids, int start, int count,
            ContentResolver resolver) {
        if (ids == null || start < 0 || count <= 0) {
            return 0;
        }
        int end = Math.min(ids.length, start + count);
        if (start >= end) {
            return 0;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(RawContacts._ID).append(" IN (");
        for (int i = start; i < end; i++) {
            if (i > start) {
                sb.append(',');
            }
            sb.append(ids[i]);
        }
        sb.append(')');
        return resolver.delete(RawContacts.CONTENT_URI, sb.toString(), null);
    }

    /**
     * One insert builder per struct entry, without the raw contact id, which the caller adds.
     */
    private static ArrayList<ContentProviderOperation.Builder> buildDataRows(ContactStruct cs) {
        ArrayList<ContentProviderOperation.Builder> rows = new ArrayList<ContentProviderOperation.Builder>();

        if (!TextUtils.isEmpty(cs.getDisplayName()) || !TextUtils.isEmpty(cs.getFirstName())
                || !TextUtils.isEmpty(cs.getMiddleName()) || !TextUtils.isEmpty(cs.getLastName())
                || !TextUtils.isEmpty(cs.getPrefix()) || !TextUtils.isEmpty(cs.getSuffix())
                || !TextUtils.isEmpty(cs.getPhoneticFirstName())
                || !TextUtils.isEmpty(cs.getPhoneticMiddleName())
                || !TextUtils.isEmpty(cs.getPhoneticLastName())) {
            rows.add(newRow(StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(StructuredName.DISPLAY_NAME, cs.getDisplayName())
                    .withValue(StructuredName.GIVEN_NAME, cs.getFirstName())
                    .withValue(StructuredName.FAMILY_NAME, cs.getLastName())
                    .withValue(StructuredName.PREFIX, cs.getPrefix())
                    .withValue(StructuredName.MIDDLE_NAME, cs.getMiddleName())
                    .withValue(StructuredName.SUFFIX, cs.getSuffix())
                    .withValue(StructuredName.PHONETIC_GIVEN_NAME, cs.getPhoneticFirstName())
                    .withValue(StructuredName.PHONETIC_MIDDLE_NAME, cs.getPhoneticMiddleName())
                    .withValue(StructuredName.PHONETIC_FAMILY_NAME, cs.getPhoneticLastName()));
        }
        for (ContactStruct.PhoneData d : cs.getPhoneList()) {
            rows.add(typedRow(Phone.CONTENT_ITEM_TYPE, d));
        }
        for (ContactStruct.EmailData d : cs.getEmailList()) {
            rows.add(typedRow(Email.CONTENT_ITEM_TYPE, d));
        }
        for (ContactStruct.PostalData d : cs.getPostalList()) {
            rows.add(newRow(StructuredPostal.CONTENT_ITEM_TYPE)
                    .withValue(StructuredPostal.FORMATTED_ADDRESS, d.formattedAddress)
                    .withValue(StructuredPostal.TYPE, d.type)
                    .withValue(StructuredPostal.LABEL, d.label)
                    .withValue(StructuredPostal.STREET, d.street)
                    .withValue(StructuredPostal.POBOX, d.pobox)
                    .withValue(StructuredPostal.NEIGHBORHOOD, d.neighborhood)
                    .withValue(StructuredPostal.CITY, d.city)
                    .withValue(StructuredPostal.REGION, d.region)
                    .withValue(StructuredPostal.POSTCODE, d.postcode)
                    .withValue(StructuredPostal.COUNTRY, d.country)
                    .withValue(Data.IS_PRIMARY, d.isPrimary ? 1 : 0));
        }
        for (ContactStruct.ImData d : cs.getImList()) {
            rows.add(typedRow(Im.CONTENT_ITEM_TYPE, d));
        }
        for (ContactStruct.WebsiteData d : cs.getWebsiteList()) {
            rows.add(typedRow(Website.CONTENT_ITEM_TYPE, d));
        }
        for (ContactStruct.OrganizationData d : cs.getOrganizationList()) {
            rows.add(newRow(Organization.CONTENT_ITEM_TYPE)
                    .withValue(Organization.COMPANY, d.companyName)
                    .withValue(Organization.TYPE, d.type)
                    .withValue(Organization.LABEL, d.label)
                    .withValue(Organization.TITLE, d.positionName)
                    .withValue(Organization.DEPARTMENT, d.department)
                    .withValue(Data.IS_PRIMARY, d.isPrimary ? 1 : 0));
        }
        for (ContactStruct.PhotoData d : cs.getPhotoList()) {
            if (d.photoBytes == null || d.photoBytes.length == 0) {
                continue;
            }
            rows.add(newRow(Photo.CONTENT_ITEM_TYPE).withValue(Photo.PHOTO, d.photoBytes));
        }
        for (String note : cs.getNotes()) {
            if (note == null) {
                continue;
            }
            rows.add(newRow(Note.CONTENT_ITEM_TYPE).withValue(Note.NOTE, note));
        }
        if (!TextUtils.isEmpty(cs.getBirthday())) {
            rows.add(newRow(Event.CONTENT_ITEM_TYPE)
                    .withValue(Event.START_DATE, cs.getBirthday())
                    .withValue(Event.TYPE, Event.TYPE_BIRTHDAY));
        }
        for (Long groupId : cs.getGroupList()) {
            if (groupId == null) {
                continue;
            }
            rows.add(newRow(GroupMembership.CONTENT_ITEM_TYPE)
                    .withValue(GroupMembership.GROUP_ROW_ID, groupId));
        }
        return rows;
    }

    /**
     * A row of a kind whose value, type and label are its DATA1, DATA2 (TYPE) and DATA3 (LABEL).
     */
    private static ContentProviderOperation.Builder typedRow(String mimetype, ContactStruct.TypedData d) {
        return newRow(mimetype)
                .withValue(Data.DATA1, d.data)
                .withValue(Data.DATA2, d.type)
                .withValue(Data.DATA3, d.label)
                .withValue(Data.IS_PRIMARY, d.isPrimary ? 1 : 0);
    }

    private static ContentProviderOperation.Builder newRow(String mimetype) {
        return ContentProviderOperation.newInsert(Data.CONTENT_URI)
                .withValue(Data.MIMETYPE, mimetype);
    }

    /** DATAn column as a string, for n from 1 to 10. */
    private static String data(Cursor c, int n) {
        return c.getString(COL_DATA1 + n - 1);
    }

    /** The DATA2 (TYPE) column; 0 when null. */
    private static int type(Cursor c) {
        return c.isNull(COL_DATA2) ? 0 : c.getInt(COL_DATA2);
    }
}
