/*
 * Pairs a raw contact id with a char-array key. Equality and hashCode use only the key, so entries
 * of different contacts with the same key are equal, matching a zero result from sortList. The
 * array is stored and returned by reference, not copied.
 */
package com.welrerio.contacts.manage.merge;

public class KeyValues {

	private long mId;
	private char[] mValue;

	public KeyValues(long id, char[] v) {
		mId = id;
		mValue = v;
	}

	public long id() {
		return mId;
	}

	public char[] value() {
		return mValue;
	}

	@Override
	public String toString() {
		return "id = " + mId + ", value = " + new String(mValue);
	}

	@Override
	public int hashCode() {
		return new String(mValue).hashCode();
	}

	@Override
	public boolean equals(Object o) {
		boolean equal = false;
		if (!(o instanceof KeyValues)) {
			return equal;
		}

		equal = true;
		int ll = mValue.length;
		int rl = ((KeyValues) o).mValue.length;
		if (ll == rl) {
			for (int i = 0; i < ll; ++i) {
				if (mValue[i] != ((KeyValues) o).mValue[i]) {
					return false;
				}
			}
		} else {
			equal = false;
		}

		return equal;
	}
}
