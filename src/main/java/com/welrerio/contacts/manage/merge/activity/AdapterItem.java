/*
 * Decides, for a group of duplicate contacts, whether every contact matches the first one, and
 * gives subclasses a base that produces an item view. The constructor only checks that the hosting
 * activity implements the flash callback. isAllFieldsSame walks the group and compares each
 * contact's emails (through containEmail), phones (through containPhone), first photo, birthday
 * and display name with the first contact's.
 */
package com.welrerio.contacts.manage.merge.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.welrerio.common.util.BLog;
import com.welrerio.contacts.manage.merge.Contact;
import com.welrerio.contacts.manage.merge.DuplicatedContacts;
import com.welrerio.contacts.manage.merge.Utils;
import com.welrerio.sync.client.vdata.card.ContactStruct;

import java.util.Arrays;
import java.util.List;

public abstract class AdapterItem {
    
    public interface FlashListViewListener {
        
        public void flash();
    
    }
    
    /**
     * Neither argument is stored; an activity that lacks FlashListViewListener is rejected with
     * ClassCastException before any subclass setup runs.
     */
    public AdapterItem(Activity activity, DuplicatedContacts data) {
        if (!(activity instanceof FlashListViewListener)) {
          throw new ClassCastException(activity.toString() + " must implement FlashListViewListener");
        }
    }

    public abstract View instanceItemView();

    // check all information is same , include : phone,email,photo,display name,birthday .
    public static boolean isAllFieldsSame(final DuplicatedContacts data) {
        List<Contact> list = data.getDuplicatedList();
        // The first contact is the reference and is also compared with itself in the loop; an
        // empty group makes get(0) throw.
        ContactStruct base = list.get(0).getContactStruct();
        for (Contact c : list) {
            ContactStruct cs = c.getContactStruct();
            // The combined email and phone count must match before entries are checked, so 2
            // emails and no phones against 1 email and 1 phone passes here but fails at the phone
            // check.
            if ((cs.getEmailList().size() + cs.getPhoneList().size()) != (base.getEmailList().size() + base
                    .getPhoneList().size())) {
                return false;
            }

            List<ContactStruct.EmailData> base_emails = base.getEmailList();
            List<ContactStruct.EmailData> emails = cs.getEmailList();
            // Only the current contact's entries are looked up in the reference, so equal totals
            // plus containment stand in for a two-way comparison.
            for (ContactStruct.EmailData ed : emails) {
                if (!containEmail(base_emails, ed)) {
                    return false;
                }
            }

            List<ContactStruct.PhoneData> base_phones = base.getPhoneList();
            List<ContactStruct.PhoneData> phones = cs.getPhoneList();
            for (ContactStruct.PhoneData pd : phones) {
                if (!containPhone(base_phones, pd)) {
                    return false;
                }
            }

            List<ContactStruct.PhotoData> base_photos = base.getPhotoList();
            List<ContactStruct.PhotoData> photos = cs.getPhotoList();
            // Only the first photo of each contact is compared, byte by byte; an empty list
            // matches only another empty list.
            if (base_photos.isEmpty()) {
                if (!photos.isEmpty()) {
                    return false;
                }
            } else if (photos.isEmpty()) {
                return false;
            } else {
                ContactStruct.PhotoData base_p = base_photos.get(0);
                ContactStruct.PhotoData photo = photos.get(0);
                if (!Arrays.equals(base_p.photoBytes, photo.photoBytes)) {
                    return false;
                }
            }

            String base_birthday = base.getBirthday();
            String birthday = cs.getBirthday();
            // An empty reference birthday requires an empty one here; otherwise the strings must
            // be exactly equal.
            if (TextUtils.isEmpty(base_birthday)) {
                if (!TextUtils.isEmpty(birthday)) {
                    return false;
                }
            } else {
                if (!base_birthday.equals(birthday)) {
                    return false;
                }
            }

            String base_name = base.getDisplayName();
            String name = cs.getDisplayName();
            // Names are compared, after Utils.formatDisplayName, only when both are non-empty, so
            // a missing name on either side never causes a mismatch.
            if (!TextUtils.isEmpty(base_name) && !TextUtils.isEmpty(name)) {
                base_name = Utils.formatDisplayName(base_name);
                name = Utils.formatDisplayName(name);
                if (!name.equals(base_name)) {
                    return false;
                }
            }

        }

        BLog.d("AdapterItem", "Contact :" + data.getDuplicatedList().get(0).getDisplayName() + " is all the same .");

        return true;
    }

    private static boolean containEmail(List<ContactStruct.EmailData> base_list, ContactStruct.EmailData mail) {
        for (ContactStruct.EmailData base : base_list) {
            // Addresses match when equal ignoring case.
            if (mail.data.equalsIgnoreCase(base.data)) {
                return true;
            }
        }
        return false;
    }

    private static boolean containPhone(List<ContactStruct.PhoneData> base_list, ContactStruct.PhoneData phone) {
        for (ContactStruct.PhoneData base : base_list) {
            // Both numbers are trimmed and shortened by Utils.getSortValue with 8 before a
            // case-insensitive compare; the incoming number is recomputed on each pass.
            String short_base = base.data.trim();
            short_base = Utils.getSortValue(short_base, 8);
            String short_phone = phone.data.trim();
            short_phone = Utils.getSortValue(short_phone, 8);
            if (short_phone.equalsIgnoreCase(short_base)) {
                return true;
            }
        }
        return false;
    }

}
