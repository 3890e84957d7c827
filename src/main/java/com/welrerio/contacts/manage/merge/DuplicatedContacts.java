/*
 * Holds one group of contacts judged to be duplicates and builds a single merged contact from the
 * ones the user selected. The selection flag on each Contact drives almost everything. It decides
 * the suggestion cached in mMergedContact (name, birthday, photo), the phone and e-mail lists
 * minus user removals, and getMergedBaseContact, which copies the suggestion into one chosen base
 * contact and folds in the data of the other selected contacts. isSame compares two ContactStructs
 * field by field, and getAllSameContact and getNotAllSameContact group contacts with it.
 * mergeContactByAccountType merges by account type instead of by selection.
 */
package com.welrerio.contacts.manage.merge;

import android.content.Context;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;

import com.welrerio.common.util.BLog;
import com.welrerio.contacts.manage.imports.contactaccount.ContactImport;
import com.welrerio.sync.client.vdata.card.ContactStruct;
import com.welrerio.sync.client.vdata.card.ContactStruct.EmailData;
import com.welrerio.sync.client.vdata.card.ContactStruct.ImData;
import com.welrerio.sync.client.vdata.card.ContactStruct.OrganizationData;
import com.welrerio.sync.client.vdata.card.ContactStruct.PhoneData;
import com.welrerio.sync.client.vdata.card.ContactStruct.PhotoData;
import com.welrerio.sync.client.vdata.card.ContactStruct.PostalData;
import com.welrerio.sync.client.vdata.card.ContactStruct.WebsiteData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DuplicatedContacts {
    private static final String TAG = "DuplicatedContacts";

    /**
     * Created lazily by addContact. Most methods iterate it without a null check, so they expect
     * at least one addContact call first. Insertion order matters, because base and suggestion
     * choices favour earlier contacts.
     */
    private List<Contact> mList;
    /**
     * Built on a cache miss in getSuggestMergeContact with raw contact id 0 and only name,
     * birthday and photo filled in. The setMerge* methods edit it and need it to exist already.
     */
    private Contact mMergedContact;
    /**
     * Phone values the user removed. getPhoneList and getMergedBaseContact compare them with
     * numbers passed through Utils.formatPhoneNumber, so callers should pass values taken from
     * getPhoneList. Cleared by refreshLastSelectIDList.
     */
    private List<String> mDeletePhoneList = new ArrayList<String>();
    /**
     * E-mail values the user removed. getEmailList compares them with space-stripped addresses,
     * while getMergedBaseContact compares them with Utils.formatEmail keys. Cleared by
     * refreshLastSelectIDList.
     */
    private List<String> mDeleteEmailList = new ArrayList<String>();

    /**
     * Raw contact ids that were selected when the suggestion was last rebuilt, or null before the
     * first rebuild. getSuggestMergeContact reads it to decide whether mMergedContact can be
     * reused.
     */
    private List<Long> mLastSelectIDList;
    /**
     * Plain flag kept for callers; only its two accessors touch it.
     */
    private boolean mChooseToMerge;

    /**
     * Returns the field itself, so later refreshes change the list the caller holds.
     */
    public List<Long>  getLastSelectIDList(){
        return mLastSelectIDList;
    }

    /**
     * Records the ids of all selected contacts and empties both removal lists, so a changed
     * selection starts without earlier phone or e-mail removals. The list object is reused once it
     * has been created.
     */
    private void refreshLastSelectIDList(){
        if (mLastSelectIDList == null) {
            mLastSelectIDList = new ArrayList<Long>();
        }else{
            mLastSelectIDList.clear();
        }
        for (Contact contact : mList) {
            if (contact.isSelected()) {
                mLastSelectIDList.add(contact.getRawContactId());
            }
        }
        mDeletePhoneList.clear();
        mDeleteEmailList.clear();
    }
    /**
     * When the suggested contact's name is not Chinese by Utils.isChineseName, selected contacts
     * with non-empty names overwrite the merged name in list order, stopping at the first Chinese
     * one. Example: selected names "Bob", "李雷", "Tom" give "Bob", then "李雷", and the loop stops
     * there. With no Chinese name the last non-empty name wins. If no selected contact has a name,
     * the merged name is left as it was.
     */
    private void setSuggestName(Contact suggestContact){
        if (!Utils.isChineseName(suggestContact.getDisplayName())) {
            for (Contact contact : mList) {
                if (contact.isSelected() && !TextUtils.isEmpty(contact.getDisplayName())) {
                    mMergedContact.replaceNameWith(contact);
                    if(Utils.isChineseName(contact.getDisplayName())){
                        break;
                    }
                }
            }
        } else {
            mMergedContact.replaceNameWith(suggestContact);
        }
    }
    /**
     * Uses the suggested contact's photo if it has bytes. Otherwise it takes the photo of the
     * first selected contact whose photo is non-empty, and it leaves the merged photo untouched if
     * none has one. getPhotoByte is expected to return an array, since its length is read
     * directly.
     */
    private void setSuggestPhoto(Contact suggestContact){
        if (suggestContact.getPhotoByte().length == 0) {
            for (Contact contact : mList) {
                if (contact.isSelected() && contact.getPhotoByte().length !=0) {
                    // The photo list is cleared before the add, so the new bytes replace any photo
                    // chosen earlier instead of being appended.
                    if (mMergedContact.getContactStruct().getPhotoList() != null) {
                        mMergedContact.getContactStruct().getPhotoList().clear();
                    }
                    mMergedContact.getContactStruct().addPhotoBytes(null, contact.getPhotoByte());
                    break;
                }
            }
        }else {
            if (mMergedContact.getContactStruct().getPhotoList() != null) {
                mMergedContact.getContactStruct().getPhotoList().clear();
            }
            mMergedContact.getContactStruct().addPhotoBytes(null, suggestContact.getPhotoByte());
        }
    }
    /**
     * Same pattern as the photo: the suggested contact's birthday if it is non-empty, otherwise
     * the first non-empty birthday among selected contacts, otherwise no change.
     */
    private void setSuggestBirthday(Contact suggestContact){
        if (TextUtils.isEmpty(suggestContact.getContactStruct().getBirthday())) {
            for (Contact contact : mList) {
                if (contact.isSelected() && !TextUtils.isEmpty(contact.getContactStruct().getBirthday())) {
                    mMergedContact.getContactStruct().setBirthday(contact.getContactStruct().getBirthday());
                    break;
                }
            }
        } else {
            mMergedContact.getContactStruct().setBirthday(suggestContact.getContactStruct().getBirthday());
        }
    }
    /**
     * No duplicate check: adding the same contact twice leaves two entries, and both are counted
     * and iterated everywhere.
     */
    public void addContact(Contact contact) {
        if (mList == null) {
            mList = new ArrayList<Contact>();
        }

        mList.add(contact);
    }
    public List<Contact> getDuplicatedList() {
        return mList;
    }
    /**
     * The only size query that is safe before any addContact call.
     */
    public int getDuplicateListSize() {
        return (mList == null) ? 0 : mList.size();
    }

    /**
     * Collects the numbers of selected contacts after Utils.formatPhoneNumber, so two spellings of
     * one number appear once. Removals in mDeletePhoneList are not applied here, unlike in
     * getPhoneList.
     */
    public String getMergedPhoneString(Context context) {
        String phone = "";
        final Set<String> phoneSet = new HashSet<String>();
        for (Contact contact : mList) {
            if(contact.isSelected()){
                final ContactStruct cs = contact.getContactStruct();
                
                if (cs.getPhoneList() != null) {
                    for (PhoneData phoneData : cs.getPhoneList()) {
                        phoneSet.add(Utils.formatPhoneNumber(phoneData.data));
                    }

                }
            }
        }
        // HashSet iteration fixes the output order, not the contact order. Every entry, including
        // the last, ends with "\n", and the result is "" when no selected contact has a phone.
        if (phoneSet.size() > 0) {
            for (Object string : phoneSet.toArray()) {
                phone += ((String)string+"\n");
            }

        }

        return phone;
    }
    /**
     * Same collection as getMergedPhoneString, but it returns a list and skips every formatted
     * number the user passed to removePhone.
     */
    public List<String> getPhoneList() {
        List<String> phone = new ArrayList<String>();
        final Set<String> phoneSet = new HashSet<String>();
        for (Contact contact : mList) {
            if(contact.isSelected()){
                final ContactStruct cs = contact.getContactStruct();
                
                if (cs.getPhoneList() != null) {
                    for (PhoneData phoneData : cs.getPhoneList()) {
                        phoneSet.add(Utils.formatPhoneNumber(phoneData.data));
                    }

                }
            }
        }
        if (phoneSet.size() > 0) {
            for (Object string : phoneSet.toArray()) {
                // The match is an exact string match, so a removal entered in a different format
                // from Utils.formatPhoneNumber's output is not skipped.
                if(!mDeletePhoneList.contains(String.valueOf(string))){
                phone.add(String.valueOf(string));
                }
            }
        }

        return phone;
    }
    /**
     * Uses the first contact whether or not it is selected. The phones and the e-mails each take
     * a line; the last line break is dropped.
     */
    public String getFirstContactInfo(){
        String str="";
        if (mList!=null && !mList.isEmpty()) {
            String mobile=mList.get(0).getPhoneInformation();
            String email=mList.get(0).getEmailInformation();
            // The phone text keeps its final character when e-mails follow, so that character
            // separates the two parts. Only the part that ends the result loses its final
            // character.
            if (!TextUtils.isEmpty(mobile) && TextUtils.isEmpty(email)) {
                mobile=mobile.substring(0, mobile.length()-1);
            }
            if (!TextUtils.isEmpty(email)) {
                email=email.substring(0, email.length()-1);
            }
            str=mobile+email;
        }
        return str;
    }
    /**
     * E-mails are only stripped of spaces here, not passed through Utils.formatEmail, so addresses
     * that differ in other ways stay separate. The output format matches getMergedPhoneString:
     * unordered, with "\n" after each entry.
     */
    public String getMergedEmailString(Context context) {
        String email = "";
        final Set<String> emailSet = new HashSet<String>();
        for (Contact contact : mList) {
            if(contact.isSelected()){
                final ContactStruct cs = contact.getContactStruct();
                
                if (!cs.getEmailList().isEmpty()) {
                    for (EmailData emailData : cs.getEmailList()) {
                        emailSet.add(emailData.data.replace(" ", ""));
                    }
                    
                }
            }
        }
        if (emailSet.size() > 0) {
            for (Object string : emailSet.toArray()) {
                email += ((String)string+"\n");
            }

        }
        

        return email;
    }
    
    /**
     * Space-stripped addresses of selected contacts, minus any exact match in mDeleteEmailList, in
     * HashSet order.
     */
    public List<String> getEmailList() {
        List<String> list = new ArrayList<String>();
        final Set<String> emailSet = new HashSet<String>();
        for (Contact contact : mList) {
            if(contact.isSelected()){
                final ContactStruct cs = contact.getContactStruct();
                
                if (!cs.getEmailList().isEmpty()) {
                    for (EmailData emailData : cs.getEmailList()) {
                        emailSet.add(emailData.data.replace(" ", ""));
                    }
                    
                }
            }
        }
        if (emailSet.size() > 0) {
            for (Object string : emailSet.toArray()) {
                if(!mDeleteEmailList.contains(String.valueOf(string))){
                    list.add(String.valueOf(string));
                    }
            }

        }
        

        return list;
    }
    /**
     * Includes every contact regardless of selection; repeated ids collapse in the set.
     */
    public HashSet<Long> getAllContactId(){
        HashSet<Long> contact_id_list = new HashSet<Long>();
        for (Contact contact : mList) {
            contact_id_list.add(contact.getRawContactId());
        }
        return contact_id_list;
    }
    /**
     * Drops every contact with this raw id, including repeats, and keeps the order of the rest.
     */
    public void removedByID(long raw_id){
        List<Contact> list = new ArrayList<Contact>();
        for (Contact contact : mList) {
            if (raw_id != contact.getRawContactId()) {
                list.add(contact);
            }
        }
        // mList is replaced rather than edited, so a list obtained earlier from getDuplicatedList
        // keeps the removed contacts.
        mList = list;

    }
    
    /**
     * Checks all contacts, selected or not.
     */
    public boolean hasSocialContacts() {
        for (Contact contact : mList) {
            if (contact.isSocial()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the cached mMergedContact when every id recorded at the last rebuild is still
     * selected. Otherwise it records the new selection, picks a suggested contact and builds or
     * refreshes the name, birthday and photo. Only recorded ids are counted, so selecting an extra
     * contact while the recorded ones stay selected still reuses the cache.
     */
    public Contact getSuggestMergeContact() {

        List<Long> list = getLastSelectIDList();
        if(list != null){
            int select_num =0;
            for (Contact contact : mList) {
                if (contact.isSelected() && list.contains(contact.getRawContactId())) {
                    select_num ++;
               }
            }
            // Example: recorded ids {5, 9}; if contacts 5 and 9 are still selected, select_num is
            // 2 and equals the size, so the cache is returned; if 9 was deselected, select_num is
            // 1 and the suggestion is rebuilt.
            if(select_num == mLastSelectIDList.size()){
                return mMergedContact;
            }
        }       
        // Refreshing here also clears the phone and e-mail removals, so a cache miss discards
        // them.
        refreshLastSelectIDList();
        Contact tempContact = null;
        // The suggested contact is the first selected one, unless a selected social contact
        // exists, in which case the first such contact replaces it. With nothing selected,
        // tempContact stays null.
        for (Contact contact : mList) {
            if (contact.isSelected()) {
                if (tempContact == null) {
                    tempContact = contact;
                }
                if (contact.isSocial() && contact.isSelected()) {
                    tempContact = contact;
                    break;
                }
            }    
        }
        // An existing suggestion is only patched where it no longer matches a selected contact, so
        // choices made through the setMerge* methods can survive a selection change.
        if (mMergedContact != null) {
            updateSuggestMergeContact(tempContact);
        } else {
            // A fresh empty struct with raw id 0, filled only with name, birthday and photo by the
            // three calls below.
            mMergedContact = new Contact(new ContactStruct(), 0);
            setSuggestName(tempContact);
            setSuggestBirthday(tempContact);
            setSuggestPhoto(tempContact);
        }
        
        return mMergedContact;
    }
 
    /**
     * Copies the name of the first selected contact whose display name equals the given text.
     * Requires mMergedContact to exist, so getSuggestMergeContact must have run before this.
     */
    public void setMergeContactName(String name){
        Contact contact = null;
        for (Contact tempContact: mList) {
            if (tempContact.isSelected() && tempContact.getDisplayName().equals(name)) {
                contact = tempContact;
                break;
            }
        }
        mMergedContact.replaceNameWith(contact);
    }
    
    /**
     * Overwrites the suggested birthday with the given text as is; requires mMergedContact.
     */
    public void setMergeContactBirthday(String birthday){
      mMergedContact.getContactStruct().setBirthday(birthday);
    }
    
    /**
     * Replaces any current photo with the given bytes, so the merged contact ends with this one
     * photo entry; requires mMergedContact.
     */
    public void setMergeContactPhoto(byte[] photoByte){
        List<PhotoData> photoDataList = mMergedContact.getContactStruct().getPhotoList();
       if(!photoDataList.isEmpty()){
        photoDataList.clear();
       }
       mMergedContact.getContactStruct().addPhotoBytes(null, photoByte);
    }

    /**
     * Picks a base contact, copies the suggested name, birthday and photo into it, then folds
     * phones, e-mails, postal addresses, IMs, websites, organizations and notes from every other
     * selected contact into it. The base is changed in place and returned, and its raw id is what
     * getSelectedNotBeRetainedIds excludes.
     */
    public Contact getMergedBaseContact() {
        Contact base = null;
        // Base choice matches the suggestion: the first selected contact, replaced by the first
        // selected social contact. Example: selected A (plain), B (social), C (social) gives base
        // B.
        for (Contact contact : mList) {
            if (base == null) {
                if(contact.isSelected()){
                    base = contact;
                    if(contact.isSocial()){
                        break;
                    }
                }
            } else {
                if (contact.isSelected() && contact.isSocial()) {
                    base = contact;
                    break;
                }
            }
        }
        // base stays null when no contact is selected, so at least one selection is needed before
        // this call.
        final ContactStruct baseStruct = base.getContactStruct();

        // Builds the suggestion if no earlier call did, so this method can run without a prior
        // getSuggestMergeContact call.
        if (mMergedContact == null) {
            mMergedContact = getSuggestMergeContact();
        }
        // Keeps the displayed name but upgrades to the structured name with the most parts.
        // Example: the merged contact holds first and last name (2 parts); a selected contact with
        // the same formatted display name plus a prefix (3 parts) replaces it. An equal count does
        // not replace, so the earlier contact wins ties.
        for (Contact contact : mList) {
            if(contact.isSelected()&&!TextUtils.isEmpty(contact.getDisplayName())){
                if (Utils.formatDisplayName(contact.getDisplayName()).equals(Utils.formatDisplayName(mMergedContact.getDisplayName()))) {
                    if(getNamePartCount(contact.getContactStruct())>getNamePartCount(mMergedContact.getContactStruct())){
                        mMergedContact.replaceNameWith(contact);
                    }
                }
            }
        }
        
        // The suggestion's name and birthday overwrite the base's own, even when the suggestion's
        // birthday is empty.
        base.replaceNameWith(mMergedContact);
        baseStruct.setBirthday(mMergedContact.getContactStruct().getBirthday());
        // Existing base photos are cleared first so the base ends with exactly the suggestion's
        // photos, each copied with its format name.
        List<PhotoData> photo_list = mMergedContact.getContactStruct().getPhotoList();
        if(baseStruct.getPhotoList().size()>0){
            baseStruct.getPhotoList().clear();
        }
        if (photo_list.size() > 0) {
            for (PhotoData photo : photo_list) {
                baseStruct.addPhotoBytes(photo.formatName, photo.photoBytes);
            }
        }
        
        
        List<PostalData> postalList = baseStruct.getPostalList();
        List<OrganizationData> organiztion = baseStruct.getOrganizationList();
        List<String> note = baseStruct.getNotes();
        
        // Keys are formatted numbers, so base entries that format the same collapse to the last
        // one in the base's list.
        HashMap<String, PhoneData> phone_map = new HashMap<String, PhoneData>();
        for (PhoneData basephone : baseStruct.getPhoneList()) {
            phone_map.put(Utils.formatPhoneNumber(basephone.data), basephone);
        }
        HashMap<String, EmailData> email_map = new HashMap<String, EmailData>();
        for (EmailData baseemail : baseStruct.getEmailList()) {
            email_map.put(Utils.formatEmail(baseemail.data), baseemail);
        }
        
        for (Contact contact : mList) {
            final ContactStruct cs = contact.getContactStruct();
            // The base's own data is already in the maps and lists, so only the other selected
            // contacts are merged.
            if(base.getRawContactId() == contact.getRawContactId()){
                continue;
            }
            if(!contact.isSelected()){
                continue;
            }
            if (cs.getPhoneList().size() > 0) {
                for (PhoneData phone : cs.getPhoneList()) {
                    String key = Utils.formatPhoneNumber(phone.data);
                    if (phone_map.containsKey(key)) {
                        // an existing mobile entry or a new other entry does not replace the stored one
                        int type = phone_map.get(key).type;
                        // Example: a stored TYPE_MOBILE entry stays when a TYPE_WORK copy arrives;
                        // a stored TYPE_HOME entry is replaced by an incoming TYPE_WORK or
                        // TYPE_MOBILE copy.
                        if(type==Phone.TYPE_MOBILE
                            ||phone.type==Phone.TYPE_OTHER){
                            continue;
                        }
                        phone_map.put(key, phone);
                    }else {
                        phone_map.put(key, phone);
                    }
                }
            }
            // The phone list is rebuilt from the map after each merged contact, dropping
            // user-removed numbers, and the order follows the HashMap. This rebuild happens only
            // inside the loop, so when the base is the only selected contact its phone and e-mail
            // lists keep their entries unchanged.
            baseStruct.getPhoneList().clear();
            for (String data : phone_map.keySet()) {
                if (!mDeletePhoneList.contains(data)) {
                    final PhoneData value = phone_map.get(data);
                    baseStruct.addPhone(value);
                }
            }

            // Same rule as for phones, with Utils.formatEmail keys: a stored entry of type 2, or
            // an incoming entry of type 7, keeps the stored one; any other same-key pair is
            // replaced by the incoming entry.
            if (cs.getEmailList().size() > 0) {
                for (EmailData email : cs.getEmailList()) {
                    String key = Utils.formatEmail(email.data);
                    if (email_map.containsKey(key)) {
                        int emailType = email_map.get(key).type;
                        if(emailType==2 || email.type == 7){
                            continue;
                        }
                        email_map.put(key, email);
                    }else {
                        email_map.put(key, email);
                    }
                }
            }
            // Rebuilt through addEmail with the entry's type, data, label and primary flag,
            // skipping any key found in mDeleteEmailList.
            baseStruct.getEmailList().clear();
            for (String data : email_map.keySet()) {
                if (!mDeleteEmailList.contains(data)) {
                    final EmailData value = email_map.get(data);
                    baseStruct.addEmail(value.type, value.data, value.label, value.isPrimary);
                }
            }
            
            
            // Postal entries are added when no entry in postalList, taken from the base before the
            // loop, is equal by PostalData.equals.
            if(cs.getPostalList().size() > 0){
                for (PostalData data : cs.getPostalList()) {
                    boolean isContain = false;
                    if (postalList.size() > 0) {
                        for (PostalData base_data : postalList) {
                            if (data.equals(base_data)) {
                                isContain = true;
                                break;
                            }
                        }
                    }
                    if (!isContain) {
                        baseStruct.addPostal(data);
                    }

                }
            }

            // The base IM list is read again for every incoming entry, and entries are compared
            // with ImData.equals.
            if (cs.getImList().size() > 0) {
                for (ImData data : cs.getImList()) {
                    boolean isContain = false;
                    List<ImData> baseIM = baseStruct.getImList();
                    if (!baseIM.isEmpty()) {
                        for (ImData base_data : baseIM) {
                            if (data.equals(base_data)) {
                                isContain = true;
                                break;
                            }
                        }
                    }
                    if (!isContain) {
                        baseStruct.addIm(data.type, data.data, data.label, data.isPrimary);
                    }
                }
            }
            
            
            // A website is skipped only when an equal entry is already in the base list; with an
            // empty base list every entry is added.
            if (cs.getWebsiteList().size() > 0) {
                for (WebsiteData data : cs.getWebsiteList()) {
                    List<WebsiteData> baseWebsite = baseStruct.getWebsiteList();
                    if (!baseWebsite.isEmpty()) {
                        boolean isContain = false;
                        for (WebsiteData base_data : baseWebsite) {
                            if (base_data.equals(data)) {
                                isContain = true;
                                break;
                            }
                        }
                        if (isContain) {
                            continue;
                        }
                    }
                    baseStruct.addWebsite(data);
                }
            }

            // Organizations are compared with OrganizationData.equals against organiztion, which
            // was read from the base before the loop.
            if (!cs.getOrganizationList().isEmpty()) {
                for (OrganizationData data : cs.getOrganizationList()) {
                    boolean isContain = false;
                    if (!organiztion.isEmpty()) {
                        for (OrganizationData base_data : organiztion) {
                            if (base_data.equals(data)) {
                                isContain = true;
                                break;
                            }
                        }
                    }
                    if (!isContain) {
                        baseStruct.addOrganization(data);
                    }

                }
            }

            // Notes are appended to note, the list taken from getNotes before the loop, skipping
            // exact duplicates.
            for (String data : cs.getNotes()) {
                if (!note.contains(data)) {
                    note.add(data);
                }
            }

        }
        // The returned contact keeps its own raw id, which callers can pass to
        // getSelectedNotBeRetainedIds.
        return base;
    }

    /**
     * Counts the non-empty structured and phonetic name fields plus prefix and suffix, giving a
     * value from 0 to 8. It is used only to rank names that display the same.
     */
    private int getNamePartCount(ContactStruct contact) {
        int i = 0;
        if (!TextUtils.isEmpty(contact.getMiddleName())) {
            i+=1;
        }
        if (!TextUtils.isEmpty(contact.getLastName())) {
            i+=1;
        }
        if (!TextUtils.isEmpty(contact.getFirstName())) {
            i+=1;
        }
        if (!TextUtils.isEmpty(contact.getPhoneticLastName())) {
            i+=1;
        }
        if (!TextUtils.isEmpty(contact.getPhoneticFirstName())) {
            i+=1;
        }
        if (!TextUtils.isEmpty(contact.getPhoneticMiddleName())) {
            i+=1;
        }
        if (!TextUtils.isEmpty(contact.getPrefix())) {
            i+=1;
        } 
        if (!TextUtils.isEmpty(contact.getSuffix())) {
            i+=1;
        }
        return i;
    }
   
    /**
     * Distinct display names of selected contacts in HashSet order; a null or empty name is kept
     * as its own entry.
     */
    public  List<String> getNameList(){
        HashSet<String> nameSet = new HashSet<String>();
        for (Contact contact : mList) {
            if (contact.isSelected()) {
                nameSet.add(contact.getDisplayName());
            }
        }
        List<String> name = new ArrayList<String>();
        for (String namestr : nameSet) {
            name.add(namestr);
        }
        return name;  
    }
    /**
     * Distinct non-empty birthdays of selected contacts, in HashSet order.
     */
    public  List<String> getBirthdayList(){
        HashSet<String> birthdaySet = new HashSet<String>();
        for (Contact contact : mList) {
            if (contact.isSelected()) {
                String birthday = contact.getContactStruct().getBirthday();
                if(!TextUtils.isEmpty(birthday)){
                birthdaySet.add(birthday);
                }
            }
        }
        List<String> birthday = new ArrayList<String>();
        for (String birthdaystr : birthdaySet) {
            birthday.add(birthdaystr);
        }
        return birthday;  
    }
    /**
     * A HashSet of arrays compares them by identity, so equal contents are checked by hand with
     * Arrays.equals before adding. Each distinct photo appears once, and an empty array counts as
     * one entry too.
     */
    public  List<byte[]> getPhotoList(){
        HashSet<byte[]> photoSet = new HashSet<byte[]>();
        for (Contact contact : mList) {
            if (contact.isSelected()) {
                boolean isContain = false;
                for (byte[]  obj: photoSet) {
                    if(Arrays.equals(obj, contact.getPhotoByte())){
                        isContain=true;
                        break;    
                    }
                }
                if (!isContain) {
                    photoSet.add(contact.getPhotoByte());
                }
            }
        }
        List<byte[]> photo = new ArrayList<byte[]>();
        for (byte[]  obj: photoSet) {
            photo.add(obj);         
        }
        
        return photo;
    }
    
    /**
     * True when at least two contacts are selected, the smallest number that can be merged.
     */
    public boolean isSelect(){
        int selectNum=0;
        for (Contact contact : mList) {
            if (contact.isSelected()) {
                selectNum=selectNum+1;
            }
        }
        return selectNum <= 1 ? false : true;
    }
    
    /**
     * Ids of selected contacts other than the retained base, for example the base id from
     * getMergedBaseContact.
     */
    public HashSet<Long> getSelectedNotBeRetainedIds(long baseId){
        HashSet<Long> contact_id_list = new HashSet<Long>();
        for (Contact contact : mList) {
            if (contact.isSelected() && baseId!=contact.getRawContactId()) {
                contact_id_list.add(contact.getRawContactId());
            }
        }
        return contact_id_list;
    }

    public void setChooseToMerge(boolean chooseToMerge) {
        mChooseToMerge = chooseToMerge;
    }

    public boolean isChooseToMerge() {
        return mChooseToMerge;
    }

    /**
     * Keeps each part of the suggestion that still matches some selected contact and recomputes
     * the rest from suggestContact. The name is kept only when a selected contact has exactly the
     * same display name and that name is Chinese; birthday and photo need an exact match.
     */
    private void updateSuggestMergeContact(Contact suggestContact){
        if (mMergedContact != null) {
            boolean needUpdateName = true;
            boolean needUpdatebirthday = true;
            boolean needUpdatePhoto = true;
            for (Contact contact : mList) {
                if (contact.isSelected()) {
                    if (!TextUtils.isEmpty(contact.getDisplayName())
                            && contact.getDisplayName().equals(mMergedContact.getDisplayName())
                            && Utils.isChineseName(mMergedContact.getDisplayName())) {
                        needUpdateName = false;
                    }
                    // Once a match is found the flag stays false, so later contacts are not
                    // compared.
                    if (needUpdatebirthday && contact.getBirthday().equals(mMergedContact.getBirthday())) {
                        needUpdatebirthday = false;
                    }
                    
                    // The photo comparison is by content, so two contacts with the same image
                    // bytes count as a match.
                    if (needUpdatePhoto && Arrays.equals(contact.getPhotoByte(), mMergedContact.getPhotoByte())) {
                        needUpdatePhoto = false;
                    }
                    
                 }
            }
            if (needUpdateName) {
                setSuggestName(suggestContact);
            }
            if(needUpdatebirthday){
                setSuggestBirthday(suggestContact);
            }
            if(needUpdatePhoto){
                setSuggestPhoto(suggestContact);
            }
        }
    }

    /**
     * Compares every pair i < j once with isSame, earlier contact first. A group is contact i plus
     * every later contact equal to it, and a group is kept only when it has at least two ids. For
     * n contacts this makes n·(n−1)/2 comparisons. The groups are then passed to
     * ContactImport.combineByContactId.
     */
    public List<ContactIdGroup> getAllSameContact() {

        List<ContactIdGroup> sameIdList = new ArrayList<ContactIdGroup>();
        for (int i = 0; i < mList.size(); i++) {
            ContactIdGroup group = new ContactIdGroup();
            Contact c1 = mList.get(i);
            group.add(c1.getRawContactId());
            for (int j = i + 1; j < mList.size(); j++) {
                Contact c2 = mList.get(j);
               boolean same = isSame(c1.getContactStruct(), c2.getContactStruct());
                // Logs each pair as raw id, name and result, which lets a failed match be traced.
                BLog.d(TAG,
                "compare contact " + c1.getRawContactId() + "|" + c1.getDisplayName()
                            + " and contact " + c2.getRawContactId() + "|"
                       + c2.getDisplayName() + " =" + same);
                if (same) {
                    group.add(c2.getRawContactId());
                }
            }
            if (group.size() > 1) {
                sameIdList.add(group);
            }
        }
        return ContactImport.combineByContactId(sameIdList);
    }

    /**
     * Builds one id group out of every grouped id plus the ungrouped contacts. Among the ungrouped
     * ones, only the first whose account type is the fixed "com.welrerio" string is taken, while
     * all other ungrouped ones are added. If that leaves fewer than two entries to merge, an empty
     * group is returned.
     */
    public ContactIdGroup getNotAllSameContact() {

        List<ContactIdGroup> sameIdList = getAllSameContact();
        BLog.d(TAG, "All same group = " + sameIdList.toString());
        Set<Long> idList = getAllContactId();
        ContactIdGroup IdGroup = new ContactIdGroup();
        List<Long> sameIdsList = new ArrayList<Long>();
        // Flattens the grouped ids so membership can be checked for each contact id.
        for (ContactIdGroup group : sameIdList) {
            for (long id : group) {
                sameIdsList.add(id);
            }
        }
        boolean hasWelrerio = false;
        for (long id : idList) {
            if (!sameIdsList.contains(id)) {
                for (Contact contact : mList) {
                    if (id == contact.getRawContactId()) {
                        if (!hasWelrerio
                                && "com.welrerio".equals(contact.getContactStruct().getAccountType())) {
                            hasWelrerio = true;
                            IdGroup.add(id);
                        } else if (!"com.welrerio".equals(contact.getContactStruct().getAccountType())) {
                            IdGroup.add(id);
                        }
                    }
                }
            }
        }

        // Example: one same-group and no ungrouped ids gives 1, so nothing is merged; one
        // same-group plus one ungrouped id gives 2, and both are returned together.
        if (sameIdList.size() + IdGroup.size() < 2) {
            IdGroup = new ContactIdGroup();
        } else {
            // Adds each id of each group as matched in mList. keepId takes the id of the matching
            // contact, so found ids are added unchanged.
            for (ContactIdGroup group : sameIdList) {
                long keepId = 0;
                for (long id : group) {
                    for (Contact contact : mList) {
                        if (id == contact.getRawContactId()) {
                            keepId = contact.getRawContactId();
                            if (hasWelrerio
                                    && "com.welrerio".equals(contact.getContactStruct().getAccountType())) {
                            }
                          
                        }
                    }
                    IdGroup.add(keepId);
                }
                
            }
        }
        return IdGroup;
    }

    /**
     * Returns true when the two contacts are equal for birthday, phones, e-mails, IMs,
     * organizations, websites, postal addresses and notes. Checks stop at the first difference.
     * The order of the arguments matters when exactly one side has the fixed account type, because
     * that side may hold extra entries.
     */
    private boolean isSame(ContactStruct struct, ContactStruct compareStruct) {
        // These flags mark which side may hold extra entries in each list comparison below.
        boolean isWelrerio = "com.welrerio".equals(struct.getAccountType()) ? true
                : false;
        boolean isCompareWelrerio = "com.welrerio".equals(compareStruct
                .getAccountType()) ? true : false;
        // 1:birthday
        if ((!TextUtils.isEmpty(struct.getBirthday()) && !struct.getBirthday().equals(
                compareStruct.getBirthday()))
                || (!TextUtils.isEmpty(compareStruct.getBirthday()) && !compareStruct.getBirthday()
                        .equals(struct.getBirthday()))
                || !TextUtils.isEmpty(struct.getBirthday())
                && !TextUtils.isEmpty(compareStruct.getBirthday())
                && !struct.getBirthday().equals(compareStruct.getBirthday())) {
            // Reached when the birthdays differ and at least one of them is non-empty; two empty
            // birthdays pass.
            return false;
        }

        // 2:phone number
        List<PhoneData> phoneList = struct.getPhoneList();
        List<PhoneData> comparePhoneList = compareStruct.getPhoneList();
        // The lists may differ in size only when exactly one side is isWelrerio or isCompareWelrerio and
        // that side holds more entries. Any other size difference means the contacts are not the
        // same. After that, every entry of the other side must appear in the isWelrerio side. When
        // neither or both sides are isWelrerio, every entry of struct must appear in compareStruct.
        // Example: an isWelrerio side with numbers {A, B} matches a plain side with {A}, but not one
        // with {C}. Email, IM, organization, website and postal data below follow the same
        // pattern.
        if (phoneList.size() != comparePhoneList.size()
                && ((!isCompareWelrerio && isWelrerio && phoneList.size() < comparePhoneList.size())
                        || (!isWelrerio && isCompareWelrerio && phoneList.size() > comparePhoneList
                                .size()) || (!isWelrerio && !isCompareWelrerio) || (isWelrerio && isCompareWelrerio))) {
            return false;
        } else {

            // Phones are matched after Utils.formatPhoneNumber, so formatting differences between
            // the two contacts do not count.
            if (!phoneList.isEmpty() && !isCompareWelrerio && isWelrerio) {
                for (PhoneData phone : comparePhoneList) {
                    boolean isHasSame = false;
                    for (PhoneData comparePhone : phoneList) {
                        if (Utils.formatPhoneNumber(phone.data)
                                .equals(Utils.formatPhoneNumber(comparePhone.data))) {
                            isHasSame = true;
                        }
                    }
                    if (!isHasSame) {
                        return false;
                    }
                }
            } else if (!comparePhoneList.isEmpty()) {
                // When comparePhoneList is empty, the size check has already ensured the lists may
                // differ, so no entries need checking.
                for (PhoneData phone : phoneList) {
                    boolean isHasSame = false;
                    for (PhoneData comparePhone : comparePhoneList) {
                        if (Utils.formatPhoneNumber(phone.data)
                                .equals(Utils.formatPhoneNumber(comparePhone.data))) {
                            isHasSame = true;
                        }
                    }
                    if (!isHasSame) {
                        return false;
                    }
                }
            }
        }

        // 3:email
        List<EmailData> emailList = struct.getEmailList();
        List<EmailData> compareEmailList = compareStruct.getEmailList();
        if (emailList.size() != compareEmailList.size()
                && ((!isCompareWelrerio && isWelrerio && emailList.size() < compareEmailList.size())
                        || (!isWelrerio && isCompareWelrerio && emailList.size() > compareEmailList.size()) || (!isWelrerio && !isCompareWelrerio) || (isWelrerio && isCompareWelrerio))) {
            return false;
        } else {
            if (!emailList.isEmpty() && !isCompareWelrerio && isWelrerio) {
                for (EmailData email : compareEmailList) {
                    boolean isHasSame = false;
                    for (EmailData compareEmail : emailList) {
                        // E-mails are matched after Utils.formatEmail, unlike the space stripping
                        // used by getEmailList.
                        if (Utils.formatEmail(email.data).equals(Utils.formatEmail(compareEmail.data))) {
                            isHasSame = true;
                        }
                    }
                    if (!isHasSame) {
                        return false;
                    }
                }
            } else if (!compareEmailList.isEmpty()) {
                for (EmailData email : emailList) {
                    boolean isHasSame = false;
                    for (EmailData compareEmail : compareEmailList) {
                        if (Utils.formatEmail(email.data).equals(Utils.formatEmail(compareEmail.data))) {
                            isHasSame = true;
                        }
                    }
                    if (!isHasSame) {
                        return false;
                    }
                }
            }
        }
        // 4:instant Message
        List<ImData> imList = struct.getImList();
        List<ImData> compareImList = compareStruct.getImList();
        if (imList.size() != compareImList.size()
                && ((!isCompareWelrerio && isWelrerio && imList.size() < compareImList.size())
                        || (!isWelrerio && isCompareWelrerio && imList.size() > compareImList.size()) || (!isWelrerio && !isCompareWelrerio) || (isWelrerio && isCompareWelrerio))) {
            return false;
        } else {
            if (!imList.isEmpty() && !isCompareWelrerio && isWelrerio) {
                for (ImData im : compareImList) {
                    boolean isHasSame = false;
                    for (ImData compareIm : imList) {
                        // IMs are matched on the data string only, so protocol, type and label are
                        // ignored.
                        if (im.data.equals(compareIm.data)) {
                            isHasSame = true;
                        }
                    }
                    if (!isHasSame) {
                        return false;
                    }
                }
            } else if (!compareImList.isEmpty()) {
                for (ImData im : imList) {
                    boolean isHasSame = false;
                    for (ImData compareIm : compareImList) {
                        if (im.data.equals(compareIm.data)) {
                            isHasSame = true;
                        }
                    }
                    if (!isHasSame) {
                        return false;
                    }
                }
            }
        }
        // 5:organization
        List<OrganizationData> orgList = struct.getOrganizationList();
        List<OrganizationData> compareOrgList = compareStruct.getOrganizationList();
        if (orgList.size() != compareOrgList.size()
                && ((!isCompareWelrerio && isWelrerio && orgList.size() < compareOrgList.size())
                        || (!isWelrerio && isCompareWelrerio && orgList.size() > compareOrgList.size()) || (!isWelrerio && !isCompareWelrerio) || (isWelrerio && isCompareWelrerio))) {
            return false;
        } else {
            if (!orgList.isEmpty() && !isCompareWelrerio && isWelrerio) {
                for (OrganizationData org : compareOrgList) {
                    boolean isHasSame = false;
                    for (OrganizationData compareOrg : orgList) {
                        // Organizations match only when company, position, department and label
                        // are all equal under Utils.stringEqual.
                        if (Utils.stringEqual(org.companyName, compareOrg.companyName)
                                && Utils.stringEqual(org.positionName, compareOrg.positionName)
                                && Utils.stringEqual(org.department, compareOrg.department)
                                && Utils.stringEqual(org.label, compareOrg.label)) {
                            isHasSame = true;
                        }
                    }
                    if (!isHasSame) {
                        return false;
                    }
                }
            } else if (!compareOrgList.isEmpty()) {
                for (OrganizationData org : orgList) {
                    boolean isHasSame = false;
                    for (OrganizationData compareOrg : compareOrgList) {
                        if (Utils.stringEqual(org.companyName, compareOrg.companyName)
                                && Utils.stringEqual(org.positionName, compareOrg.positionName)
                                && Utils.stringEqual(org.department, compareOrg.department)
                                && Utils.stringEqual(org.label, compareOrg.label)) {
                            isHasSame = true;
                        }
                    }
                    if (!isHasSame) {
                        return false;
                    }
                }
            }
        }
        // 6:website
        List<WebsiteData> websiteList = struct.getWebsiteList();
        List<WebsiteData> compareWebsiteList = compareStruct.getWebsiteList();
        if (websiteList.size() != compareWebsiteList.size()
                && ((!isCompareWelrerio && isWelrerio && websiteList.size() < compareWebsiteList.size())
                        || (!isWelrerio && isCompareWelrerio && websiteList.size() > compareWebsiteList.size())
                        || (!isWelrerio && !isCompareWelrerio) || (isWelrerio && isCompareWelrerio))) {
            return false;
        } else {
            if (!websiteList.isEmpty() && !isCompareWelrerio && isWelrerio) {
                for (WebsiteData website : compareWebsiteList) {
                    boolean isHasSame = false;
                    for (WebsiteData compareWebsite : websiteList) {
                        // Websites are matched on the exact data string.
                        if (website.data.equals(compareWebsite.data)) {
                            isHasSame = true;
                        }
                    }
                    if (!isHasSame) {
                        return false;
                    }
                }
            } else if (!compareWebsiteList.isEmpty()) {
                for (WebsiteData website : websiteList) {
                    boolean isHasSame = false;
                    for (WebsiteData compareWebsite : compareWebsiteList) {
                        if (website.data.equals(compareWebsite.data)) {
                            isHasSame = true;
                        }
                    }
                    if (!isHasSame) {
                        return false;
                    }
                }
            }
        }

        // 7:PostalList
        List<PostalData> postalList = struct.getPostalList();
        List<PostalData> comparePostalList = compareStruct.getPostalList();
        if (postalList.size() != comparePostalList.size()
                && ((!isCompareWelrerio && isWelrerio && postalList.size() < comparePostalList.size())
                        || (!isWelrerio && isCompareWelrerio && postalList.size() > comparePostalList.size())
                        || (!isWelrerio && !isCompareWelrerio) || (isWelrerio && isCompareWelrerio))) {
            return false;
        } else {
            if (!postalList.isEmpty() && !isCompareWelrerio && isWelrerio) {
                for (PostalData postal : comparePostalList) {
                    boolean isHasSame = false;
                    for (PostalData comparePostal : postalList) {
                        // Postal entries use PostalData.equals, the same test getMergedBaseContact
                        // uses.
                        if (postal.equals(comparePostal)) {
                            isHasSame = true;
                        }
                    }
                    if (!isHasSame) {
                        return false;
                    }
                }
            } else if (!comparePostalList.isEmpty()) {
                for (PostalData postal : postalList) {
                    boolean isHasSame = false;
                    for (PostalData comparePostal : comparePostalList) {
                        if (postal.equals(comparePostal)) {
                            isHasSame = true;
                        }
                    }
                    if (!isHasSame) {
                        return false;
                    }
                }
            }
        }

        // 8:note
        List<String> noteList = struct.getNotes();
        List<String> compareNoteList = compareStruct.getNotes();
        // A note list counts as empty when it has no entries or all its entries join to an empty
        // string, so {""} and {} are treated alike.
        boolean isNoteNull = noteList.isEmpty();
        boolean isCompareNull = compareNoteList.isEmpty();
        if (!isNoteNull) {
            String joinedNotes = "";
            for (String no : noteList) {
                joinedNotes += no;
            }
            isNoteNull = TextUtils.isEmpty(joinedNotes) ? true : false;
        }
        if (!isCompareNull) {
            String joinedNotes = "";
            for (String no : compareNoteList) {
                joinedNotes += no;
            }
            isCompareNull = TextUtils.isEmpty(joinedNotes) ? true : false;
        }
        // The check fails only when one side is empty by that rule, the other is not, and the list
        // sizes differ. Example: {"a"} against {} fails; {"a"} against {""} passes, because the
        // sizes are equal and the empty side then skips the entry checks.
        if (isNoteNull == isCompareNull || noteList.size() == compareNoteList.size()) {
        } else {
            return false;
        }
        // Unlike the lists above, notes have no size rule by account type. For two plain sides,
        // {"a"} against {"a", "b"} passes but {"a", "b"} against {"a"} fails, because only
        // struct's notes must appear in compareNoteList.
        if (!isCompareNull && !isCompareWelrerio && isWelrerio) {
            for (String note : compareNoteList) {
                boolean isHasSame = false;
                for (String compareNote : noteList) {
                    if (note.equals(compareNote)) {
                        isHasSame = true;
                    }
                }
                if (!isHasSame) {
                    return false;
                }
            }
        } else if (!isCompareNull) {
            for (String note : noteList) {
                boolean isHasSame = false;
                for (String compareNote : compareNoteList) {
                    if (note.equals(compareNote)) {
                        isHasSame = true;
                    }
                }
                if (!isHasSame) {
                    return false;
                }
            }
        }

        return true;
    }
    /**
     * Uses the first contact of the given account type as the base, recording its raw id, and
     * merges into it every contact of another type; later contacts of the same type are neither
     * the base nor merged. Returns null when every contact has that type, or when mList is empty.
     * accountType must not be null.
     */
    public Contact mergeContactByAccountType(String accountType){
        Contact mergeBase = null;
        long id = 0;
        int count = 0;
        List<Contact> mergeOther = new ArrayList<Contact>();
        for (Contact c : mList) {
            ContactStruct cs = c.getContactStruct();
            if (accountType.equals(cs.getAccountType()) && (mergeBase == null)) {
                mergeBase = c;
                count++;
                id = c.getRawContactId();
            } else if (accountType.equals(cs.getAccountType()) && (mergeBase != null)) {
                count++;
            } else {
                mergeOther.add(c);
            }
        }
        // Example: three contacts all of the given type give count 3 = size, so there is nothing
        // of another type to merge and null is returned.
        if (count == mList.size()) {
            return null;
        }
        // With no contact of that type, the first contact becomes the base, id stays 0, and
        // mergeOther also holds the base itself; its own entries are then skipped as duplicates.
        if (mergeBase == null) {
            mergeBase = mList.get(0);
        }
        ContactStruct baseCs = mergeBase.getContactStruct();
        List<PhoneData> basePhoneList = baseCs.getPhoneList();
        List<EmailData> baseEmailList = baseCs.getEmailList();
        List<ImData> baseImDataList = baseCs.getImList();
        List<WebsiteData> baseWebsiteList = baseCs.getWebsiteList();
        List<OrganizationData> baseOrgList = baseCs.getOrganizationList();
        List<String> baseNoteList = baseCs.getNotes();
        List<PostalData> basePostalList = baseCs.getPostalList();
        List<PhotoData> basePhotoList = baseCs.getPhotoList();
        for (Contact c : mergeOther) {
            ContactStruct cs = c.getContactStruct();
            // The base takes the name of the first other contact only while its own display name
            // is empty, and the birthday is filled the same way.
            if (TextUtils.isEmpty(baseCs.getDisplayName())) {
                mergeBase.replaceNameWith(c);
            }
            if (TextUtils.isEmpty(mergeBase.getBirthday())) {
                baseCs.setBirthday(c.getBirthday());
            }
            List<PhoneData> csPhoneList = cs.getPhoneList();
            // Each incoming entry is added only if no base entry is equal after
            // Utils.formatPhoneNumber. Added entries join the same local list, so duplicates
            // inside one incoming contact are skipped as well. The other fields below follow this
            // pattern.
            for (PhoneData data : csPhoneList) {
                boolean isDuplicate = false;
                for (PhoneData dataBase : basePhoneList) {
                    if (Utils.formatPhoneNumber(data.data).equals(
                            Utils.formatPhoneNumber(dataBase.data))) {
                        isDuplicate = true;
                    }
                }
                if (!isDuplicate) {
                    if (basePhoneList == null) {
                        basePhoneList = new ArrayList<ContactStruct.PhoneData>();
                    }
                    basePhoneList.add(data);
                }
            }

            List<EmailData> csEmailList = cs.getEmailList();
            for (EmailData data : csEmailList) {
                boolean isDuplicate = false;
                for (EmailData dataBase : baseEmailList) {
                    if (Utils
                            .formatEmail(data.data)
                            .equals(Utils.formatEmail(dataBase.data))) {
                        isDuplicate = true;
                    }
                }
                if (!isDuplicate) {
                    if (baseEmailList == null) {
                        baseEmailList = new ArrayList<ContactStruct.EmailData>();
                    }
                    baseEmailList.add(data);
                }
            }

            // Websites and IMs compare the raw data string, and notes compare the whole string.
            List<WebsiteData> csWebsiteList = cs.getWebsiteList();
            for (WebsiteData data : csWebsiteList) {
                boolean isDuplicate = false;
                for (WebsiteData dataBase : baseWebsiteList) {
                    if (data.data.equals(dataBase.data)) {
                        isDuplicate = true;
                    }
                }
                if (!isDuplicate) {
                    if (baseWebsiteList == null) {
                        baseWebsiteList = new ArrayList<ContactStruct.WebsiteData>();
                    }
                    baseWebsiteList.add(data);
                }
            }

            List<PostalData> csPostalList = cs.getPostalList();
            for (PostalData data : csPostalList) {
                boolean isDuplicate = false;
                for (PostalData dataBase : basePostalList) {
                    // Postal entries compare their toString output here, not PostalData.equals as
                    // isSame does.
                    if (data.toString().equals(dataBase.toString())) {
                        isDuplicate = true;
                    }
                }
                if (!isDuplicate) {
                    if (basePostalList == null) {
                        basePostalList = new ArrayList<ContactStruct.PostalData>();
                    }
                    basePostalList.add(data);
                }
            }

            List<OrganizationData> csOrgList = cs.getOrganizationList();
            for (OrganizationData data : csOrgList) {
                boolean isDuplicate = false;
                // Organizations count as duplicates only when all four fields match under
                // Utils.stringEqual.
                for (OrganizationData dataBase : baseOrgList) {
                    if (Utils.stringEqual(data.companyName, dataBase.companyName)
                            && Utils.stringEqual(data.positionName, dataBase.positionName)
                            && Utils.stringEqual(data.department, dataBase.department)
                            && Utils.stringEqual(data.label, dataBase.label)) {
                        isDuplicate = true;
                    }
                }
                if (!isDuplicate) {
                    if (baseOrgList == null) {
                        baseOrgList = new ArrayList<ContactStruct.OrganizationData>();
                    }
                    baseOrgList.add(data);
                }
            }

            List<PhotoData> csPhotoList = cs.getPhotoList();
            for (PhotoData data : csPhotoList) {
                boolean isDuplicate = false;
                for (PhotoData dataBase : basePhotoList) {
                    // Photos are compared by byte content, so the same image from two contacts is
                    // kept once.
                    if (Arrays.equals(data.photoBytes, dataBase.photoBytes)) {
                        isDuplicate = true;
                    }
                }
                if (!isDuplicate) {
                    if (basePhotoList == null) {
                        basePhotoList = new ArrayList<ContactStruct.PhotoData>();
                    }
                    basePhotoList.add(data);
                }
            }

            List<String> csNoteList = cs.getNotes();
            for (String data : csNoteList) {
                boolean isDuplicate = false;
                for (String dataBase : baseNoteList) {
                    if (data.equals(dataBase)) {
                        isDuplicate = true;
                    }
                }
                if (!isDuplicate) {
                    if (baseNoteList == null) {
                        baseNoteList = new ArrayList<String>();
                    }
                    baseNoteList.add(data);
                }
            }

            List<ImData> csImDataList = cs.getImList();
            for (ImData data : csImDataList) {
                boolean isDuplicate = false;
                for (ImData dataBase : baseImDataList) {
                    if (data.data.equals(dataBase.data)) {
                        isDuplicate = true;
                    }
                }
                if (!isDuplicate) {
                    if (baseImDataList == null) {
                        baseImDataList = new ArrayList<ContactStruct.ImData>();
                    }
                    baseImDataList.add(data);
                }
            }

        }

        // The result wraps the base struct with the recorded raw id, which is 0 when no contact
        // had the given type.
        return new Contact(baseCs, id);

    }

    /**
     * Values accumulate, repeats included, until refreshLastSelectIDList clears them on the next
     * selection change.
     */
    public void removePhone(String data) {
        mDeletePhoneList.add(data);
    }

    /**
     * Values accumulate until refreshLastSelectIDList clears them; match them to the format of the
     * list that reads them.
     */
    public void removeEmail(String data) {
        mDeleteEmailList.add(data);
    }

    /**
     * Concatenates "[name,type]" for every contact in list order. Example: two contacts give
     * "[n1,t1][n2,t2]", and a null name or type appears as "null".
     */
    public String getDuplicateAccountStr() {
        String account = "";
        for (Contact contact : mList) {
            ContactStruct cs = contact.getContactStruct();
            account = account + "[" + cs.getAccountName() + "," + cs.getAccountType() + "]";
        }
        return account;
    }


    
}
