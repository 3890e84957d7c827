/*
 * Finds and merges duplicated contacts, and duplicated phones or emails inside one contact.
 * analyzeMergeList reads phone, email and name field lists from ContactsOprerations and groups raw
 * contact ids by equal field value. It returns one list of strings: first the bare ids of contacts
 * that repeat a phone or email themselves, then the toString of each group of ids that share a
 * phone, email or name. merge later writes each chosen group's base contact back and deletes the
 * other ids, and deleteNotSocialContacts deletes the ids ContactsOprerations returns. Each of
 * these two releases its ContactLock status when done, and an optional AnalyzeCallback receives
 * localized progress messages during merge and mergeSelf.
 */
package com.welrerio.contacts.manage.merge;

import android.content.Context;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;
import android.util.Log;

import com.welrerio.common.util.BLog;
import com.welrerio.contacts_plus.R;
import com.welrerio.sync.client.common.ContactLock;
import com.welrerio.sync.client.vdata.card.ContactOperator;
import com.welrerio.sync.client.vdata.card.ContactStruct;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ContactMerge implements MergeHandler {
    /**
     * Supplies the phone, email, name and social-flag lists analyzed here, and the ids deleted by
     * deleteNotSocialContacts.
     */
    private ContactsOprerations mContactsOprerations;
    private Context mContext;
    private static final String TAG = "ContactMerge";
    /**
     * Optional; while null, merge and mergeSelf send no progress messages.
     */
    private AnalyzeCallback mCallback;

    /**
     * Receives progress text already formatted from a string resource: one call per merged item,
     * or one per duplicate entry found by mergeSelf.
     */
    public interface AnalyzeCallback {
        void msgCallback(String msg);
    }

    public ContactMerge(Context context) {
        mContactsOprerations = new ContactsOprerations(context);
        this.mContext = context;
    }

    /**
     * Replaces any earlier callback; passing null turns messages off.
     */
    public void registerCallback(AnalyzeCallback cb) {
        mCallback = cb;
    }

    /**
     * Merges every DuplicatedContacts the user chose to merge: updates the
     * base contact and deletes the others, then releases the merge lock.
     */
    @Override
    public boolean merge(List<DuplicatedContacts> duplicatedList) {
        // Items not chosen are skipped entirely, so nothing is updated or deleted for them.
        for (DuplicatedContacts item : duplicatedList) {
            if (item.isChooseToMerge()) {
                Contact contact = item.getMergedBaseContact();
                if (mCallback != null) {
                    String name = contact.getDisplayName();
                    // Without a display name the message uses the first phone, else the first
                    // email; if both lists are empty, the empty or null name goes into the message
                    // as it is.
                    if (TextUtils.isEmpty(name)) {
                        if (!contact.getContactStruct().getPhoneList().isEmpty()) {
                            name = contact.getContactStruct().getPhoneList().get(0).data;
                        } else if (!contact.getContactStruct().getEmailList().isEmpty()) {
                            name = contact.getContactStruct().getEmailList().get(0).data;
                        }
                    }
                    mCallback.msgCallback(String.format(mContext.getString(R.string.contact_duplicate_merging), name));
                }
                HashSet<Long> mergedContacts = item.getSelectedNotBeRetainedIds(contact.getRawContactId());
                // The update runs before the delete, so the merged data is written to the base raw
                // contact before the other raw contacts are removed.
                updateContact(contact.getRawContactId(), contact.getContactStruct());
                batchDelContact(mergedContacts);
            }
        }
        // Runs once after the loop, whether or not any item was chosen; true is returned without
        // checking the update or delete results.
        ContactLock.unLockStatus(ContactLock.STATUS_MERGE);
        return true;
    }

    @Override
    public List<String> analyzeMergeList() {
        List<String> merge_list = new ArrayList<String>();

        // phone
        long t1 = System.currentTimeMillis();
        // This list feeds the self-duplicate check as returned; the grouping step below passes it
        // through formatPhoneValue first.
        ArrayList<KeyValues> phone = mContactsOprerations.getPhoneNoFormatList();
        // getDuplicateFieldIdList keeps values held by more than one entry, and analyzeSelfByField
        // keeps ids that appear twice in one such value's list, meaning one raw contact holding
        // the same phone twice.
        HashSet<Long> phone_set = analyzeSelfByField(getDuplicateFieldIdList(phone));
        Iterator iterator = phone_set.iterator();
        while (iterator.hasNext()) {
            long id = (Long)iterator.next();
            // Self-duplicate ids are added as bare id strings; an id found by both the phone and
            // the email pass is added twice.
            merge_list.add(id + "");
        }
        long t2 = System.currentTimeMillis();
        Log.d("ContactMergeActivity", "Analyze phone spend time = " + (t2 - t1));
        // email
        ArrayList<KeyValues> email = mContactsOprerations.getEmailList();
        HashSet<Long> email_set = analyzeSelfByField(getDuplicateFieldIdList(email));
        iterator = email_set.iterator();
        while (iterator.hasNext()) {
            long id = (Long)iterator.next();
            merge_list.add(id + "");
        }
        long t3 = System.currentTimeMillis();
        Log.d("ContactMergeActivity", "Analyze email spend time = " + (t3 - t2));

        // duplicate contacts
        List<ContactIdGroup> groupedIDList = groupEmailPhoneNameDuplicateList(
                mContactsOprerations.formatPhoneValue(phone), email);
        long t4 = System.currentTimeMillis();
        Log.d("ContactMergeActivity", "Analyze contacts duplicate spend time = " + (t4 - t3));

        // Groups left with one id after extra social contacts are removed are dropped; each
        // remaining group is added through its toString.
        List<ContactIdGroup> need_merge_list = getNeedMergeList(groupedIDList);
        iterator = need_merge_list.iterator();

        while (iterator.hasNext()) {
            ContactIdGroup group = (ContactIdGroup)iterator.next();
            merge_list.add(group.toString());
        }
        long t5 = System.currentTimeMillis();
        Log.d("ContactMergeActivity", "Analyze need merge duplicate contact spend time = " + (t5 - t4));
        Log.d("ContactMergeActivity", "Analyze Merge List :" + merge_list.toString() + " ** siz = " + merge_list.size());
        long t6 = System.currentTimeMillis();
        Log.d("ContactMergeActivity", "Analyze Merge List to String spend time = " + (t6 - t5));
        return merge_list;
    }

    @Override
    public void deleteNotSocialContacts() {
        // The returned ids are deleted by batchDelContact, and STATUS_DELETE is released only
        // after that call returns.
        HashSet<Long> id_set = mContactsOprerations.deleteNotSocialContact();
        batchDelContact(id_set);
        ContactLock.unLockStatus(ContactLock.STATUS_DELETE);
    }

    /**
     * An empty set returns at once, so no delete call is made and no log line is written.
     */
    private void batchDelContact(HashSet<Long> set) {
        if (set.size() == 0)
            return;

        // The whole set is converted to a long array and deleted from offset 0 over set.size()
        // entries.
        ContactOperator.batchDeleteWithNotSyncCaller(Utils.toLongArray(set), 0, set.size(),
                mContext.getContentResolver());
        BLog.d(TAG, "batch delete contact, ids is " + set.toString() + " , count: " + set.size());
    }

    /**
     * In each group only the first social contact is kept; further social
     * contacts are removed from the group. Groups that still hold more than
     * one id are returned.
     */
    private List<ContactIdGroup> getNeedMergeList(List<ContactIdGroup> list) {
        List<ContactIdGroup> merge_list = new ArrayList<ContactIdGroup>();
        // Maps raw id to a social flag; only ids mapped to true count, while ids that are absent
        // or mapped to false are treated as ordinary contacts.
        HashMap<Long, Boolean> social_contacts_list = mContactsOprerations.getSocialContacts();
        for (ContactIdGroup cig : list) {
            boolean findOne = false;
            // cig itself loses ids inside the loop, so iteration runs over a clone rather than
            // over the collection being changed.
            ContactIdGroup temp = (ContactIdGroup)cig.clone();
            Iterator<Long> iterator = temp.iterator();
            while (iterator.hasNext()) {
                long id = iterator.next();
                if (social_contacts_list.containsKey(id)) {
                    if (social_contacts_list.get(id) == true) {
                        // For a group {1, 2, 3} where 1 and 3 are social, 1 is kept and 3 removed,
                        // giving {1, 2}; for {1, 3} only 1 remains and the group is dropped. Which
                        // social id counts as first follows the clone's iteration order.
                        if (!findOne) {
                            findOne = true;
                        } else {
                            cig.remove(id);
                        }
                    }
                }
            }
            if (cig.size() > 1) {
                merge_list.add(cig);
            }
        }
        return merge_list;
    }

    private List<ContactIdGroup> groupEmailPhoneNameDuplicateList(ArrayList<KeyValues> phoneList,
            ArrayList<KeyValues> emailList) {
        // compare name
        ArrayList<KeyValues> nameList = mContactsOprerations.getContactsName();
        List<ContactIdGroup> groupList = new ArrayList<ContactIdGroup>();
        // All three fields' groups go into one list before combining, so combineByContactId also
        // sees overlaps across fields, such as a phone group and a name group sharing an id.
        groupList.addAll(groupedByField(phoneList));
        groupList.addAll(groupedByField(emailList));
        groupList.addAll(groupedByField(nameList));

        return combineByContactId(groupList);
    }

    static List<ContactIdGroup> groupedByField(ArrayList<KeyValues> list) {

        long t1 = System.currentTimeMillis();
        // analyzeByField returns a group for every distinct value, including singletons, which are
        // filtered out next.
        List<ContactIdGroup> contacts_grouped_by_field = analyzeByField(list);
        if(contacts_grouped_by_field.size() > 0) {
            contacts_grouped_by_field = removeGroupsWithSingleContact(contacts_grouped_by_field);
        }
        BLog.d(TAG, "Group by field spend time =" + (System.currentTimeMillis() - t1) + "ms");
        return contacts_grouped_by_field;
    }

    /**
     * Remove group which has only one contact-id, these means, this group's
     * fields are unique.
     */
    private static List<ContactIdGroup> removeGroupsWithSingleContact(List<ContactIdGroup> list) {
        long t1 = System.currentTimeMillis();
        // Only groups with at least two ids are copied into a new list; the input list is left
        // unchanged.
        if (list.size() != 0) {
            List<ContactIdGroup> result = new ArrayList<ContactIdGroup>();
            for (ContactIdGroup contacts : list) {
                if (contacts.size() > 1) {
                    result.add(contacts);
                }
            }
            BLog.d(TAG, "Remove groups with signal contact spend time total = "
                    + (System.currentTimeMillis() - t1) + "ms");
            return result;
        } else {
            return list;
        }
    }

    /**
     * Analyze all items of one field, this field has same data will be grouped.
     * ContactIdGroup is one array of contact ids which have same data.
     * 
     * @param list is one field data list
     * @return the list of ContactIdGroup, all items have same data.
     */
    static List<ContactIdGroup> analyzeByField(ArrayList<KeyValues> list) {
        List<ContactIdGroup> result_list;

        // A null or empty list yields the immutable Collections.emptyList, so callers must not add
        // to the result.
        if (list == null || list.isEmpty()) {
            result_list = Collections.emptyList();
        } else {
            long t1 = System.currentTimeMillis();

            // set compareMap
            HashMap<String, ContactIdGroup> compareMap = new HashMap<String, ContactIdGroup>();
            for (KeyValues field : list) {
                long raw_id = field.id();
                // Values are compared by their String.valueOf text, and entries with equal text
                // share one ContactIdGroup. For example, entries (4, "a"), (9, "a") and (6, "b")
                // give one group with 4 and 9 and one with 6.
                String field_value = String.valueOf(field.value());
                if (compareMap.containsKey(field_value)) {
                    compareMap.get(field_value).add(raw_id);
                } else {
                    ContactIdGroup cg = new ContactIdGroup();
                    cg.add(raw_id);
                    compareMap.put(field_value, cg);
                }
            }

            result_list = new ArrayList<ContactIdGroup>();
            Iterator<Map.Entry<String, ContactIdGroup>> entrySetIterator = compareMap.entrySet()
                    .iterator();
            while (entrySetIterator.hasNext()) {
                Map.Entry<String, ContactIdGroup> entry = entrySetIterator.next();
                // Group order follows HashMap iteration, not the input order.
                result_list.add(entry.getValue());
            }

            long t2 = System.currentTimeMillis();
            BLog.d(TAG, "AnalyzeByField total spend time = " + (t2 - t1) + "ms");
        }

        return result_list;
    }

    static List<ContactIdGroup> combineByContactId(List<ContactIdGroup> list) {
        List<ContactIdGroup> groupIDList;

        if (list.isEmpty()) {
            // An empty input returns the immutable emptyList.
            groupIDList = Collections.emptyList();
        } else {
            long t1 = System.currentTimeMillis();

            groupIDList = new ArrayList<ContactIdGroup>();
            // Each group is checked against every later group. When they share an id, moveTo hands
            // preGroup over to that later group and preGroup is not added, so only groups that
            // overlap no later group reach the result. For A{1,2}, B{2,5}, C{7}, A overlaps B and
            // is skipped, while B and C are added.
            for (int i = 0; i < list.size(); ++i) {
                ContactIdGroup preGroup = list.get(i);
                boolean merged = false;
                // The inner loop does not stop at the first overlap, so one group can be moved to
                // several later groups.
                for (int j = i + 1; j < list.size(); ++j) {
                    ContactIdGroup g = list.get(j);
                    if (preGroup.hasSameContactId(g)) {
                        preGroup.moveTo(g);
                        merged = true;
                    }
                }
                if ( ! merged) {
                    groupIDList.add(preGroup);
                }
            }
            BLog.d(TAG, "Combine spend time = " + (System.currentTimeMillis() - t1) + "ms");
        }
        return groupIDList;
    }

    /**
     * Unlike mergeSelf, sends no messages and always rebuilds the phone list from the map, even
     * with no duplicates, which can reorder the phones because the map is a HashMap.
     */
    static boolean mergeSelfPhone(ContactStruct contact) {
        List<ContactStruct.PhoneData> phone_list = contact.getPhoneList();
        HashMap<String, ContactStruct.PhoneData> phone_map = new HashMap<String, ContactStruct.PhoneData>();
        boolean find = false;

        for (ContactStruct.PhoneData data : phone_list) {
            // Entries are keyed by Utils.formatPhoneNumber, so entries whose formatted forms match
            // count as one, while each kept entry still holds its own data text.
            String phone = Utils.formatPhoneNumber(data.data);
            if (!phone_map.containsKey(phone)) {
                phone_map.put(phone, data);
            } else {
                // Same rule as in mergeSelf: the later entry replaces the kept one unless the kept
                // type is mobile or the new type is other.
                if (phone_map.get(phone).type != Phone.TYPE_MOBILE && data.type != Phone.TYPE_OTHER) {
                    phone_map.put(phone, data);
                }
                BLog.d(TAG, contact.getDisplayName() + "'s duplicate phone :" + data.data);
                find = true;
            }
        }
        // Clearing waits until the loop has read every entry of phone_list, which came from
        // getPhoneList; the map already holds each kept entry.
        contact.getPhoneList().clear();
        Iterator<Map.Entry<String, ContactStruct.PhoneData>> entrySetIterator = phone_map.entrySet().iterator();
        while (entrySetIterator.hasNext()) {
            Map.Entry<String, ContactStruct.PhoneData> entry = entrySetIterator.next();
            contact.addPhone(entry.getValue());
        }
        return find;
    }

    /**
     * Same as mergeSelfPhone but for emails keyed by Utils.formatEmail; the kept entries are
     * re-added field by field through addEmail rather than as EmailData objects.
     */
    static boolean mergeSelfEmail(ContactStruct contact) {
        List<ContactStruct.EmailData> email_list = contact.getEmailList();
        HashMap<String, ContactStruct.EmailData> email_map = new HashMap<String, ContactStruct.EmailData>();
        boolean find = false;

        for (ContactStruct.EmailData data : email_list) {
            String email = Utils.formatEmail(data.data);
            if (!email_map.containsKey(email)) {
                email_map.put(email, data);
            } else {
                // Same rule as in mergeSelf: the later entry replaces the kept one unless the kept
                // type is mobile or the new type is other.
                if (email_map.get(email).type != Email.TYPE_MOBILE && data.type != Email.TYPE_OTHER) {
                    email_map.put(email, data);
                }
                BLog.d(TAG, contact.getDisplayName() + "'s duplicate email :" + data.data);
                find = true;
            }
        }
        contact.getEmailList().clear();
        Iterator<Map.Entry<String, ContactStruct.EmailData>> entrySetIterator = email_map.entrySet().iterator();
        while (entrySetIterator.hasNext()) {
            Map.Entry<String, ContactStruct.EmailData> entry = entrySetIterator.next();
            ContactStruct.EmailData data = entry.getValue();
            contact.addEmail(data.type, data.data, data.label, data.isPrimary);
        }
        return find;
    }

    /**
     * Merge self emails and phones in one contact.
     */
    public boolean mergeSelf(ContactStruct contact) {
        // Emails and then phones are handled in turn. Each list is rebuilt only when it had a
        // duplicate, so a list without one keeps its order.
        boolean emailDuplicate = false, phoneDuplicate = false;
        // merge email
        List<ContactStruct.EmailData> email_list = contact.getEmailList();
        HashMap<String, ContactStruct.EmailData> email_map = new HashMap<String, ContactStruct.EmailData>();
        for (ContactStruct.EmailData data : email_list) {
            String email = Utils.formatEmail(data.data);
            if (!email_map.containsKey(email)) {
                email_map.put(email, data);
            } else {
                int type = email_map.get(email).type;
                // A later duplicate replaces the kept entry unless the kept type is mobile or the
                // new type is other. For example, kept home and new work gives the new entry,
                // while a kept mobile always stays.
                if (type != Email.TYPE_MOBILE && data.type != Email.TYPE_OTHER) {
                    email_map.put(email, data);
                }
                BLog.d(TAG, contact.getDisplayName() + "'s duplicate email :" + data.data);
                // One message per duplicate entry, not per contact; without a display name the
                // formatted email key is shown.
                if (mCallback != null) {
                    mCallback.msgCallback(String.format(
                            mContext.getString(R.string.contact_merge_one_email),
                            contact.getDisplayName() != null ? contact.getDisplayName() : email));
                }
                emailDuplicate = true;
            }
        }
        // Rebuilding from the HashMap leaves one entry per formatted email, in map order.
        if (emailDuplicate) {
            contact.getEmailList().clear();
            Iterator<Map.Entry<String, ContactStruct.EmailData>> entrySetIterator = email_map.entrySet().iterator();
            while (entrySetIterator.hasNext()) {
                Map.Entry<String, ContactStruct.EmailData> entry = entrySetIterator.next();
                ContactStruct.EmailData data = entry.getValue();
                contact.addEmail(data.type, data.data, data.label, data.isPrimary);
            }
        }

        // merge phone
        List<ContactStruct.PhoneData> phone_list = contact.getPhoneList();
        HashMap<String, ContactStruct.PhoneData> phone_map = new HashMap<String, ContactStruct.PhoneData>();

        for (ContactStruct.PhoneData data : phone_list) {
            String phone = Utils.formatPhoneNumber(data.data);
            if (!phone_map.containsKey(phone)) {
                phone_map.put(phone, data);
            } else {
                int type = phone_map.get(phone).type;
                // Same rule as for emails. A kept home entry and a later work entry with the same
                // formatted number leave the work entry; a later entry of type other never
                // replaces, and a kept mobile is never replaced.
                if (type != Phone.TYPE_MOBILE && data.type != Phone.TYPE_OTHER) {
                    phone_map.put(phone, data);
                }
                BLog.d(TAG, contact.getDisplayName() + "'s duplicate phone :" + data.data);
                // As for emails, one message is sent per duplicate phone, falling back to the
                // formatted number when there is no display name.
                if (mCallback != null) {
                    mCallback.msgCallback(String.format(
                            mContext.getString(R.string.contact_merge_one_phone),
                            contact.getDisplayName() != null ? contact.getDisplayName() : phone));
                }
                phoneDuplicate = true;
            }
        }
        if (phoneDuplicate) {
            contact.getPhoneList().clear();
            Iterator<Map.Entry<String, ContactStruct.PhoneData>> entrySetIterator = phone_map.entrySet().iterator();
            while (entrySetIterator.hasNext()) {
                Map.Entry<String, ContactStruct.PhoneData> entry = entrySetIterator.next();
                contact.addPhone(entry.getValue());
            }
        }

        // True if either list lost an entry.
        return phoneDuplicate || emailDuplicate;
    }

    /**
     * Writes the struct to the given raw id through ContactOperator.updateWithNotSyncCaller with
     * this context's ContentResolver; merge calls it on the base contact before deleting the
     * others.
     */
    public void updateContact(long id, ContactStruct contact) {
        ContactOperator.updateWithNotSyncCaller(id, contact, mContext.getContentResolver());
        BLog.d(TAG, "update contact " + contact.getDisplayName() + "  whose raw id is " + id);
    }

    /**
     * Analyze contact's phones and emails have duplicated items or not. If has,
     * add contact id to return list.
     * 
     * @param list groups of raw ids that share the same field value
     * @return ids occurring more than once within one group
     */
    static HashSet<Long> analyzeSelfByField(List<List<Long>> list) {
        HashSet<Long> reslut;
        // Null or empty input gives an empty, mutable set, so callers can iterate it without
        // checks.
        if (list == null || list.isEmpty()) {
            reslut = new HashSet<Long>();
        } else {
            reslut = new HashSet<Long>();
            for (List<Long> group : list) {
                for (long id : group) {
                    // Counts how often each id occurs in its own group and stops counting at two.
                    // For the group [5, 8, 5], id 5 counts 2 and is added, while 8 counts 1 and is
                    // not. Id 5 is tested twice, but the set keeps it once.
                    int i = 0;
                    for (long l : group) {
                        if (id == l) { // contains itself
                            i++;
                        }
                        if (i > 1) {
                            break;
                        }
                    }
                    if (i > 1) {
                        reslut.add(id);
                    }
                }
            }
        }
        return reslut;
    }

    /**
     * get duplicate field of all specific field list
     * 
     * @param list is one field data list
     * @return the lists of raw ids sharing the same data, each with more than one id.
     */
    static List<List<Long>> getDuplicateFieldIdList(List<KeyValues> list) {
        List<List<Long>> result_list;

        // Null or empty input gives the immutable emptyList, which analyzeSelfByField treats as
        // having no groups.
        if (list == null || list.isEmpty()) {
            result_list = Collections.emptyList();
        } else {

            // set compareMap
            HashMap<String, List<Long>> compareMap = new HashMap<String, List<Long>>();
            // Keyed like analyzeByField, but ids collect in plain lists. A raw id holding one
            // value twice therefore appears twice in that value's list, which analyzeSelfByField
            // relies on.
            for (KeyValues field : list) {
                long raw_id = field.id();
                String field_value = String.valueOf(field.value());
                if (compareMap.containsKey(field_value)) {
                    compareMap.get(field_value).add(raw_id);
                } else {
                    List<Long> id_list = new ArrayList<Long>();
                    id_list.add(raw_id);
                    compareMap.put(field_value, id_list);
                }
            }

            result_list = new ArrayList<List<Long>>();
            Iterator<Map.Entry<String, List<Long>>> entrySetIterator = compareMap.entrySet()
                    .iterator();
            while (entrySetIterator.hasNext()) {
                Map.Entry<String, List<Long>> entry = entrySetIterator.next();
                // Values held by a single entry are already dropped here. For example, value "x"
                // held twice by id 3 and value "y" held by id 4 give just the list [3, 3].
                if (entry.getValue().size() > 1) {
                    result_list.add(entry.getValue());
                }
            }
        }
        return result_list;
    }
}
