/*
 * Reads rows from the Android contacts provider and turns them into lists of KeyValues, each
 * pairing a raw contact id with a char-array key built from a phone number, an email address or a
 * display name. Most queries keep only non-deleted raw contacts of account type com.welrerio. The
 * *FromIds methods instead take a caller-built, comma-separated id list that is spliced into the
 * selection. Where a size is given, keys keep only their last PHONE_SIZE, EMAIL_SIZE or NAME_SIZE
 * characters, and sortList orders every KeyValues list so that equal keys end up next to each
 * other. All queries go through the one ContentResolver taken from the constructor's Context.
 */
package com.welrerio.contacts.manage.merge;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;

import com.welrerio.common.util.BLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Provides the basic operations in ContentProvider
 */
public class ContactsOprerations {

	private static final String TAG = "ContactsOprerations";

	private static final String SELECTION_ALL = RawContacts.DELETED + "=0";
	/**
	 * Non-deleted raw contacts of account type com.welrerio; the phone and email queries repeat this
	 * filter inline as a subquery.
	 */
	private static final String SELECTION_ALL_WELRERIO = RawContacts.ACCOUNT_TYPE + "=" + "'" + "com.welrerio" + "'" + " and " + RawContacts.DELETED + "=0";

	// define the sort value
	private static final int PHONE_SIZE = 8;
	/**
	 * These sizes are the upper bounds passed to getSortValue. A longer value keeps only its
	 * trailing characters, so two numbers that share their last 8 digits get the same phone key.
	 */
	private static final int EMAIL_SIZE = 32;
	private static final int NAME_SIZE = 40;

	/**
	 * This is set once in the constructor and shared by every query below.
	 */
	private ContentResolver mResolver;

	/**
	 * The list is sorted in place, first by key length with shorter keys first, then char by char
	 * by code difference. For example, "99" sorts before "100" because 2 < 3, and "abc" sorts
	 * before "abd" because 'c' - 'd' is negative. The result is 0 only for identical arrays, which
	 * matches KeyValues.equals. Char and length differences fit in an int, so the subtraction
	 * cannot overflow.
	 */
	private void sortList(ArrayList<KeyValues> alist) {
		Collections.sort(alist, new Comparator<KeyValues>() {
			@Override
			public int compare(KeyValues left, KeyValues right) {
				char[] cleft = left.value();
				char[] cright = right.value();
				if (cleft.length == cright.length) {
					for (int i = 0; i < cleft.length; i++) {
						if (cleft[i] - cright[i] != 0) {
							return cleft[i] - cright[i];
						}
					}
					return 0;
				} else {
					return cleft.length - cright.length;
				}
			}
		});
	}

	/**
	 * Only the plain space character is removed, so "John Smith" becomes "JohnSmith"; tabs and
	 * other whitespace stay. Callers skip empty names before calling this.
	 */
	private String formatDisplayName(String name) {
		return name.replace(" ", "");
	}

	/**
	 * Keeps the last l characters when the value is at least l long. For example, "13912345678"
	 * (11 chars) with l = 8 becomes "12345678"; shorter values are returned whole.
	 */
	private char[] getSortValue(String value, int l) {
		int length = value.length();
		if (length >= l) {
			return value.substring(length - l).toCharArray();
		}
		return value.toCharArray();
	}

	/**
	 * Keeps the whole string, used where keys are not truncated.
	 */
	private char[] getSortValue(String value) {
		return value.toCharArray();
	}

	public ContactsOprerations(Context context) {
		this.mResolver = context.getContentResolver();
	}

	/**
	 * Maps each non-deleted com.welrerio raw contact id to whether its SYNC4 column reads as a
	 * non-zero int. The map is empty when the query returns no cursor.
	 */
	public HashMap<Long, Boolean> getSocialContacts() {
		HashMap<Long, Boolean> isFriend_list = new HashMap<Long, Boolean>();

		Cursor cursor = mResolver.query(RawContacts.CONTENT_URI, new String[] {RawContacts._ID, RawContacts.SYNC4}, SELECTION_ALL_WELRERIO, null, null);
		if (null != cursor) {
			try {
				while (cursor.moveToNext()) {
					long id = cursor.getLong(0);
					boolean isSocial = cursor.getInt(1) != 0;
					isFriend_list.put(id, isSocial);
				}

			} finally {
				cursor.close();
			}
		}
		return isFriend_list;
	}

