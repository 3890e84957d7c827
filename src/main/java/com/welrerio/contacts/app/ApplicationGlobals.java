/*
 * Holds constants shared across the app; here, just a notification id.
 */
package com.welrerio.contacts.app;

public class ApplicationGlobals {
    /**
     * Id of the notification that asks the user to merge duplicate contacts.
     */
    public static final int NOTIFICATION_ID_NEED_MERGE = 1;
}
