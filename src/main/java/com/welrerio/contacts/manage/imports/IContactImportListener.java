/*
 * Import progress callbacks that run on the importer's worker thread, so any UI work in an
 * implementation has to be posted to the main thread. Each call that takes ImportingInfo receives
 * the importer's single live instance. Its fields keep changing after the call returns, so a
 * listener that needs a value later must copy it. onError carries only a code and no
 * ImportingInfo.
 */
package com.welrerio.contacts.manage.imports;

import android.accounts.Account;

import com.welrerio.sync.client.vdata.card.ContactStruct;

/**
 * Progress of an import, reported by WelrerioContactsImporter from its worker thread.
 */
public interface IContactImportListener {
    void onStart(ImportingInfo imInfo);

    void onFinished(ImportingInfo imInfo);

    void onImporting(ImportingInfo imInfo);

    void onError(int errCode);

    /**
     * State of the running import; the importer updates one instance as it goes.
     */
    public static class ImportingInfo {
        public int mAccountCount;
        public Account mDstAccount;
        public Account mCurSrcAccount;
        public int mCurSrcAccountIndex;
        public int mContactsCount;
        public int mAccountContactsCount;
        public int mCurrentContactIndex;
        public int mCurAccountContactIndex;
        public ContactStruct mCurrentContact;
        public boolean mIsAdded;
        public int mAddedCount;
    }
}
