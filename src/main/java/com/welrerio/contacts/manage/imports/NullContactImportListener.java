/*
 * An IContactImportListener whose four callbacks do nothing, for callers that need a listener but
 * ignore import progress and errors.
 */
package com.welrerio.contacts.manage.imports;

public class NullContactImportListener implements IContactImportListener {
    @Override
    public void onStart(ImportingInfo imInfo) {

    }

    @Override
    public void onFinished(ImportingInfo imInfo) {

    }

    @Override
    public void onImporting(ImportingInfo imInfo) {

    }

    @Override
    public void onError(int errCode) {

    }

}
