/*
 * Lists non-deleted raw contacts whose account type is not com.welrerio (or is null), lets the
 * user pick some, and hands their raw ids to the shared ImportContactCondition before an importing
 * dialog opens. On create, ImportTask reads the raw contacts and then their phone numbers and
 * emails on a background thread, applies the checked filters, sorts by name and builds the
 * adapter; LoadIconTask then fills in photos. Each filter checkbox updates the condition and
 * reruns FilterTask over the cached full list. A selection is kept both on each ContactLookup and
 * in mIsSelected by list position, and submit turns the selected positions into raw ids before the
 * handler shows ContactsImportingDlg.
 */
package com.welrerio.contacts.manage.imports.activity;

import android.accounts.AccountManager;
import android.accounts.AuthenticatorDescription;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.RawContacts;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrerio.contacts.manage.merge.Utils;
import com.welrerio.contacts_plus.R;
import com.welrerio.sync.client.common.ContactLock;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ImportSpecificContactActivity extends FragmentActivity implements
        View.OnClickListener,
        ContactsImportingDlg.ImporterResultLisener{

    public static final String Tag = "importcontact";
    private ListView mListView;
    private View mProgressBarView;
    private CheckBox mFilterEmail;
    private CheckBox mFilterPhone;
    private CheckBox mFilterContact;
    private TextView mSelAllView;
    private TextView mSubmitView;
    private ImportContactAdapter mAdapter;
    private List<ContactLookup> mAccountAllListData;
    /**
     * Shared instance from ImportContactCondition.getInstance(); the filter checkboxes set and
     * clear its fields, and submit writes the selected raw ids into it.
     */
    private ImportContactCondition mImportCondition;
    /**
     * Every AsyncTask started here is added to this list so onDestroy can cancel whatever is still
     * running.
     */
    private List<AsyncTask> mTaskList;
    /**
     * Maps a list position to its checked state. It is rebuilt by each new adapter and read by
     * buildImportConditions, so it is only valid for the list currently shown.
     */
    private Map<Integer, Boolean> mIsSelected;

    private final static int SHOW_CONTACT_IMPORT_DIALOG = 1;

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // arg1 carries the import type that showImportProgress puts in the message, and it is
            // passed on to the dialog unchanged.
            switch (msg.what) {
                case SHOW_CONTACT_IMPORT_DIALOG:
                    // While ContactLock reports it is not idle, no dialog opens and the user sees
                    // the lock's error message instead.
                    if (!ContactLock.isInIdle()) {
                        Toast.makeText(ImportSpecificContactActivity.this,
                                ContactLock.getErrorMsg(ImportSpecificContactActivity.this),
                                Toast.LENGTH_LONG).show();
                        return;
                    }
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    // With the transaction on the back stack, pressing back pops it and removes
                    // the dialog.
                    ft.addToBackStack(null);
                    ContactsImportingDlg importingDlg = new ContactsImportingDlg(msg.arg1);
                    importingDlg.show(ft, "contact importing");
                    break;
            }
        }
    };

    public static void actionShow(Context ctx) {
        Intent intent = new Intent(ctx, ImportSpecificContactActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content is set, so this call precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contacts_import_view);
        mTaskList = new ArrayList<AsyncTask>();
        mImportCondition = ImportContactCondition.getInstance();
        // The condition is a shared instance, so filters and import ids left over from an earlier
        // visit are cleared before any checkbox can add to them.
        mImportCondition.reset();
        mIsSelected = Collections.synchronizedMap(new HashMap<Integer, Boolean>());
        mProgressBarView = findViewById(R.id.import_progress);
        mSubmitView = (TextView) findViewById(R.id.submit_btn);
        // Submit and select-all stay disabled until ImportTask has loaded a non-empty list.
        mSubmitView.setEnabled(false);
        mSelAllView = (TextView) findViewById(R.id.selecte_all_btn);
        mSelAllView.setEnabled(false);
        mListView = (ListView) findViewById(R.id.import_list_view);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // A tap anywhere on the row toggles the selection. The view is then invalidated so
                // the row's checkbox is redrawn from the item's isSelected flag.
                onCheckBoxClicked(position);
                mAdapter.notifyDataSetInvalidated();
            }
        });
        mFilterEmail = (CheckBox) findViewById(R.id.filter_email_checkbox);
        mFilterEmail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    mImportCondition.setFilterField(ImportContactCondition.FILTER_FIELD_EMAIL);
                }
                else{
                    mImportCondition.clearFilterField(ImportContactCondition.FILTER_FIELD_EMAIL);
                }
                // Each filter change rebuilds the list from the full cached data, not from the
                // list already filtered.
                filter();
            }
        });
        mFilterPhone = (CheckBox) findViewById(R.id.filter_phone_checkbox);
        mFilterPhone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    mImportCondition.setFilterField(ImportContactCondition.FILTER_FIELD_NUMBER);
                }
                else{
                    mImportCondition.clearFilterField(ImportContactCondition.FILTER_FIELD_NUMBER);
                }
                filter();
            }
        });
        mFilterContact = (CheckBox) findViewById(R.id.filter_contact_checkbox);
        mFilterContact.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    mImportCondition.setFilterField(ImportContactCondition.FILTER_FIELD_CONTACT_INFORMATION);
                }
                else{
                    mImportCondition.clearFilterField(ImportContactCondition.FILTER_FIELD_CONTACT_INFORMATION);
                }
                filter();
            }
        });

        initTitlebar();
        ImportTask task = new ImportTask();
        mTaskList.add(task);
        // When Utils.isSDKAvailable() returns true the task goes to the thread pool executor;
        // otherwise the plain execute() is used.
        if (Utils.isSDKAvailable())
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
        else
            task.execute();
    }

    private void filter() {
        // Before ImportTask has stored data, or when none was found, a filter change starts no
        // task. A filter checked during loading is applied by ImportTask itself.
        if(mAccountAllListData != null && !mAccountAllListData.isEmpty()){
            FilterTask task = new FilterTask();
            if (Utils.isSDKAvailable())
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
            else
                task.execute();
            mTaskList.add(task);
        }
    }

    private void initTitlebar() {
        ((TextView) findViewById(R.id.z_title)).setText(R.string.contact_import_main_title);
        findViewById(R.id.back_key).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImportSpecificContactActivity.this.onBackPressed();
            }
        });

        mSubmitView.setText(R.string.contact_import_ok);
        mSubmitView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                //XXX: Skip all contacts which is not choice
                buildImportConditions();
                startImporting();
            }
        });

        // Select-all works as a toggle: its current label decides the action, and afterwards the
        // label is switched to the opposite string.
        mSelAllView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                String sel = mSelAllView.getText().toString();
                String selAll = getString(R.string.contact_import_select_all);
                String unSelAll = getString(R.string.contact_import_deselect);
                if (sel.equals(selAll)) {
                    // Both the item flag and the position map are set, so that
                    // buildImportConditions and any rebuilt adapter see the same state.
                    for (int index = 0; index < mAdapter.getCount(); index++) {
                        mAdapter.getListData().get(index).isSelected = true;
                        mIsSelected.put(index, true);
                    }
                    mSelAllView.setText(unSelAll);
                } else if (sel.equals(unSelAll)) {
                    for (int index = 0; index < mAdapter.getCount(); index++) {
                        mAdapter.getListData().get(index).isSelected = false;
                        mIsSelected.put(index, false);
                    }
                    mSelAllView.setText(selAll);
                }
                mAdapter.notifyDataSetInvalidated();
            }
        });
    }

    /**
     * Toggles one item and then rechecks the whole list. Submit is enabled, and the select-all
     * label reads deselect, as soon as at least one item is selected. When none are, submit is
     * disabled and the label goes back to select all.
     */
    private void onCheckBoxClicked(int position) {
        ContactLookup lookup = (ContactLookup) mAdapter.getItem(position);
        lookup.isSelected = !lookup.isSelected;
        if (mAdapter.isSelectNull()) {
            mSubmitView.setEnabled(false);
            mSelAllView.setText(getString(R.string.contact_import_select_all));
        } else {
            mSubmitView.setEnabled(true);
            mSelAllView.setText(getString(R.string.contact_import_deselect));
        }
        mIsSelected.put(position, lookup.isSelected);
    }

    /**
     * A new adapter is built for every load or filter result, and its constructor resets
     * mIsSelected from the items' own flags.
     */
    private void initListView(List<ContactLookup> list) {

        mAdapter = new ImportContactAdapter(list);
        mListView.setAdapter(mAdapter);
    }

    /**
     * Runs on a background thread from ImportTask. It makes three provider queries: raw contacts,
     * then phones, then emails. The phone and email rows are matched to contacts by raw id, and
     * the full result is cached in mAccountAllListData for later filtering.
     */
    private List<ContactLookup> getContactInfos() {

        long t1 = System.currentTimeMillis();
        List<ContactLookup> list = new ArrayList<ContactLookup>();

        // a null account type means the contact is stored on the phone itself
        String selection = RawContacts.DELETED + "=0"  + " and ("
                           + RawContacts.ACCOUNT_TYPE + " !='com.welrerio'"
                           + " or " + RawContacts.ACCOUNT_TYPE + " is null)";

        Cursor contactcur = getContentResolver().query(
                RawContacts.CONTENT_URI,
                new String[] {
                    RawContacts._ID,
                    RawContacts.DISPLAY_NAME_PRIMARY,
                    RawContacts.CONTACT_ID,
                    RawContacts.ACCOUNT_TYPE,
                    RawContacts.ACCOUNT_NAME
                },
                selection, null, null);
        long t2 = System.currentTimeMillis();
        Log.d(ImportSpecificContactActivity.Tag, "Get all contact from DB spend time : "+(t2-t1));

        List<Long> idList = new ArrayList<Long>();
        // Keyed by raw id so that the phone and email rows can be attached to their contact
        // without another lookup.
        Map<Long, ContactLookup> contactMap = new HashMap<Long, ContactLookup>();
        for (int i = 0; i < contactcur.getCount(); i++) {

            ContactLookup lookup = new ContactLookup();
            contactcur.moveToPosition(i);
            lookup.displayname = contactcur.getString(contactcur
                    .getColumnIndex(RawContacts.DISPLAY_NAME_PRIMARY));

            // Rows with a null or empty display name are dropped entirely, so their phones and
            // emails are never queried either.
            if (TextUtils.isEmpty(lookup.displayname)) {

                continue;
            }

            lookup.contactId = contactcur.getLong(contactcur
                    .getColumnIndex(RawContacts.CONTACT_ID));
            lookup.rawId = contactcur.getLong(contactcur
                    .getColumnIndex(RawContacts._ID));
            lookup.accountType = contactcur.getString(contactcur
                        .getColumnIndex(RawContacts.ACCOUNT_TYPE));
            lookup.accountName = contactcur.getString(contactcur
                    .getColumnIndex(RawContacts.ACCOUNT_NAME));
            // Resolved here on the background thread, so getView only has to read the cached
            // drawable.
            lookup.accountIcon = getAccountIconByNameType(
                        lookup.accountType, lookup.accountName);

            idList.add(lookup.rawId);
            contactMap.put(lookup.rawId, lookup);
        }

        contactcur.close();

        String idStr = "";
        boolean isFirst = true;
        // Builds a comma-separated id list for the SQL IN clause; for ids 3, 5 and 9 the result is
        // "3,5,9".
        for (Long id : idList) {

            if (isFirst) {
                idStr += id;
                isFirst = false;
                continue;
            }
            idStr += ","+id;
        }

        long t3 = System.currentTimeMillis();
        Log.d(ImportSpecificContactActivity.Tag, "Deal all contact from this account spend time : "+(t3-t2));

        // Rows are sorted by raw contact id so that all numbers for one contact arrive together.
        // The loop below depends on that grouping.
        Cursor phonecursor = getContentResolver().query(
                Phone.CONTENT_URI,
                new String[] { Phone.NUMBER, Phone.RAW_CONTACT_ID },
                Phone.RAW_CONTACT_ID + " in ( " + idStr + " )",
                null,
                Phone.RAW_CONTACT_ID);

        // Holds the raw id of the group being collected, with 0 meaning no group yet. dataList
        // collects that group's numbers until the id changes or the cursor ends.
        long id = 0;
        List<String> dataList = new ArrayList<String>();
        // Example with rows (5,a),(5,b),(7,c): a and b collect under 5. At c the id changes, so
        // contact 5 gets [a,b]; since c is the last row, contact 7 gets [c] directly. With
        // (5,a),(7,b),(7,c), contact 5 gets [a], b starts the new group, and the last-row branch
        // gives contact 7 [b,c].
        while (phonecursor.moveToNext()) {

            long rawId = phonecursor.getLong(phonecursor.getColumnIndex(Phone.RAW_CONTACT_ID)) ;
            String data = phonecursor.getString(phonecursor.getColumnIndex(Phone.NUMBER));

            if (id == 0) {
                id = rawId;
            }

            if (rawId != id) {

                ContactLookup lookup = contactMap.get(id);
                lookup.phoneNumber = new String[dataList.size()];
                for (int j=0; j < dataList.size(); j++) {
                    lookup.phoneNumber[j] = dataList.get(j);
                }

                id = rawId;
                dataList.clear();

                // On the last row no later row will flush dataList, so the new single-number group
                // is stored at once.
                if (!phonecursor.isLast()) {
                    dataList.add(Utils.formatPhoneNumber(data));
                } else {
                    ContactLookup lk = contactMap.get(rawId);
                    lk.phoneNumber = new String[1];
                    lk.phoneNumber[0] = Utils.formatPhoneNumber(data);
                }
            } else {

                // The last row of a group that is still open ends the data, so the group is
                // flushed here.
                if (rawId == id && phonecursor.isLast()) {

                    dataList.add(Utils.formatPhoneNumber(data));
                    ContactLookup lk = contactMap.get(id);
                    lk.phoneNumber = new String[dataList.size()];
                    for (int j=0; j < dataList.size(); j++) {
                        lk.phoneNumber[j] = dataList.get(j);
                    }
                    dataList.clear();
                } else {
                    dataList.add(Utils.formatPhoneNumber(data));
                }
            }
        }
        phonecursor.close();

        long t4 = System.currentTimeMillis();
        Log.d(ImportSpecificContactActivity.Tag, "Get phone data spend time : "+(t4-t3));

        Cursor emailcursor = getContentResolver().query(
                Email.CONTENT_URI,
                new String[] { Email.DATA, Email.RAW_CONTACT_ID },
                Email.RAW_CONTACT_ID + " in( " + idStr + ")",
                null,
                Email.RAW_CONTACT_ID);

        // The same grouping as for phones is reused for emails. The id marker and buffer are reset
        // first so no phone data leaks into the first email group. Emails are stored as read,
        // without formatting.
        id = 0;
        dataList.clear();
        while (emailcursor.moveToNext()) {
            long rawId = emailcursor.getLong(emailcursor.getColumnIndex(Email.RAW_CONTACT_ID));
            String data = emailcursor.getString(emailcursor.getColumnIndex(Email.DATA));

            if (id == 0) {
                id = rawId;
            }

            if (rawId != id) {
                ContactLookup lookup = contactMap.get(id);
                lookup.emailAccount = new String[dataList.size()];
                for (int j=0; j < dataList.size(); j++) {
                    lookup.emailAccount[j] = dataList.get(j);
                }
                id = rawId;
                dataList.clear();
                if (!emailcursor.isLast()) {
                    dataList.add(data);
                } else {
                    ContactLookup lk = contactMap.get(rawId);
                    lk.emailAccount = new String[1];
                    lk.emailAccount[0] = data;
                }
            } else {

                if (rawId == id && emailcursor.isLast()) {
                    dataList.add(data);
                    ContactLookup lk = contactMap.get(id);
                    lk.emailAccount = new String[dataList.size()];
                    for (int j=0; j < dataList.size(); j++) {
                        lk.emailAccount[j] = dataList.get(j);
                    }
                    dataList.clear();
                } else {
                    dataList.add(data);
                }
            }
        }
        emailcursor.close();

        // Values come out in HashMap order, which is unspecified; the callers sort the list by
        // name afterwards.
        Iterator<Map.Entry<Long, ContactLookup>> iter = contactMap.entrySet().iterator();
        while (iter.hasNext()) {

            list.add(iter.next().getValue());
        }

        long t5 = System.currentTimeMillis();
        Log.d(ImportSpecificContactActivity.Tag, "Total spend time : "+(t5-t1));
        // The field is assigned from the background thread. FilterTask later reads it as the
        // unfiltered source.
        mAccountAllListData = list;
        return list;
    }

    /**
     * Finds the registered authenticator whose type matches accountType and loads its icon from
     * that package's resources. It returns null when no authenticator matches (this includes a
     * null account type) or when the package or resource cannot be found. getView then falls back
     * to a default icon.
     */
    private Drawable getAccountIconByNameType(
            String accountType, String accountName) {

        try {
            AuthenticatorDescription[] list =
                    AccountManager.get(ImportSpecificContactActivity.this).getAuthenticatorTypes();
            for(int i = 0; i < list.length; i++) {

                AuthenticatorDescription des = list[i];
                if (des.type.equals(accountType)) {

                    Context authContext = createPackageContext(des.packageName, 0);
                    return authContext.getResources().getDrawable(des.iconId);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (Resources.NotFoundException e) {

        }
        return null;
    }

    /**
     * With no filter checkbox checked, the same list object is returned. The later sort then
     * reorders it in place, and that includes mAccountAllListData. Otherwise a new list is built
     * with only the contacts for which isFilterContact returns false.
     */
    private List<ContactLookup> getFilterList(List<ContactLookup> list) {

        List<ContactLookup> newList = new ArrayList<ContactLookup>();
        if (mFilterEmail.isChecked() || mFilterPhone.isChecked()
                || mFilterContact.isChecked()) {

            for (ContactLookup lookup : list) {

                boolean ret = mImportCondition.isFilterContact(lookup);

                if (!ret) {
                    newList.add(lookup);
                }
            }
            return newList;
        }
        return list;
    }

    @Override
    public void onClick(View v) {}

    /**
     * Replaces the condition's accounts and import list with the raw ids of the positions marked
     * true. Positions are resolved through the current adapter, so the map and the adapter must
     * come from the same list.
     */
    private void buildImportConditions() {

        mImportCondition.removeAllAccount();
        mImportCondition.removeImportList();
        List<Long> idList = new ArrayList<Long>();
        Set<Map.Entry<Integer,Boolean>> set = mIsSelected.entrySet();
        for (Map.Entry<Integer,Boolean> entry : set) {

            int position = entry.getKey();
            boolean isSelected = entry.getValue();
            if (isSelected) {

                ContactLookup contact = (ContactLookup) mAdapter.getItem(position);
                idList.add(contact.rawId);
            }
        }
        mImportCondition.setImportList(idList);
    }

    private void startImporting() {

        // Only the selected-contacts type is requested here; the handler passes it on to the dialog.
        showImportProgress(ContactsImportingDlg.TYPE_IMPORT_BY_SELECTED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (!mTaskList.isEmpty()) {
            for (int i=0; i<mTaskList.size(); i++) {
                AsyncTask task = mTaskList.get(i);
                if (!task.isCancelled()) {
                    task.cancel(true);
                }
            }
        }
    }

    private void sortByName(List<ContactLookup> list) {

        // Sorts with ImportComparator on the single key "displayname"; Collections.sort changes
        // the passed list in place.
        final String sortBy[] = { "displayname" };
        final ImportComparator comparator = new ImportComparator(sortBy, 1);
        Collections.sort(list, comparator);
    }

    /**
     * The first load. It shows the progress view and, once data arrives, either the list or the
     * empty hint, then starts photo loading for the new adapter.
     */
    private class ImportTask extends AsyncTask<Void, Void, List<ContactLookup>> {

        @Override
        protected void onPostExecute(List<ContactLookup> result) {

            initListView(result);
            LoadIconTask task = new LoadIconTask();
            if (Utils.isSDKAvailable())
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
            else
                task.execute();
            mTaskList.add(task);
            mProgressBarView.setVisibility(View.GONE);
            // With an empty result, submit and select-all stay disabled from onPreExecute and only
            // the hint is shown.
            if (!result.isEmpty()) {
                mSubmitView.setEnabled(true);
                mSelAllView.setEnabled(true);
                mListView.setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.cimp_list_hint).setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            }

            Log.d(Tag, "Import task post");
        }

        @Override
        protected void onPreExecute() {

            Log.d(Tag, "Import task preExecute");
            mListView.setVisibility(View.GONE);
            findViewById(R.id.cimp_list_hint).setVisibility(View.GONE);
            mProgressBarView.setVisibility(View.VISIBLE);
            mSubmitView.setEnabled(false);
            mSelAllView.setEnabled(false);
        }

        @Override
        protected List<ContactLookup> doInBackground(Void... arg0) {

            Log.d(Tag, "Import task do in background");
            // Filters checked while loading apply to the loaded list.
            List<ContactLookup> list = getFilterList(getContactInfos());
            sortByName(list);
            return list;
        }

    }

    /**
     * Re-filters and re-sorts the cached full list off the main thread, then swaps in a new
     * adapter exactly as ImportTask does.
     */
    private class FilterTask extends AsyncTask<Void, Void, List<ContactLookup>> {

        @Override
        protected List<ContactLookup> doInBackground(Void... params) {

            // Items keep their isSelected flags across filters because the same ContactLookup
            // objects are reused.
            List<ContactLookup> list = getFilterList(mAccountAllListData);
            sortByName(list);
            return list;
        }

        @Override
        protected void onPostExecute(List<ContactLookup> result) {

            initListView(result);
            LoadIconTask task = new LoadIconTask();
            if (Utils.isSDKAvailable())
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
            else
                task.execute();
            mTaskList.add(task);
            mProgressBarView.setVisibility(View.GONE);
            if (!result.isEmpty()) {
                mSubmitView.setEnabled(true);
                mSelAllView.setEnabled(true);
                mListView.setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.cimp_list_hint).setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onPreExecute() {

            mListView.setVisibility(View.GONE);
            findViewById(R.id.cimp_list_hint).setVisibility(View.GONE);
            mProgressBarView.setVisibility(View.VISIBLE);
            mSubmitView.setEnabled(false);
            mSelAllView.setEnabled(false);
        }
    }

    /**
     * Loads photos for the adapter current at the time it runs, on a background thread. It stores
     * each bitmap on its ContactLookup and refreshes the list once at the end.
     */
    private class LoadIconTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            List<ContactLookup> list = mAdapter.getListData();
            for (ContactLookup lookup : list) {

                // Photos are looked up by aggregate contact id, not by raw id.
                Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, lookup.contactId);
                InputStream input = ContactsContract.Contacts
                        .openContactPhotoInputStream(getContentResolver(),uri);
                Bitmap photo = BitmapFactory.decodeStream(input);
                // The stream is only closed when one was opened; an IOException on close is
                // ignored.
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                    }
                }
                lookup.mIcon = photo;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * One raw contact row, plus its phones, emails, photo, account details and selection flag. Its
     * isSelected flag is the value the adapter shows and that mIsSelected is rebuilt from.
     */
    public class ContactLookup {
        /**
         * Null when the contact has no email rows.
         */
        public String[] emailAccount;
        /**
         * Null when the contact has no phone rows; otherwise the numbers have been formatted by
         * Utils.formatPhoneNumber.
         */
        public String[] phoneNumber;
        public String displayname;
        public long rawId;
        public long contactId;
        public Bitmap mIcon;
        public boolean isSelected = false;
        public String accountType;
        public String accountName;
        public Drawable accountIcon;

        public String getDisplayname() {
            return displayname;
        }

        public void setDisplayname(String displayname) {
            this.displayname = displayname;
        }

        /**
         * Joins all phone numbers and then all emails with newlines. For phones [1,2] and email
         * [a@b] the result is "1\n2\na@b". It returns an empty string when both arrays are null.
         */
        public String getContactInfo() {

            String infoStr = "";
            if (phoneNumber != null) {

                for (String number : phoneNumber) {
                    if (TextUtils.isEmpty(infoStr)) {
                        infoStr += number;
                    } else {
                        infoStr += "\n"+number;
                    }
                }
            }
            if (emailAccount != null) {

                for (String email : emailAccount) {
                    if (TextUtils.isEmpty(infoStr)) {
                        infoStr += email;
                    } else {
                        infoStr += "\n"+email;
                    }
                }
            }
            return infoStr;
        }
    }

    /**
     * Caches the row's child views in the item view's tag, so recycled rows skip findViewById.
     */
    class ViewHolder {

        public TextView infoText;
        public TextView nameText;
        public CheckBox selectCheck;
        public ImageView iconView;
        public long contactId;
    }

    private class ImportContactAdapter extends BaseAdapter {

        private List<ContactLookup> mList;

        /**
         * Resets mIsSelected to this list's positions, so a position from an earlier list cannot
         * point at a different contact.
         */
        public ImportContactAdapter(List<ContactLookup> list) {

            mList = list;
            // selections are kept by position, so they are rebuilt from the new list's own flags
            mIsSelected.clear();
            for (int i=0; i<getCount(); i++) {
                mIsSelected.put(i, mList.get(i).isSelected);
            }
        }

        public List<ContactLookup> getListData() {
            return mList;
        }

        /**
         * Returns true when no item in this list is selected, including when the list is empty.
         */
        public boolean isSelectNull() {

            for (ContactLookup lookup : mList) {

                if (lookup.isSelected) return false;
            }
            return true;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView = convertView;

            // A row is only inflated and given a holder when no recycled view is supplied.
            if (itemView == null) {

                itemView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.contacts_import_list_item, null, false);
                final ViewHolder holder = new ViewHolder();
                holder.nameText = (TextView) itemView.findViewById(R.id.contact_display_name);
                holder.infoText = (TextView) itemView.findViewById(R.id.contact_datail_info);
                holder.selectCheck = (CheckBox) itemView.findViewById(R.id.contact_import_check);
                holder.iconView = (ImageView) itemView.findViewById(R.id.contact_icon);
                itemView.setTag(holder);
            }

            final ViewHolder holder = (ViewHolder) itemView.getTag();
            ContactLookup contact = (ContactLookup) getItem(position);

            holder.nameText.setText(contact.displayname);
            Drawable draw = contact.accountIcon;
            // Contacts without a resolved account icon, for example those with a null account
            // type, show the built-in phone icon.
            if (draw == null) {
                draw = getResources().getDrawable(R.drawable.account_phone_icon_big);
            }

            // Compound drawables need explicit bounds; the icon is drawn 38 by 38 to the right of
            // the name.
            draw.setBounds(0, 0, 38, 38);
            holder.nameText.setCompoundDrawables(null, null, draw, null);
            holder.nameText.setCompoundDrawablePadding(10);
            holder.infoText.setText(contact.getContactInfo());
            holder.contactId = contact.contactId;
            holder.selectCheck.setChecked(contact.isSelected);
            // A photo that is not loaded yet, or does not exist, shows the default user icon.
            // LoadIconTask's refresh replaces it once a bitmap arrives.
            if(contact.mIcon != null){
                holder.iconView.setImageBitmap(contact.mIcon);
            }
            else{
                holder.iconView.setImageResource(R.drawable.contact_default_user_icon);
            }
            itemView.setTag(holder);
            return itemView;
        }
    }

    /**
     * Posts the request to mHandler rather than showing the dialog directly, so the lock check and
     * the fragment transaction run on a later pass of the main thread.
     */
    private void showImportProgress(int type) {

        Message msg = mHandler.obtainMessage();
        msg.what = SHOW_CONTACT_IMPORT_DIALOG;
        msg.arg1 = type;
        mHandler.sendMessage(msg);
    }
    /**
     * Callback from ContactsImportingDlg when importing ends; the message is ignored here.
     */
    @Override
    public void onFinished(String msg) {

    }
}