	/**
	 * Deletes nothing; it returns the ids of non-deleted com.welrerio raw contacts whose SYNC4 value
	 * is 0.
	 */
	public HashSet<Long> deleteNotSocialContact(){
		HashSet<Long> notFriend_list = new HashSet<Long>();
		Cursor cursor = mResolver.query(RawContacts.CONTENT_URI, new String[] {RawContacts._ID, RawContacts.SYNC4}, SELECTION_ALL_WELRERIO, null, null);
		if (null != cursor) {
			try {
				while (cursor.moveToNext()) {
					long id = cursor.getLong(0);
					boolean isSocial = cursor.getInt(1) != 0;
					// Only rows whose SYNC4 reads as 0 are kept, the same ids that
					// getSocialContacts maps to false.
					if(!isSocial){
						notFriend_list.add(id);
					}
				}
			} finally {
				cursor.close();
			}
		}
		return notFriend_list;
	}
	/**
	 * Each non-empty number of a non-deleted com.welrerio raw contact is normalized by
	 * Utils.formatPhoneNumber and cut to its last PHONE_SIZE chars. A raw contact with several
	 * numbers yields several entries that share its id.
	 */
	public ArrayList<KeyValues> getPhoneList() {
		BLog.d(TAG, "Begin to Get Welrerio Phone from DB");
		Cursor phone;
		ArrayList<KeyValues> phones_list = new ArrayList<KeyValues>();
		phone = mResolver.query(Phone.CONTENT_URI, new String[] {Phone.RAW_CONTACT_ID, Phone.NUMBER},
				Phone.RAW_CONTACT_ID + " IN " + "(SELECT " + RawContacts._ID + " FROM "
						+ "raw_contacts where " + RawContacts.ACCOUNT_TYPE + "=" + "'"
						+ "com.welrerio" + "'" + " and " + RawContacts.DELETED + "=0" + " )", null,
				null);

		if (null != phone) {
			try {
				while (phone.moveToNext()) {
					long id = phone.getLong(0);
					String number = phone.getString(1);
					if (TextUtils.isEmpty(number)) {
						continue;
					}
					char[] value = getSortValue(Utils.formatPhoneNumber(number), PHONE_SIZE);
					KeyValues values = new KeyValues(id, value);
					phones_list.add(values);
				}
			} finally {
				// Sorting sits in finally, so if reading a row throws, the rows read so far are
				// still sorted before the cursor closes; the exception still propagates.
				sortList(phones_list);
				phone.close();
			}
		}
		BLog.d(TAG, "Get Welrerio Phone List from DB end");
		return phones_list;
	}

	/**
	 * Reads the same rows as getPhoneList but keeps the whole formatted number. formatPhoneValue
	 * can cut these keys to PHONE_SIZE later.
	 */
	public ArrayList<KeyValues> getPhoneNoFormatList() {
		BLog.d(TAG, "Begin to Get Welrerio Phone no format List from DB");
		Cursor phone;
		ArrayList<KeyValues> phones_list = new ArrayList<KeyValues>();
		phone = mResolver.query(Phone.CONTENT_URI, new String[] {Phone.RAW_CONTACT_ID, Phone.NUMBER},
				Phone.RAW_CONTACT_ID + " IN " + "(SELECT " + RawContacts._ID + " FROM "
						+ "raw_contacts where " + RawContacts.ACCOUNT_TYPE + "=" + "'"
						+ "com.welrerio" + "'" + " and " + RawContacts.DELETED + "=0" + " )", null,
				null);

		if (null != phone) {
			try {
				while (phone.moveToNext()) {
					long id = phone.getLong(0);
					String number = phone.getString(1);
					if (TextUtils.isEmpty(number)) {
						continue;
					}
					char[] value = getSortValue(Utils.formatPhoneNumber(number));
					KeyValues values = new KeyValues(id, value);
					phones_list.add(values);
				}
			} finally {
				sortList(phones_list);
				phone.close();
			}
		}
		BLog.d(TAG, "Get Welrerio Email List from DB end");
		return phones_list;
	}

	/**
	 * format the phone value to the correct sort value
	 * @param list
	 * @return sorted value
	 */
	public ArrayList<KeyValues> formatPhoneValue(ArrayList<KeyValues> list) {
		// Builds a new list and leaves the input list and its entries unchanged.
		long t1 = System.currentTimeMillis();
		ArrayList<KeyValues> phones_list = new ArrayList<KeyValues>();
		for (KeyValues value : list) {
			// String.valueOf(char[]) turns the key back into text so it can be cut to its last
			// PHONE_SIZE chars.
			char[] chars = getSortValue(String.valueOf(value.value()), PHONE_SIZE);
			KeyValues values = new KeyValues(value.id(), chars);
			phones_list.add(values);
		}
		// Re-sorting is needed because truncation changes key lengths and so changes the order.
		// For example, "22345678" (8) first sorts before "9912345678" (10), but after the second
		// becomes "12345678" it must come first.
		sortList(phones_list);
		long t2 = System.currentTimeMillis();
		BLog.d(TAG, "Format Phone Value spend time = " + (t2 - t1) + "ms");
		return phones_list;
	}

