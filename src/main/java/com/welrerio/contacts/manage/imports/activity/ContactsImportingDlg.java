/*
 * Runs a contact import in a non-cancelable dialog, shows its progress and result, and offers to
 * merge duplicates afterwards. onAttach keeps the activity, onCreate reads the import type from
 * the arguments, and onCreateView takes the import lock. onCreateView also builds a
 * WelrerioContactsImporter that uses this dialog as filter and, through
 * AsyncContactImportListener, as listener, and onResume starts the import from the shared
 * ImportContactCondition. The importer's callbacks update the views; onFinished reports to the
 * host activity and, when contacts were added, starts a DuplicateAnalyzeTask whose result arrives
 * in onAnalyzeFinshed. onDestroy releases the lock and interrupts an import that has started.
 */
package com.welrerio.contacts.manage.imports.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welrerio.contacts.manage.imports.AsyncContactImportListener;
import com.welrerio.contacts.manage.imports.WelrerioContactsImporter;
import com.welrerio.contacts.manage.imports.IContactImportFilter;
import com.welrerio.contacts.manage.imports.IContactImportListener;
import com.welrerio.contacts.manage.imports.SysContactsReader;
import com.welrerio.contacts.manage.imports.SysContactsWriter;
import com.welrerio.contacts.manage.merge.DuplicateAnalyzeTask;
import com.welrerio.contacts.manage.merge.activity.ContactMergeActivity;
import com.welrerio.contacts_plus.R;
import com.welrerio.sync.client.common.ContactLock;
import com.welrerio.sync.client.vdata.card.ContactStruct;

import java.util.ArrayList;

