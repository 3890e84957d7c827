/*
 * Runs a contact import on its own worker thread and reports progress through an
 * IContactImportListener, either for every contact of some source accounts or for a chosen list of
 * contact ids. Each importContacts call stores the reader, writer and a fresh ImportingInfo, sets
 * STATE_INIT and starts a new thread with the matching runnable. Both runnables pool the candidate
 * ids with the Welrerio account's current contact ids, merge groups whose members differ, and add
 * the remaining contacts one at a time. The volatile mState is read between contacts, so
 * interrupt() from another thread ends the write loops. A paused worker blocks on the mWorkThread
 * monitor until resumeImporting notifies it.
 */
package com.welrerio.contacts.manage.imports;

import android.accounts.Account;
import android.content.Context;
import android.text.TextUtils;

import com.welrerio.common.util.BLog;
import com.welrerio.contacts.manage.imports.contactaccount.ContactImport;
import com.welrerio.contacts.manage.merge.Contact;
import com.welrerio.contacts.manage.merge.ContactIdGroup;
import com.welrerio.contacts.manage.merge.ContactsOprerations;
import com.welrerio.contacts.manage.merge.DuplicatedContacts;
import com.welrerio.contacts.manage.merge.KeyValues;
import com.welrerio.sync.client.vdata.card.ContactOperator;
import com.welrerio.sync.client.vdata.card.ContactStruct;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Copies contacts into the Welrerio account on a worker thread. Candidates are grouped by email,
 * phone and name with the Welrerio account's existing contacts before anything is written.
 */
public class WelrerioContactsImporter {
    /**
     * Values held in mState and returned by getState(). STATE_ERROR is set only by
     * ImportingRunnable when no source accounts were given, and STATE_PAUSE is entered only
     * through pause().
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_INIT = 1;
    public static final int STATE_IMPORTING = 2;
    public static final int STATE_STOP = 3;
    public static final int STATE_PAUSE = 4;
    public static final int STATE_FINISHED = 5;
    public static final int STATE_ERROR = 16;

    private Context mContext;

    /**
     * Ids chosen for the list-based import. ImportPartRunnable reads this list for the starting
     * count, and again to find the ids that fall in no duplicate group.
     */
    private List<Long> mSelectImportList;

    /**
     * Source accounts for the account-based import. A null array makes ImportingRunnable report
     * error code 1 instead of importing.
     */
    private Account[] mSrcAccounts;

    private IContactReader mFrom;
    private IContactWriter mTo;

    /**
     * Volatile so the worker thread sees a state written by another thread, such as interrupt(),
     * without taking a lock.
     */
    private volatile int mState = STATE_NONE;

    /**
     * Also the monitor that pause and resume use to wait and notify. It is replaced on every
     * importContacts call.
     */
    private Thread mWorkThread;

    /**
     * Progress record for one run. The worker changes it in place and passes the same object to
     * each listener callback.
     */
    private IContactImportListener.ImportingInfo mImportingInfo;

    /**
     * Null-object defaults, so the worker calls the filter and listener without checking them for
     * null.
     */
    private IContactImportFilter mFilter = new NullContactImportFilter();
    private IContactImportListener mListener = new NullContactImportListener();

    public WelrerioContactsImporter(Context context, IContactImportFilter filter, IContactImportListener listener) {
        mContext = context;
        if (filter != null) {
            mFilter = filter;
        }
        if (listener != null) {
            mListener = listener;
        }
    }

    /**
     * The worker sees this at its next state check. The write loops then break before the next
     * contact, and no further onImporting or onFinished callbacks come from ImportingRunnable.
     */
    public void interrupt() {
        mState = STATE_STOP;
    }

    /**
     * Account-based import. A null array still starts the thread, with mAccountCount 0, and the
     * thread then reports the error.
     */
    public synchronized void importContacts(Account[] from, IContactReader fromReader,IContactWriter toWriter) {
        mSrcAccounts = from;
        mFrom = fromReader;
        mTo = toWriter;

        mImportingInfo = new IContactImportListener.ImportingInfo();
        mImportingInfo.mAccountCount = mSrcAccounts == null ? 0 : mSrcAccounts.length;

        AccountMgr accountMgr = new AccountMgr(mContext);
        mImportingInfo.mDstAccount = accountMgr.getWelrerioAccount();

        mState = STATE_INIT;
        mWorkThread = new Thread(new ImportingRunnable());
        mWorkThread.start();
    }