	/**
	 * Keeps each non-empty email of a non-deleted com.welrerio raw contact that Utils.isEmail
	 * accepts after Utils.formatEmail. The key is the formatted address cut to its last EMAIL_SIZE
	 * chars.
	 */
	public ArrayList<KeyValues> getEmailList() {
		BLog.d(TAG, "Begin to Get Welrerio Phone no format List from DB");
		Cursor mail;
		String data;
		ArrayList<KeyValues> emails_list = new ArrayList<KeyValues>();
		mail = mResolver.query(Email.CONTENT_URI, new String[] {Email.RAW_CONTACT_ID, Email.DATA},
				Email.RAW_CONTACT_ID
						+ " IN "
						+ "(SELECT "
						+ RawContacts._ID
						+ " FROM "
						+ "raw_contacts where "
						+ RawContacts.ACCOUNT_TYPE
						+ "="
						+ "'"
						+ "com.welrerio"
						+ "'"
						+ " and "
						+ RawContacts.DELETED + "=0" + " )", null, null);

		if (null != mail) {
			try {
				while (mail.moveToNext()) {
					long id_l = mail.getLong(0);
					data = mail.getString(1);
					if (TextUtils.isEmpty(data)) {
						continue;
					}
					if (!Utils.isEmail(Utils.formatEmail(data))) {
						continue;
					}
					KeyValues values = new KeyValues(id_l, getSortValue(Utils.formatEmail(data), EMAIL_SIZE));
					emails_list.add(values);
				}
			} finally {
				sortList(emails_list);
				mail.close();
			}
		}
		BLog.d(TAG, "Get Welrerio Email List from DB end");
		return emails_list;
	}

	/**
	 * One key per named, non-deleted com.welrerio raw contact: the name without spaces, cut to its
	 * last NAME_SIZE characters. Rows with an empty name are skipped.
	 */
	public ArrayList<KeyValues> getContactsName() {
		String d_name;
		ArrayList<KeyValues> name_list = new ArrayList<KeyValues>();
		Cursor cursor = mResolver.query(RawContacts.CONTENT_URI, new String[] {RawContacts._ID, RawContacts.DISPLAY_NAME_PRIMARY},
				SELECTION_ALL_WELRERIO, null, null);
		if (null != cursor) {
			try {
				while (cursor.moveToNext()) {
					long id_l = cursor.getLong(0);
					d_name = cursor.getString(1);
					if (TextUtils.isEmpty(d_name)) {
						continue;
					}
					KeyValues values = new KeyValues(id_l, getSortValue(formatDisplayName(d_name), NAME_SIZE));
					name_list.add(values);
				}
			} finally {
				sortList(name_list);
				cursor.close();
			}
		}
		BLog.d(TAG, "Get Welrerio Name List from DB end ");
		return name_list;
	}

	/**
	 * ids is inserted into the SQL text as is, so it must be a comma-separated list of numeric raw
	 * contact ids such as "12,15,40". This selection has no account or deleted filter, and keys
	 * are built as in getEmailList.
	 */
	public ArrayList<KeyValues> getEmailFromIds(String ids) {
		Cursor mail;
		String data;
		ArrayList<KeyValues> emails_list = new ArrayList<KeyValues>();
		String selection = Email.RAW_CONTACT_ID + " in " + "(" + ids + ") ";
		mail = mResolver.query(Email.CONTENT_URI, new String[] {Email.RAW_CONTACT_ID, Email.DATA},
				selection, null, null);

		if (null != mail) {
			try {
				while (mail.moveToNext()) {
					long id_l = mail.getLong(0);
					data = mail.getString(1);
					if (TextUtils.isEmpty(data)) {
						continue;
					}
					if (!Utils.isEmail(Utils.formatEmail(data))) {
						continue;
					}
					KeyValues values = new KeyValues(id_l, getSortValue(Utils.formatEmail(data), EMAIL_SIZE));
					emails_list.add(values);
				}
			} finally {
				sortList(emails_list);
				mail.close();
			}
		}
		return emails_list;

	}

