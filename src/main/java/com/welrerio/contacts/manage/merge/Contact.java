/*
 * Wraps a parsed contact record with its raw contact id and a selection flag. Its read helpers
 * turn the record's photo, birthday, e-mail and phone data into display-ready values, with empty
 * defaults in place of null. Each helper reads the wrapped record directly, so that record must be
 * set and non-null. replaceNameWith copies one contact's name fields into this contact's record in
 * place.
 */
package com.welrerio.contacts.manage.merge;

import android.text.TextUtils;

import com.welrerio.sync.client.vdata.card.ContactStruct;

import java.util.List;

public class Contact {

    private ContactStruct contactStruct;
    private long rawContactId;

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        this.mSelected = selected;
    }

    /**
     * Set to true in the constructor, so every new contact starts selected until
     * setSelected(false) is called.
     */
    private boolean mSelected;

    public Contact(ContactStruct contactStruct, long rawContactId) {
        this.contactStruct = contactStruct;
        this.rawContactId = rawContactId;
        mSelected = true;
    }

    /**
     * A contact counts as social only when its struct carries a non-empty Welrerio uid.
     */
    public boolean isSocial() {
        return !TextUtils.isEmpty(contactStruct.getWelrerioUid());
    }

    public long getRawContactId() {
        return rawContactId;
    }

    public void setRawContactId(long rawContactId) {
        this.rawContactId = rawContactId;
    }

    public ContactStruct getContactStruct() {
        return contactStruct;
    }

    public void setContactStruct(ContactStruct contactStruct) {
        this.contactStruct = contactStruct;
    }

    public byte[] getPhotoByte() {
        List<ContactStruct.PhotoData> list = contactStruct.getPhotoList();
        // Only the first photo is used; a null or empty photo list gives a new zero-length array
        // instead of null.
        return (null != list && list.size() > 0) ? list.get(0).photoBytes
                : new byte[] {};
    }

    public String getDisplayName() {
        return contactStruct.getDisplayName();
    }

    public String getBirthday() {
        String birthday = contactStruct.getBirthday();
        // Null and empty birthdays both become "", so callers never get null from this method.
        if (TextUtils.isEmpty(birthday)){
            birthday = "";
        }
        return birthday;
    }

    public String getEmailInformation() {
        String information = "";
        if (contactStruct.getEmailList() != null) {
            for (ContactStruct.EmailData email : contactStruct.getEmailList()) {
                // Each address is followed by a newline, so addresses a and b give "a\nb\n" with a
                // trailing newline; a null or empty list gives "".
                information += email.data + "\n";
            }
        }
        return information;
    }

    public String getPhoneInformation() {
        String information = "";
        if (contactStruct.getPhoneList() != null) {
            for (ContactStruct.PhoneData phone : contactStruct.getPhoneList()) {
                // Uses the same format as the e-mail text: one number per line, each followed by a
                // newline.
                information += phone.data + "\n";
            }
        }
        return information;
    }

    public void replaceNameWith(Contact contact) {
        // Overwrites all nine name parts, null ones included, so no part of the old name survives;
        // phones, e-mails, photos and the raw contact id stay unchanged.
        ContactStruct cs = contact.getContactStruct();
        contactStruct.setDisplayName(cs.getDisplayName());
        contactStruct.setMiddleName(cs.getMiddleName());
        contactStruct.setPhoneticLastName(cs.getPhoneticLastName());
        contactStruct.setPhoneticFirstName(cs.getPhoneticFirstName());
        contactStruct.setPhoneticMiddleName(cs.getPhoneticMiddleName());
        contactStruct.setLastName(cs.getLastName());
        contactStruct.setFirstName(cs.getFirstName());
        contactStruct.setPrefix(cs.getPrefix());
        contactStruct.setSuffix(cs.getSuffix());
    }
}