    /**
     * List-based import. All selected ids are treated as one batch, so the account count is fixed
     * at 1 and mSrcAccounts is left as it was.
     */
    public synchronized void importContacts(List<Long> selectList,IContactReader fromReader,IContactWriter toWriter) {
        mSelectImportList = selectList;
        mFrom = fromReader;
        mTo = toWriter;

        mImportingInfo = new IContactImportListener.ImportingInfo();
        mImportingInfo.mAccountCount = 1;

        AccountMgr accountMgr = new AccountMgr(mContext);
        mImportingInfo.mDstAccount = accountMgr.getWelrerioAccount();

        mState = STATE_INIT;
        mWorkThread = new Thread(new ImportPartRunnable());
        mWorkThread.start();
    }

    /**
     * Only a running import can be paused. The worker blocks at its next testWaitImporting call,
     * not at once.
     */
    private synchronized void pause() {
        if (mState == STATE_IMPORTING) {
            mState = STATE_PAUSE;
        }
    }

    /**
     * When the import is paused, the worker is blocked in testWaitImporting, so it is woken
     * through resumeImporting.
     */
    private void stop() {
        if (mState == STATE_PAUSE) {
            mState = STATE_STOP;
            resumeImporting();
        } else {
            mState = STATE_STOP;
        }
    }

    /**
     * Only a paused import is resumed. Any other state is left unchanged.
     */
    private void restart() {
        if (mState == STATE_PAUSE) {
            resumeImporting();
        }
    }

    public int getState() {
        return mState;
    }

    /**
     * notify must be called while holding the mWorkThread monitor. The state is written before the
     * monitor is released, so it is already STATE_IMPORTING when the woken worker regains the
     * monitor.
     */
    private void resumeImporting() {
        synchronized (mWorkThread) {
            mWorkThread.notify();
            mState = STATE_IMPORTING;
        }
    }

