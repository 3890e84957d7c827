/*
 * Reads each named field by reflection on every comparison and compares the texts with a Collator
 * for the default locale. It moves to the next field only on a tie, so the fields act as primary
 * key, secondary key and so on. A field that is missing or not public ends the sort with
 * IllegalArgumentException.
 */
package com.welrerio.contacts.manage.imports.activity;

import java.text.Collator;
import java.util.Comparator;

/**
 * Compares objects by the text of their public fields, taken in the given order; order 1 sorts
 * ascending and -1 descending. A null value sorts before any text.
 */
public class ImportComparator implements Comparator<Object> {
    private String[] mFields;
    private int mOrder;
    private Collator mCollator = Collator.getInstance();

    public ImportComparator(String[] fields, int order) {
        mFields = fields;
        mOrder = order;
    }

    @Override
    public int compare(Object left, Object right) {
        for (String field : mFields) {
            String l = valueOf(left, field);
            String r = valueOf(right, field);
            int result;
            if (l == null || r == null) {
                // Null scores 0 and text scores 1. So null against "Ann" gives 0 - 1 = -1, which
                // puts null first when ascending, and two nulls tie at 0 and fall through to the
                // next field.
                result = (l == null ? 0 : 1) - (r == null ? 0 : 1);
            } else {
                result = mCollator.compare(l, r);
            }
            if (result != 0) {
                // With order -1, a result of -1 (left first) becomes 1, which reverses the sort.
                return result * mOrder;
            }
        }
        return 0;
    }

    private static String valueOf(Object o, String field) {
        try {
            // getField sees only public fields, inherited ones included. Numbers are compared as
            // text, so "10" sorts before "9".
            Object value = o.getClass().getField(field).get(o);
            return value == null ? null : value.toString();
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException("No field " + field + " in " + o.getClass(), e);
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException("Field " + field + " of " + o.getClass() + " is not readable", e);
        }
    }
}
