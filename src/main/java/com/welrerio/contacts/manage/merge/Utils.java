/*
 * Normalizers that turn phone numbers, e-mails and names into comparison keys, plus small checks
 * and conversions. The format methods never return null: they map null to an empty string, so two
 * missing values give equal keys. stringEqual makes the same choice for null versus empty.
 */
package com.welrerio.contacts.manage.merge;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Patterns;

import com.welrerio.contacts.model.StringUtil;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The keys that contacts are compared by, and small helpers of the merge and import screens.
 */
public class Utils {

    /**
     * Keeps the digits and a leading "+", so "+86 139-1234 5678" and "+8613912345678" give the
     * same key.
     */
    public static String formatPhoneNumber(String number) {
        if (number == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < number.length(); i++) {
            char c = number.charAt(i);
            // A "+" is kept only while nothing has been kept yet, even if other characters came
            // before it. So "00+1" gives "001", "+1+2" gives "+12", and "tel:+1" gives "+1".
            // Character.isDigit also accepts non-ASCII digits, and they are kept unchanged.
            if (Character.isDigit(c) || (c == '+' && sb.length() == 0)) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Without spaces, as the merge card shows it: " Ann@Mail.example " gives "Ann@Mail.example".
     */
    public static String formatEmail(String email) {
        // Only the plain space is removed; tabs stay and letter case is kept, so addresses that
        // differ only in case give different keys.
        return email == null ? "" : email.replace(" ", "");
    }

    /**
     * Without spaces, so "Ann Lee" and "AnnLee" give the same key.
     */
    public static String formatDisplayName(String name) {
        return name == null ? "" : name.replace(" ", "");
    }

    public static boolean isEmail(String email) {
        // Null or empty is rejected before the pattern runs, and the whole string must match, so
        // any text around an address fails.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * True when the name holds a Chinese character.
     */
    public static boolean isChineseName(String name) {
        if (name != null) {
            for (int i = 0; i < name.length(); i++) {
                // Only the main CJK Unified Ideographs block counts. Characters of the extension
                // blocks arrive from charAt as surrogate chars, which never fall in that block.
                if (Character.UnicodeBlock.of(name.charAt(i)) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The last l characters of the value, or the whole value when it is shorter.
     */
    public static String getSortValue(String value, int l) {
        // value must not be null and l must not be negative, since a negative l makes substring
        // start past the end and throw. With l = 4, "13912345678" gives "5678", "abc" stays "abc",
        // and l = 0 gives "".
        return value.length() > l ? value.substring(value.length() - l) : value;
    }

    /**
     * A null and an empty string count as equal.
     */
    public static boolean stringEqual(String left, String right) {
        // TextUtils.equals is case-sensitive, so "a" and "A" still differ.
        return TextUtils.equals(left == null ? "" : left, right == null ? "" : right);
    }

    /**
     * Null when there are no bytes or they are no image.
     */
    public static Bitmap loadImage(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        // decodeByteArray returns null for bytes it cannot decode, which gives the null described
        // above. The bitmap is decoded at full size with default options.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static long[] toLongArray(Collection<Long> ids) {
        // The copy takes the collection's iteration order.
        return StringUtil.toLongArray(new ArrayList<Long>(ids));
    }

    /**
     * True where AsyncTask.executeOnExecutor exists.
     */
    public static boolean isSDKAvailable() {
        // HONEYCOMB is API level 11; callers branch on this before calling executeOnExecutor.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
