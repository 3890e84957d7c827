/*
 * One yes or no decision per contact, which an import asks before it imports that contact.
 */
package com.welrerio.contacts.manage.imports;

import com.welrerio.sync.client.vdata.card.ContactStruct;

public interface IContactImportFilter {
    /**
     * True means the contact is filtered out and not imported.
     */
    boolean filterContact(ContactStruct cs);
}