    /**
     * The state is checked under the same monitor that resumeImporting takes, so a resume cannot
     * run between the check and the wait. Any exception from wait is ignored, and the worker
     * carries on importing.
     */
    private void testWaitImporting() {
        synchronized (mWorkThread) {
            if (mState == STATE_PAUSE) {
                try {
                    mWorkThread.wait();
                }catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Imports the ids in mSelectImportList as one batch. On every path it ends with STATE_FINISHED
     * and onFinished.
     */
    private class ImportPartRunnable implements Runnable {
        private ContactsWriter mWriter;
        private ContactsReader mReader;

        public void run() {
            // This starting total is the raw selection size. doMergeImport later replaces it with
            // the number of merged groups plus single contacts.
            mImportingInfo.mContactsCount = mSelectImportList.size();

            mReader = new ContactsReader(mFrom);

            // An empty selection finishes at once, without onStart.
            if (mImportingInfo.mContactsCount == 0) {
                mState = STATE_FINISHED;
                mListener.onFinished(mImportingInfo);
                return;
            } else {
                // If the import was stopped before the thread ran, onStart and the import are
                // skipped.
                if (mState != STATE_STOP) {
                    mState = STATE_IMPORTING;
                    mListener.onStart(mImportingInfo);
                    // If a pause came in after onStart, the worker waits here before touching any
                    // contact.
                    testWaitImporting();
                    startImportPart();
                }
            }
            // This is reached even after a stop, so this path ends in STATE_FINISHED.
            mState = STATE_FINISHED;
            mListener.onFinished(mImportingInfo);
        }

        /**
         * The writer is created before the stop check, so it exists even when nothing is imported.
         */
        private void startImportPart() {
            mWriter = new ContactsWriter(mContext, mTo);
            if (mState == STATE_STOP) {
                return;
            }

            // The whole selection counts as a single account, so the per-account index starts at
            // zero just once.
            mImportingInfo.mCurAccountContactIndex = 0;
            List<Long> ids = mSelectImportList;
            BLog.d("Select to import contact ids = " + ids);
            doMergeImport(ids,mImportingInfo.mDstAccount,mContext);

        }
        /**
         * Follows the same grouping and writing steps as ImportingRunnable.doMergeImport, with two
         * differences: contacts are written without consulting mFilter, and mContactsCount is set
         * outright rather than adjusted.
         */
        private void doMergeImport(List<Long> ids, Account welrerioAccount, Context context){
            ContactsOprerations contactsOprerations = new ContactsOprerations(context);
            List<Long> welrerioAccountContactIds = contactsOprerations.getAccountContactIds(welrerioAccount);

            // Selected ids are followed by the Welrerio account's own contact ids, so duplicates are
            // found against existing Welrerio contacts too.
            String idStr = "";
            // Only the first id goes in without a leading comma. For example, [4, 9] gives "4,9",
            // and appending Welrerio ids [12] gives "4,9,12".
            for (long id:ids) {
                if (TextUtils.isEmpty(idStr)) {
                    idStr += id;
                }else {
                    idStr += ",";
                    idStr += id;
                }
            }

            for (long id :welrerioAccountContactIds) {
                idStr += ",";
                idStr += id;
            }

            // Groups from email, phone and name are pooled in one list and then passed together to
            // ContactImport.combineByContactId.
            List<ContactIdGroup> allGroup = new ArrayList<ContactIdGroup>();
            ArrayList<KeyValues> resultEmail = contactsOprerations.getEmailFromIds(idStr);
            List<ContactIdGroup> groupedByEmail = ContactImport.groupedByField(resultEmail);
            allGroup.addAll(groupedByEmail);

            ArrayList<KeyValues> resultPhone = contactsOprerations.getPhoneFromIds(idStr);
            List<ContactIdGroup> groupedByPhone = ContactImport.groupedByField(resultPhone);
            allGroup.addAll(groupedByPhone);

            ArrayList<KeyValues> resultName = contactsOprerations.getNameFromIds(idStr);
            List<ContactIdGroup> groupedByName = ContactImport.groupedByField(resultName);
            allGroup.addAll(groupedByName);

            List<ContactIdGroup> groups = ContactImport.combineByContactId(allGroup);
            BLog.d("Groups of duplicate import contact  = " + groups.toString());
        /*check notAllSame*/

            List<Long> importAll = new ArrayList<Long>();
            List<DuplicatedContacts> notAllSameList = new ArrayList<DuplicatedContacts>();
            // Every member of a group is loaded in full, so DuplicatedContacts can compare the
            // actual contact data and not just the matching key.
            for (ContactIdGroup contactIdGroup : groups) {
                DuplicatedContacts dc = new DuplicatedContacts();
                for (long contactId:contactIdGroup) {
                    ContactStruct cs = ContactOperator.load(contactId, context.getContentResolver());
                    Contact contact = new Contact(cs,contactId);
                    dc.addContact(contact);
                }

                // Groups yielding fewer than two not-all-same contacts are not merged. An all-same
                // group without a Welrerio contact has one member copied; the others are kept out
                // of importAll below.
                ContactIdGroup notAll = dc.getNotAllSameContact();
                BLog.d("Not all same Groups of duplicate import contact = " + notAll.toString());
                // Only the ids returned by getNotAllSameContact are loaded again into a new
                // DuplicatedContacts, so the later merge sees just those contacts.
                if (notAll.size()>1) {
                    DuplicatedContacts notAllSame = new DuplicatedContacts();
                    for (long contactId:notAll) {
                        ContactStruct contactStruct = ContactOperator.load(contactId, context.getContentResolver());
                        Contact contact = new Contact(contactStruct,contactId);
                        notAllSame.addContact(contact);
                    }
                    notAllSameList.add(notAllSame);
                } else if (notAll.isEmpty() && Collections.disjoint(contactIdGroup, welrerioAccountContactIds)) {
                    // An all-same group that contains a Welrerio contact adds nothing. Otherwise,
                    // the member that the group's iterator yields first is the one copied.
                    importAll.add(contactIdGroup.iterator().next());
                }

            }
            // Selected ids that fall in no duplicate group are copied as they are, as is the one
            // member taken from each all-same group above.
            for (Long id : mSelectImportList) {
                // An id found in any group is handled through notAllSameList or the all-same rule
                // above, and is never copied again here.
                boolean isBelong = false;
                for (ContactIdGroup contactIdGroup : groups) {
                    if (contactIdGroup.contains(id)){
                        isBelong = true;
                        continue;
                    }
                }
                if (!isBelong) {
                    importAll.add(id);
                }
            }

            // For example, 2 differing groups and 5 single ids give 7, which replaces the
            // selection size set in run().
            mImportingInfo.mContactsCount = notAllSameList.size() + importAll.size();
            for (DuplicatedContacts duplicatedContacts : notAllSameList) {
                BLog.d("Import:Duplicate contact from " + duplicatedContacts.getDuplicateAccountStr());
                Contact c = duplicatedContacts.mergeContactByAccountType("com.welrerio");
                // mergeContactByAccountType may return null. In that case nothing is written, but
                // the indices still advance and mCurrentContact becomes null.
                mImportingInfo.mIsAdded = false;

                if (mState != STATE_STOP && c!=null) {

                    // The same add-or-update choice by raw contact id is made in
                    // ImportingRunnable.doMergeImport.
                    if(c.getRawContactId()==0){
                    mWriter.addWelrerioContact(c.getContactStruct());
                    BLog.d("Import:Add duplicate contact " + c.getDisplayName());
                    } else {
                        ContactOperator.updateWithNotSyncCaller(c.getRawContactId(),c.getContactStruct(), context.getContentResolver());
                        BLog.d("Import:Update contact " + c.getDisplayName()+", raw_contact_id is "+c.getRawContactId());
                    }

                    mImportingInfo.mIsAdded = true;
                    mImportingInfo.mAddedCount++;
                    BLog.d("Import: " + c.getDisplayName() + " ,add count is " + mImportingInfo.mAddedCount);
                }
                // The indices advance for every group, even when nothing was written because of a
                // stop, so progress counts groups processed.
                ++mImportingInfo.mCurrentContactIndex;
                ++mImportingInfo.mCurAccountContactIndex;
                mImportingInfo.mCurrentContact = c == null ? null : c.getContactStruct();
                if (mState != STATE_STOP) {
                    mListener.onImporting(mImportingInfo);
                }
            }
            // Stop and pause are checked before each single contact. The merge loop above checks
            // only for a stop.
            for (long id : importAll) {
                if (mState == STATE_STOP) {
                    break;
                }
                testWaitImporting();
                ContactStruct cs = ContactOperator.load(id, context.getContentResolver());
                // A contact that fails to load is skipped without advancing the indices or calling
                // the listener.
                if (cs == null) {
                    continue;
                }

                // The source id and group list are cleared, so the copy carries neither of them
                // from its original account.
                cs.setSourceID(null);
                if (cs.getGroupList()!=null) {
                    cs.getGroupList().clear();
                }
                mImportingInfo.mIsAdded = false;
                // Checked again because a stop can arrive during the wait or the load that came
                // after the loop's own check.
                if (mState != STATE_STOP) {
                    BLog.d("Import:Add contact " + cs.getDisplayName() + " from Account " + cs.getAccountName()+"("+cs.getAccountType()+")");
                    mWriter.addWelrerioContact(cs);
                    mImportingInfo.mIsAdded = true;
                    mImportingInfo.mAddedCount++;
                    BLog.d("Import: " + cs.getDisplayName() + ",add count is" + mImportingInfo.mAddedCount);
                }


                ++mImportingInfo.mCurrentContactIndex;
                ++mImportingInfo.mCurAccountContactIndex;
                mImportingInfo.mCurrentContact = cs;
                if (mState != STATE_STOP) {
                    mListener.onImporting(mImportingInfo);
                }
            }
        }
    }

    /**
     * Imports every contact of each source account in turn, running the merge once per account. On
     * a stop it leaves mState at STATE_STOP and sends no onFinished.
     */
    private class ImportingRunnable implements Runnable {
        private ContactsWriter mWriter;
        private ContactsReader mReader;

        public void run() {
            // A null account array sets STATE_ERROR and sends only onError(1). An empty array
            // instead leads to a total of zero and onFinished.
            if (mSrcAccounts == null) {
                mState = STATE_ERROR;
                mListener.onError(1);
                return;
            }

            // A first pass sums the id counts of all accounts for onStart, and a null id array
            // counts as zero. startImporting reads the ids again for each account.
            mReader = new ContactsReader(mFrom);
            for (Account ac : mSrcAccounts) {
                long[] contactsIDs = mReader.getContactsIDs(ac);
                if (contactsIDs != null) {
                    mImportingInfo.mContactsCount += contactsIDs.length;
                }
            }

            // With nothing to import, the run finishes without onStart.
            if (mImportingInfo.mContactsCount == 0) {
                mState = STATE_FINISHED;
                mListener.onFinished(mImportingInfo);
            } else {
                if (mState != STATE_STOP) {
                    mState = STATE_IMPORTING;
                    mListener.onStart(mImportingInfo);
                    testWaitImporting();
                    startImporting();
                    // After a stop, the state stays STATE_STOP and onFinished is not sent.
                    if (mState != STATE_STOP) {
                        mState = STATE_FINISHED;
                        mListener.onFinished(mImportingInfo);
                    }
                }
            }
        }

        /**
         * Works through the accounts in array order. mCurSrcAccountIndex is increased before each
         * account's contacts, so it counts accounts started.
         */
        private void startImporting() {
            mWriter = new ContactsWriter(mContext, mTo);

            for (Account ac : mSrcAccounts) {
                if (mState == STATE_STOP) {
                    break;
                }
                testWaitImporting();
                mImportingInfo.mCurSrcAccount = ac;
                ++mImportingInfo.mCurSrcAccountIndex;
                mImportingInfo.mCurAccountContactIndex = 0;
                long[] contactIDs = mReader.getContactsIDs(ac);
                if (contactIDs == null) {
                    continue;
                }
                // The primitive array is boxed into a list, which is the form doMergeImport takes.
                List<Long> ids = new ArrayList<Long>();
                for (long id:contactIDs) {
                    ids.add(id);
                }
                doMergeImport(ids,mImportingInfo.mDstAccount,mContext);

            }
        }

        /**
         * The Welrerio account's ids are queried again for each source account. The grouping for a
         * later account therefore sees whatever that account holds by then.
         */
        private void doMergeImport(List<Long> ids, Account welrerioAccount,Context context) {
            ContactsOprerations contactsOprerations = new ContactsOprerations(context);
            List<Long> welrerioAccountContactIds = contactsOprerations.getAccountContactIds(welrerioAccount);

            // The listed ids come first, then every contact already in the Welrerio account, so
            // duplicates are found against existing Welrerio contacts as well as within the batch.
            // For example, ids [3, 7] and account ids [10] give "3,7,10".
            String idStr = "";
            for (long id:ids) {
                if (TextUtils.isEmpty(idStr)) {
                    idStr += id;
                }else {
                    idStr += ",";
                    idStr += id;
                }
            }

            for (long id :welrerioAccountContactIds) {
                idStr += ",";
                idStr += id;
            }

            // Groups from email, phone and name are pooled in one list and then passed together to
            // ContactImport.combineByContactId.
            List<ContactIdGroup> allGroup = new ArrayList<ContactIdGroup>();
            ArrayList<KeyValues> resultEmail = contactsOprerations.getEmailFromIds(idStr);
            List<ContactIdGroup> groupedByEmail = ContactImport.groupedByField(resultEmail);
            allGroup.addAll(groupedByEmail);

            ArrayList<KeyValues> resultPhone = contactsOprerations.getPhoneFromIds(idStr);
            List<ContactIdGroup> groupedByPhone = ContactImport.groupedByField(resultPhone);
            allGroup.addAll(groupedByPhone);

            ArrayList<KeyValues> resultName = contactsOprerations.getNameFromIds(idStr);
            List<ContactIdGroup> groupedByName = ContactImport.groupedByField(resultName);
            allGroup.addAll(groupedByName);

            List<ContactIdGroup> groups = ContactImport.combineByContactId(allGroup);
            BLog.d("Groups of duplicate import contact  = " + groups.toString());
        /*check notAllSame*/

            List<Long> importAll = new ArrayList<Long>();
            List<DuplicatedContacts> notAllSameList = new ArrayList<DuplicatedContacts>();
            // Every member of a group is loaded in full, so DuplicatedContacts can compare the
            // contact data.
            for (ContactIdGroup contactIdGroup : groups) {
                DuplicatedContacts dc = new DuplicatedContacts();
                for (long contactId:contactIdGroup) {
                    ContactStruct cs = ContactOperator.load(contactId, context.getContentResolver());
                    Contact contact = new Contact(cs,contactId);
                    dc.addContact(contact);
                }

                ContactIdGroup notAll = dc.getNotAllSameContact();
                BLog.d("Not all same Groups of duplicate import contact = " + notAll.toString());
                // Only the ids returned by getNotAllSameContact are loaded again into a new
                // DuplicatedContacts, so the merge sees just those.
                if (notAll.size()>1) {
                    DuplicatedContacts notAllSame = new DuplicatedContacts();
                    for (long contactId:notAll) {
                        ContactStruct contactStruct = ContactOperator.load(contactId, context.getContentResolver());
                        Contact contact = new Contact(contactStruct,contactId);
                        notAllSame.addContact(contact);
                    }
                    notAllSameList.add(notAllSame);
                } else if (notAll.isEmpty() && Collections.disjoint(contactIdGroup, welrerioAccountContactIds)) {
                    // An all-same group without a Welrerio contact has one member copied.
                    importAll.add(contactIdGroup.iterator().next());
                }

            }
            // Ids that fall in no duplicate group are imported as they are, as is the one member
            // taken from each all-same group above. The other members of a group yielding fewer
            // than two not-all-same contacts are neither merged nor copied.
            for (Long id : ids) {
                // An id found in any group is left to the merge or the all-same rule above, and is
                // not copied again here.
                boolean isBelong = false;
                for (ContactIdGroup contactIdGroup : groups) {
                    if (contactIdGroup.contains(id)){
                        isBelong = true;
                        continue;
                    }
                }
                if (!isBelong) {
                    importAll.add(id);
                }
            }


            // This account's figure, for example 7 for 2 differing groups and 5 standalone ids,
            // takes the place of its id count in the total summed across all accounts in run().
            mImportingInfo.mAccountContactsCount = notAllSameList.size() + importAll. size();
            // For example, if the total from run() was 25 and this account read 10 ids that came
            // to 7 after grouping, the total becomes 22.
            mImportingInfo.mContactsCount += notAllSameList.size() + importAll. size() - ids.size();
            for (DuplicatedContacts duplicatedContacts : notAllSameList) {
                BLog.d("Import:Duplicate contact from " + duplicatedContacts.getDuplicateAccountStr());
                Contact c = duplicatedContacts.mergeContactByAccountType("com.welrerio");
                mImportingInfo.mIsAdded = false;
                // A contact that the filter rejects is neither added nor updated, but it still
                // advances the indices and is reported through onImporting.
                if (mState != STATE_STOP && c !=null && !mFilter.filterContact(c.getContactStruct())) {
                    // A raw contact id of 0 means the merged result has no existing row, so it is
                    // added to the Welrerio account. Otherwise that raw contact is updated in place.
                    if(c.getRawContactId()==0){
                        mWriter.addWelrerioContact(c.getContactStruct());
                        BLog.d("Import:Add duplicate contact " + c.getDisplayName());
                    } else {
                        ContactOperator.updateWithNotSyncCaller(c.getRawContactId(),c.getContactStruct(), context.getContentResolver());
                        BLog.d("Import:Update contact " + c.getDisplayName()+", raw_contact_id is "+c.getRawContactId());
                    }

                    mImportingInfo.mIsAdded = true;
                    mImportingInfo.mAddedCount++;
                    BLog.d("Import:" + c.getDisplayName() + ",add count is " + mImportingInfo.mAddedCount);
                }

                ++mImportingInfo.mCurrentContactIndex;
                ++mImportingInfo.mCurAccountContactIndex;
                mImportingInfo.mCurrentContact = c == null ? null : c.getContactStruct();
                if (mState != STATE_STOP) {
                    mListener.onImporting(mImportingInfo);
                }
            }

            // Stop and pause are checked before each single contact. The merge loop above checks
            // only for a stop.
            for (long id : importAll) {
                if (mState == STATE_STOP) {
                    break;
                }
                testWaitImporting();
                ContactStruct cs = ContactOperator.load(id, context.getContentResolver());
                // A contact that fails to load is skipped without advancing the indices or calling
                // the listener.
                if (cs == null) {
                    continue;
                }

                // The source id and group list are cleared before the filter runs, so the filter
                // sees the contact exactly as it would be written.
                cs.setSourceID(null);
                if (cs.getGroupList()!=null) {
                    cs.getGroupList().clear();
                }
                mImportingInfo.mIsAdded = false;
                if (mState != STATE_STOP && !mFilter.filterContact(cs)) {
                    BLog.d("Import:Add contact " + cs.getDisplayName() + " from Account " + cs.getAccountName()+"("+cs.getAccountType()+")");
                    mWriter.addWelrerioContact(cs);
                    mImportingInfo.mIsAdded = true;
                    mImportingInfo.mAddedCount++;
                    BLog.d("Import:" + cs.getDisplayName() + ",add count is " + mImportingInfo.mAddedCount);
                }

                // The indices advance even when the filter rejected the contact, so they count
                // contacts processed, while mAddedCount counts contacts written.
                ++mImportingInfo.mCurrentContactIndex;
                ++mImportingInfo.mCurAccountContactIndex;
                mImportingInfo.mCurrentContact = cs;
                if (mState != STATE_STOP) {
                    mListener.onImporting(mImportingInfo);
                }
            }
        }


    }
}
