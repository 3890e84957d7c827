/*
 * Every call builds a new ContactMerge for the given context; nothing is cached or shared.
 */
package com.welrerio.contacts.manage.merge;

import android.content.Context;

public class MergeHandlerFactory {

    public static MergeHandler newInstanceContactMergeHandler(Context context) {
        return new ContactMerge(context);
    }
}