	/**
	 * Keys are whole formatted numbers, as in getPhoneNoFormatList and not getPhoneList. The same
	 * ids rules as getEmailFromIds apply, with no deleted filter.
	 */
	public ArrayList<KeyValues> getPhoneFromIds(String ids) {
		Cursor phone;
		ArrayList<KeyValues> phones_list = new ArrayList<KeyValues>();
		String selection = Phone.RAW_CONTACT_ID + " in " + "(" + ids + ")";
		phone = mResolver.query(Phone.CONTENT_URI, new String[] {Phone.RAW_CONTACT_ID, Phone.NUMBER},
				selection, null, null);

		if (null != phone) {
			try {
				while (phone.moveToNext()) {
					long id = phone.getLong(0);
					String number = phone.getString(1);
					if (TextUtils.isEmpty(number))
						continue;
					char[] value = getSortValue(Utils.formatPhoneNumber(number));
					KeyValues values = new KeyValues(id, value);
					phones_list.add(values);
				}
			} finally {
				sortList(phones_list);
				phone.close();
			}
		}
		return phones_list;
	}

	/**
	 * Builds name keys as getContactsName does, but for the given ids, with no account or deleted
	 * filter.
	 */
	public ArrayList<KeyValues> getNameFromIds(String ids) {
		ArrayList<KeyValues> name_list = new ArrayList<KeyValues>();
		String selection = RawContacts._ID + " in " + "(" + ids + ")";
		Cursor cursor = mResolver.query(RawContacts.CONTENT_URI, new String[] {RawContacts._ID, RawContacts.DISPLAY_NAME_PRIMARY},
				selection, null, null);

		if (null != cursor) {
			try {
				while (cursor.moveToNext()) {
					String d_name;
					long id_l = cursor.getLong(0);
					d_name = cursor.getString(1);
					if (TextUtils.isEmpty(d_name))
						continue;
					KeyValues values = new KeyValues(id_l, getSortValue(formatDisplayName(d_name), NAME_SIZE));
					name_list.add(values);
				}
			} finally {
				sortList(name_list);
				cursor.close();
			}
		}
		return name_list;
	}

	/**
	 * Returns the non-deleted raw contact ids of the given account, matched on both type and name
	 * and bound as selection arguments. The ids come in provider order and are not sorted.
	 */
	public List<Long> getAccountContactIds(Account ac) {
		String selection = RawContacts.ACCOUNT_TYPE + "=?" + " and " + RawContacts.ACCOUNT_NAME + "=?"
				+ " " + " and " + RawContacts.DELETED + "=0";
		Cursor cursor = mResolver.query(RawContacts.CONTENT_URI, new String[] {RawContacts._ID},
				selection, new String[] {ac.type, ac.name}, null);
		List<Long> ids = new ArrayList<Long>();

		if (null != cursor) {
			try {
				while (cursor.moveToNext()) {
					long id_l = cursor.getLong(0);
					ids.add(id_l);
				}
			} finally {
				cursor.close();
			}
		}
		return ids;
	}

	public ArrayList<KeyValues> getNameFromIdsAndAccount(String ids, Account ac) {
		ArrayList<KeyValues> name_list = new ArrayList<KeyValues>();
		// The outer parentheses make DELETED=0 apply to both branches of the OR. Without them, AND
		// binds tighter and deleted rows listed in ids would match. A row matching both branches
		// is still one row and yields one entry.
		String selection = "(" + RawContacts._ID + " in " + "(" + ids + ")" + " or " + "(" + RawContacts.ACCOUNT_TYPE + "=?" + " and " + RawContacts.ACCOUNT_NAME + "=?"
				+ " "
				+ ")) and " + RawContacts.DELETED + "=0";
		Cursor cursor = mResolver.query(RawContacts.CONTENT_URI, new String[] {RawContacts._ID, RawContacts.DISPLAY_NAME_PRIMARY},
				selection, new String[] {ac.type, ac.name}, null);

		if (null != cursor) {
			try {
				while (cursor.moveToNext()) {
					String d_name;
					long id_l = cursor.getLong(0);
					d_name = cursor.getString(1);
					if (TextUtils.isEmpty(d_name))
						continue;
					KeyValues values = new KeyValues(id_l, getSortValue(formatDisplayName(d_name), NAME_SIZE));
					name_list.add(values);
				}
			} finally {
				sortList(name_list);
				cursor.close();
			}
		}
		return name_list;
	}
}
