/*
 * Stands in for the maker's ContactStruct from its vCard library, which is not available. Only the
 * members the app calls are written: a plain data holder for one raw contact.
 */
package com.welrerio.sync.client.vdata.card;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ContactStruct {

    /**
     * One entry of a kind with a type, a value and a label; entries are equal when their kind and
     * all four fields are.
     */
    public static class TypedData {
        public int type;
        public String data;
        public String label;
        public boolean isPrimary;

        TypedData(int type, String data, String label, boolean isPrimary) {
            this.type = type;
            this.data = data;
            this.label = label;
            this.isPrimary = isPrimary;
        }

        @Override
        public boolean equals(Object o) {
            if (o == null || o.getClass() != getClass()) {
                return false;
            }
            TypedData d = (TypedData) o;
            return type == d.type && isPrimary == d.isPrimary && same(data, d.data)
                    && same(label, d.label);
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(new Object[] {
                    type, data, label, isPrimary
            });
        }
    }

    public static class PhoneData extends TypedData {
        public PhoneData(int type, String data, String label, boolean isPrimary) {
            super(type, data, label, isPrimary);
        }
    }

    public static class EmailData extends TypedData {
        public EmailData(int type, String data, String label, boolean isPrimary) {
            super(type, data, label, isPrimary);
        }
    }

    /**
     * Field names follow the StructuredPostal columns. Equality and toString cover every field.
     */
    public static class PostalData {
        public int type;
        public String label;
        public boolean isPrimary;
        public String street;
        public String pobox;
        public String neighborhood;
        public String city;
        public String region;
        public String postcode;
        public String country;
        public String formattedAddress;

        public PostalData() {
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof PostalData)) {
                return false;
            }
            PostalData p = (PostalData) o;
            return type == p.type && isPrimary == p.isPrimary && same(label, p.label)
                    && same(street, p.street) && same(pobox, p.pobox)
                    && same(neighborhood, p.neighborhood) && same(city, p.city)
                    && same(region, p.region) && same(postcode, p.postcode)
                    && same(country, p.country) && same(formattedAddress, p.formattedAddress);
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(new Object[] {
                    type, label, isPrimary, street, pobox, neighborhood, city, region, postcode,
                    country, formattedAddress
            });
        }

        @Override
        public String toString() {
            return "PostalData[type=" + type + ", label=" + label + ", primary=" + isPrimary
                    + ", street=" + street + ", pobox=" + pobox + ", neighborhood=" + neighborhood
                    + ", city=" + city + ", region=" + region + ", postcode=" + postcode
                    + ", country=" + country + ", formatted=" + formattedAddress + "]";
        }
    }

    public static class ImData extends TypedData {
        public ImData(int type, String data, String label, boolean isPrimary) {
            super(type, data, label, isPrimary);
        }
    }

    public static class WebsiteData extends TypedData {
        public WebsiteData(int type, String data, String label, boolean isPrimary) {
            super(type, data, label, isPrimary);
        }
    }

    /**
     * positionName is the Organization TITLE column.
     */
    public static class OrganizationData {
        public int type;
        public String companyName;
        public String positionName;
        public String department;
        public String label;
        public boolean isPrimary;

        public OrganizationData(int type, String companyName, String positionName,
                String department, String label, boolean isPrimary) {
            this.type = type;
            this.companyName = companyName;
            this.positionName = positionName;
            this.department = department;
            this.label = label;
            this.isPrimary = isPrimary;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof OrganizationData)) {
                return false;
            }
            OrganizationData d = (OrganizationData) o;
            return type == d.type && isPrimary == d.isPrimary
                    && same(companyName, d.companyName) && same(positionName, d.positionName)
                    && same(department, d.department) && same(label, d.label);
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(new Object[] {
                    type, companyName, positionName, department, label, isPrimary
            });
        }
    }

    public static class PhotoData {
        public String formatName;
        public byte[] photoBytes;

        public PhotoData(String formatName, byte[] photoBytes) {
            this.formatName = formatName;
            this.photoBytes = photoBytes;
        }
    }

    private static boolean same(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    private String mDisplayName;
    private String mFirstName;
    private String mMiddleName;
    private String mLastName;
    private String mPrefix;
    private String mSuffix;
    private String mPhoneticFirstName;
    private String mPhoneticMiddleName;
    private String mPhoneticLastName;
    private String mBirthday;
    private String mAccountName;
    private String mAccountType;
    private String mSourceId;
    private String mWelrerioUid;

    private final List<PhoneData> mPhoneList = new ArrayList<PhoneData>();
    private final List<EmailData> mEmailList = new ArrayList<EmailData>();
    private final List<PostalData> mPostalList = new ArrayList<PostalData>();
    private final List<ImData> mImList = new ArrayList<ImData>();
    private final List<WebsiteData> mWebsiteList = new ArrayList<WebsiteData>();
    private final List<OrganizationData> mOrganizationList = new ArrayList<OrganizationData>();
    private final List<PhotoData> mPhotoList = new ArrayList<PhotoData>();
    private final List<String> mNotes = new ArrayList<String>();
    /** Group row ids (GroupMembership GROUP_ROW_ID). */
    private final List<Long> mGroupList = new ArrayList<Long>();

    public ContactStruct() {
    }

    /** Same as getDisplayName. */
    public String getName() {
        return mDisplayName;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public void setDisplayName(String displayName) {
        mDisplayName = displayName;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String firstName) {
        mFirstName = firstName;
    }

    public String getMiddleName() {
        return mMiddleName;
    }

    public void setMiddleName(String middleName) {
        mMiddleName = middleName;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String lastName) {
        mLastName = lastName;
    }

    public String getPrefix() {
        return mPrefix;
    }

    public void setPrefix(String prefix) {
        mPrefix = prefix;
    }

    public String getSuffix() {
        return mSuffix;
    }

    public void setSuffix(String suffix) {
        mSuffix = suffix;
    }

    public String getPhoneticFirstName() {
        return mPhoneticFirstName;
    }

    public void setPhoneticFirstName(String phoneticFirstName) {
        mPhoneticFirstName = phoneticFirstName;
    }

    public String getPhoneticMiddleName() {
        return mPhoneticMiddleName;
    }

    public void setPhoneticMiddleName(String phoneticMiddleName) {
        mPhoneticMiddleName = phoneticMiddleName;
    }

    public String getPhoneticLastName() {
        return mPhoneticLastName;
    }

    public void setPhoneticLastName(String phoneticLastName) {
        mPhoneticLastName = phoneticLastName;
    }

    public String getBirthday() {
        return mBirthday;
    }

    public void setBirthday(String birthday) {
        mBirthday = birthday;
    }

    public String getAccountName() {
        return mAccountName;
    }

    public void setAccountName(String accountName) {
        mAccountName = accountName;
    }

    public String getAccountType() {
        return mAccountType;
    }

    public void setAccountType(String accountType) {
        mAccountType = accountType;
    }

    public void setSourceID(String sourceId) {
        mSourceId = sourceId;
    }

    /** Read by ContactOperator only. */
    String getSourceID() {
        return mSourceId;
    }

    public String getWelrerioUid() {
        return mWelrerioUid;
    }

    /** Set by ContactOperator only. */
    void setWelrerioUid(String uid) {
        mWelrerioUid = uid;
    }

    public List<PhoneData> getPhoneList() {
        return mPhoneList;
    }

    public void addPhone(PhoneData phone) {
        mPhoneList.add(phone);
    }

    public List<EmailData> getEmailList() {
        return mEmailList;
    }

    public void addEmail(int type, String data, String label, boolean isPrimary) {
        mEmailList.add(new EmailData(type, data, label, isPrimary));
    }

    public List<PostalData> getPostalList() {
        return mPostalList;
    }

    public void addPostal(PostalData postal) {
        mPostalList.add(postal);
    }

    public List<ImData> getImList() {
        return mImList;
    }

    public void addIm(int type, String data, String label, boolean isPrimary) {
        mImList.add(new ImData(type, data, label, isPrimary));
    }

    public List<WebsiteData> getWebsiteList() {
        return mWebsiteList;
    }

    public void addWebsite(WebsiteData website) {
        mWebsiteList.add(website);
    }

    public List<OrganizationData> getOrganizationList() {
        return mOrganizationList;
    }

    public void addOrganization(OrganizationData organization) {
        mOrganizationList.add(organization);
    }

    public List<PhotoData> getPhotoList() {
        return mPhotoList;
    }

    public void addPhotoBytes(String formatName, byte[] photoBytes) {
        mPhotoList.add(new PhotoData(formatName, photoBytes));
    }

    public List<String> getNotes() {
        return mNotes;
    }

    public List<Long> getGroupList() {
        return mGroupList;
    }
}
