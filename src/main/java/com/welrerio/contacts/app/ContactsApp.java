/*
 * A start-up hook that keeps no state, so every call to onCreate issues another scan request to
 * the management service.
 */
package com.welrerio.contacts.app;

import android.app.Application;

import com.welrerio.contacts.manage.merge.ContactManagementService;

/**
 * Start-up work of the contacts part of the application.
 */
public class ContactsApp {

    /**
     * Asks the management service for its background scan of duplicate contacts; the service
     * itself waits and keeps to its cool-down.
     */
    public void onCreate(Application application) {
        ContactManagementService.scanAfterContactChange(application);
    }
}
