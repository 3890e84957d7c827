/*
 * An IContactImportFilter whose filterContact returns true for every contact, whatever it holds.
 */
package com.welrerio.contacts.manage.imports;

import com.welrerio.sync.client.vdata.card.ContactStruct;

public class NullContactImportFilter implements IContactImportFilter {
    @Override
    public boolean filterContact(ContactStruct cs) {
        return true;
    }
}