public class ContactsImportingDlg extends DialogFragment implements IContactImportFilter,
        IContactImportListener,
        View.OnClickListener,
        DuplicateAnalyzeTask.IOnAnalyzeFinshed {
    public static final int TYPE_IMPORT_BY_ACCOUNT = 0;
    public static final int TYPE_IMPORT_BY_SELECTED = 1;
    /**
     * -1 until onCreate reads the arguments; any value other than the two TYPE_ constants makes
     * onResume start nothing.
     */
    private int mImportType = -1;
    private ProgressBar mProgressBar;
    private TextView mProgressTv;
    private LinearLayout mEndLayout;
    /**
     * Progress template from resources, filled with the whole percent in onImporting.
     */
    private String mStrFormat;
    private Button mBtnMerge;
    private WelrerioContactsImporter mImporter;
    /**
     * The singleton condition object; its accounts or import list pick what onResume imports, and
     * its flags decide filterContact.
     */
    private ImportContactCondition mFilter;
    /**
     * Set in onAttach, which runs before onCreateView needs it for the importer.
     */
    private Activity mContext;
    /**
     * Duplicate entries from the analysis, null until onAnalyzeFinshed; handed to
     * ContactMergeActivity by the merge button.
     */
    private ArrayList<String> mDuplicatedList;
    /**
     * Set by onStart and onFinished; onAnalyzeFinshed and finishedNoMerge read its added count.
     */
    private ImportingInfo mImportInfo;

    private static final String ARG_IMPORT_TYPE = "import_type";

    /**
     * For the framework when it re-creates the dialog; the type comes back with the arguments.
     */
    public ContactsImportingDlg() {
        super();
    }

    /**
     * Stores the type in the arguments, where onCreate reads it back.
     */
    public ContactsImportingDlg(int type) {
        super();
        Bundle args = new Bundle();
        args.putInt(ARG_IMPORT_TYPE, type);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImportType = getArguments().getInt(ARG_IMPORT_TYPE, -1);
        // The user cannot close the dialog until onFinished or onError makes it cancelable.
        setCancelable(false);
        setStyle(R.style.contact_dialog, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The import lock is held while the dialog is up. It is released in onFinished, onError and
        // onDestroy, so it can be released more than once.
        ContactLock.lockStatus(ContactLock.STATUS_IMPORT);
        View v = inflater.inflate(R.layout.contacts_import_progress_dlg, container, false);

        mProgressBar = (ProgressBar) v.findViewById(R.id.cimp_progress_bar);
        // Progress views and the end layout start hidden; onStart and onFinished reveal them.
        mProgressBar.setVisibility(View.GONE);

        mProgressTv = (TextView) v.findViewById(R.id.cimp_progress_prompt_tv);
        mProgressTv.setVisibility(View.GONE);
        mStrFormat = getResources().getString(R.string.cimp_progress_prompt);

        mEndLayout = (LinearLayout) v.findViewById(R.id.cimp_progress_ll_end);
        mEndLayout.setVisibility(View.GONE);

        mBtnMerge = (Button) v.findViewById(R.id.cimp_main_merge_check);
        mBtnMerge.setOnClickListener(this);

        Button btn = (Button) v.findViewById(R.id.cimp_main_back);
        btn.setOnClickListener(this);

        mFilter = ImportContactCondition.getInstance();
        // The dialog is both the filter, delegating to mFilter, and the listener wrapped in
        // AsyncContactImportListener.
        mImporter = new WelrerioContactsImporter(mContext, this, new AsyncContactImportListener(mContext, this));

        Log.i("import", "onCreate view");
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Replaces the window attributes with a fresh LayoutParams whose x and y offsets are 0.
        Window win = getDialog().getWindow();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.x = 0;
        params.y = 0;
        win.setAttributes(params);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mImportType == ContactsImportingDlg.TYPE_IMPORT_BY_ACCOUNT) {
            // STATE_NONE means no import has started, so a later resume does not start a second
            // import.
            if (mImporter.getState() == WelrerioContactsImporter.STATE_NONE) {
                Log.i("import", "onResume 2");
                // Each import gets a new system reader and writer over the host activity.
                mImporter.importContacts(mFilter.getAccounts(),
                        new SysContactsReader(mContext),
                        new SysContactsWriter(mContext));
            }
        } else if (mImportType == ContactsImportingDlg.TYPE_IMPORT_BY_SELECTED) {
            if (mImporter.getState() == WelrerioContactsImporter.STATE_NONE) {
                Log.i("import_part", "onResume 3");
                mImporter.importContacts(mFilter.getImportList(),
                        new SysContactsReader(mContext),
                        new SysContactsWriter(mContext));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cimp_main_merge_check) {
            // Opens the merge screen with the analysed duplicates and closes the dialog.
            ContactMergeActivity.actionShow(mContext, mDuplicatedList);
            this.dismiss();
        } else if (v.getId() == R.id.cimp_main_back) {
            this.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        Log.i("import", "onDestroy view");
        ContactLock.unLockStatus(ContactLock.STATUS_IMPORT);
        // Only an import that has left STATE_NONE is interrupted.
        if (mImporter.getState() != WelrerioContactsImporter.STATE_NONE) {
            mImporter.interrupt();
        }
        super.onDestroy();
    }

    @Override
    public void onAnalyzeFinshed(ArrayList<String> result) {
        mDuplicatedList = result;

        // Nothing added means no merge prompt, only the empty-import text; for example 12 added
        // and 3 duplicate entries fill the merge prompt with 12 and 3.
        if (mImportInfo.mAddedCount != 0) {
            if (result != null && result.size() > 0) {
                String strText = getResources().getString(R.string.contact_import_done_promt_merge);
                mProgressTv.setText(String.format(strText, mImportInfo.mAddedCount, result.size()));
                this.getView().setVisibility(View.VISIBLE);
            } else {
                finishedNoMerge();
            }
        } else {
            mProgressTv.setText(getString(R.string.contact_import_none_contact));
        }
    }

    /**
     * Shows the added count without a merge offer and hides the merge button.
     */
    private void finishedNoMerge() {
        String strText = getResources().getString(R.string.contact_import_done_promt_no_merge);
        mProgressTv.setText(String.format(strText, mImportInfo.mAddedCount));

        mBtnMerge.setVisibility(View.GONE);
        this.getView().setVisibility(View.VISIBLE);
    }

    @Override
    public boolean filterContact(ContactStruct cs) {
        return mFilter.isFilterContact(cs);
    }

    @Override
    public void onStart(ImportingInfo imInfo) {
        mImportInfo = imInfo;

        mProgressBar.setVisibility(View.VISIBLE);
        // A maximum of 100 lets onImporting pass its whole percent straight to the bar.
        mProgressBar.setMax(100);

        mProgressTv.setText(getString(R.string.contact_import_analysis));
        mProgressTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinished(ImportingInfo imInfo) {
        Log.i("import", "onFinshed");
        // Released as soon as the import ends, not only when the dialog is destroyed.
        ContactLock.unLockStatus(ContactLock.STATUS_IMPORT);
        mImportInfo = imInfo;
        setCancelable(true);
        mProgressBar.setVisibility(View.GONE);
        mEndLayout.setVisibility(View.VISIBLE);
        mProgressTv.setVisibility(View.VISIBLE);

        // The host activity must implement ImporterResultLisener, or the casts below throw
        // ClassCastException; it receives the same text the dialog shows.
        if (mImportInfo.mAddedCount != 0) {
            String strText = getResources().getString(R.string.contact_import_done_promt_no_merge);
            mProgressTv.setText(String.format(strText, mImportInfo.mAddedCount));
            ((ImporterResultLisener) mContext)
                    .onFinished(String.format(strText, mImportInfo.mAddedCount));
            // Looks for duplicates among the contacts now in the Welrerio account.
            new DuplicateAnalyzeTask(mContext, this).startAnalyze();
        } else {
            mProgressTv.setText(getString(R.string.contact_import_none_contact));
            ((ImporterResultLisener) mContext)
                    .onFinished(getString(R.string.contact_import_none_contact));
        }
    }

    @Override
    public void onImporting(ImportingInfo imInfo) {
        // Fraction of contacts processed, scaled to a percent, clamped to 1..100 and truncated;
        // index 25 of 50 gives 50, and index 0 gives 0 and shows 1.
        double percent = imInfo.mCurrentContactIndex / (double) imInfo.mContactsCount;
        percent *= 100;
        if (percent < 1) {
            percent = 1;
        } else if (percent > 100) {
            percent = 100;
        }
        int per = (int) percent;
        mProgressBar.setProgress(per);
        mProgressTv.setText(String.format(mStrFormat, per));
    }

    @Override
    public void onError(int errCode) {
        // Releases the lock and lets the user dismiss the dialog; the end layout stays hidden.
        ContactLock.unLockStatus(ContactLock.STATUS_IMPORT);
        Log.i("import", "importing error:" + errCode);
        setCancelable(true);
        mProgressBar.setVisibility(View.GONE);
        mProgressTv.setText(getResources().getString(R.string.contact_import_error));
    }

    /**
     * Implemented by the host activity to receive the final message shown after an import.
     */
    public interface ImporterResultLisener {
        void onFinished(String message);
    }

}
