/*
 * List helpers that treat a null list as empty, giving an empty array or a size of zero.
 */
package com.welrerio.contacts.model;

import java.util.List;

public class StringUtil {
    public static long[] toLongArray(List<Long> list) {
        long[] target;
        if (list != null) {
            int size = list.size();
            target = new long[size];
            for (int i = 0; i < size; ++i) {
                // Unboxing means a null element throws NullPointerException.
                target[i] = list.get(i);
            }

        } else{
            target = new long[0];
        }

        return target;
    }

    public static int getListSize(List<?> list) {
        return list != null ? list.size() : 0;
    }
}
