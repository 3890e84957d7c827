/*
 * Runs the contact sync settings screen. A checkbox mirrors and writes the system sync flags for
 * the sync account. The screen shows the logged-in account and the app version, and rows open
 * import, merge, a version check and a feedback mail. Import and merge start only while
 * ContactLock reports idle. The version check runs UpgradeTask off the main thread; it asks
 * UpgradeManager for the newest release and adds an UpgradeDialog fragment when that release is
 * newer. mUpgradeTask holds the running task, so only one check runs at a time and onDestroy can
 * cancel it.
 */
package com.welrerio.contacts.activity;

import android.accounts.Account;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.welrerio.contacts.AccountAdapter;
import com.welrerio.common.contact.ContactSyncHelper;
import com.welrerio.contacts.activity.base.TitleActionBar;
import com.welrerio.contacts.manage.imports.activity.ImportContactMainActivity;
import com.welrerio.contacts.manage.merge.activity.ContactMergeActivity;
import com.welrerio.contacts_plus.R;
import com.welrerio.sync.client.common.ContactLock;
import com.welrerio.sync.client.download.AppInfo;
import com.umeng.analytics.MobclickAgent;

public class SyncSettingsActivity extends FragmentActivity {

    /**
     * Starts this screen without extras, so everything it shows is read fresh when bindView runs.
     */
    public static void showActivity(Activity from) {
        Intent i = new Intent(from, SyncSettingsActivity.class);
        from.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the title bar and bindView look up their views, or
        // findViewById returns null.
        setContentView(R.layout.contact_sync_settings);
        TitleActionBar titleActionBar = (TitleActionBar) findViewById(R.id.title_bar);
        titleActionBar.setCenterText(this, getString(R.string.contact_sync_contacts_settings_title));
        titleActionBar.showLeftActionAsBackNavigator(this);
        bindView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call below, so the analytics session for this screen opens and
        // closes with it.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a version check still running when the screen goes away; cancel(true) may also
        // interrupt the worker thread.
        if (null != mUpgradeTask) {
            mUpgradeTask.cancel(true);
            mUpgradeTask = null;
        }
    }

    private static final String SETTING_KEY_AUTO_SYNC = "sync_auto_sync_settings";

    private CheckBox mAutoSyncSetting;
    /**
     * Non-null only while a version check runs: it is set in onVersionCheck and cleared when the
     * task finishes or the activity is destroyed.
     */
    private UpgradeTask mUpgradeTask;

    private void bindView() {
        mAutoSyncSetting = (CheckBox) findViewById(R.id.contact_sync_auto_sync_check);
        // The initial state comes from the system sync flags, not a stored preference, so the box
        // starts unchecked whenever master sync is off, even if the account flag is on.
        mAutoSyncSetting.setChecked(isAutoSyncEnabled(this));
        // The click has already toggled the checkbox when this listener runs, so onAutoSyncChanged
        // reads the new state.
        mAutoSyncSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAutoSyncChanged();
            }
        });

        String accountId = AccountAdapter.getLoginID(this);
        ((TextView) findViewById(R.id.contact_account)).setText(getString(R.string.contact_sync_contacts_account, accountId));

        findViewById(R.id.contact_sync_import).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onImport();
            }
        });


        findViewById(R.id.contact_sync_merge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMerge();
            }
        });

        findViewById(R.id.contact_sync_version).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onVersionCheck();
            }
        });
        TextView version = (TextView) findViewById(R.id.contact_sync_version_txt);
        // The label shows the package versionName, or an empty value when none can be read.
        version.setText(String.format(getString(R.string.sync_app_version), getAppVersionName()));

        findViewById(R.id.contact_sync_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goFeedbackEmail();
            }
        });
    }

    private void onVersionCheck() {
        // Taps are ignored while a check is running, so repeated taps never start a second task or
        // a second dialog.
        if (mUpgradeTask == null) {
            mUpgradeTask = new UpgradeTask();
            executeAsyncTask(mUpgradeTask);
        }
    }

    @SuppressWarnings("unchecked")
    private void executeAsyncTask(AsyncTask task) {
        // From the SDK level this helper checks, the task goes to the shared thread pool, so it
        // does not wait behind other AsyncTasks on the serial default executor; older platforms
        // use plain execute().
        if (ContactSyncHelper.isSDK4_0Available()) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
        } else {
            task.execute();
        }
    }

    private void goWebHelp() {
        Intent i = new Intent();
        String baidu = "http://help.example";
        Uri url = Uri.parse(baidu);
        i.setAction(Intent.ACTION_VIEW);
        i.setData(url);
        startActivity(i);
    }

    private void goFeedbackEmail() {
        // Opens a mail composer whose subject is the app name in angle brackets followed by the
        // word for feedback. If no app handles mailto, the ActivityNotFoundException is swallowed
        // and the tap does nothing.
        Intent i = new Intent();
        i.setAction(Intent.ACTION_SENDTO);
        i.setData(Uri.parse("mailto:feedback@mail.example"));
        i.putExtra(Intent.EXTRA_SUBJECT, "<" + getString(R.string.app_name) + ">" + "反馈");
        try {
            startActivity(i);
        } catch (ActivityNotFoundException e) {
        }
    }

    private String getAppVersionName() {
        // Starts empty, so a failed package lookup also yields an empty name.
        String versionName = "";
        try {
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            versionName = pi.versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    private void onMerge() {
        // Merge opens only when the contact lock is idle; otherwise isContactsLocked has already
        // shown the lock message.
        if (!isContactsLocked()) {
            ContactMergeActivity.actionShow(this, null);
        }
    }

    private void onImport() {
        if (!isContactsLocked()) {
            ImportContactMainActivity.actionShow(this);
        }
    }

    private void onAutoSyncChanged() {
        boolean autoSync = mAutoSyncSetting.isChecked();
        // Master sync is read on each click because the user can change it in system settings
        // while this screen is open.
        boolean masterSyncOn = ContentResolver.getMasterSyncAutomatically();

        // Master sync blocks only turning sync on; unchecking always writes false to the account
        // flag. Example: master sync is off and the user checks the box, so the box is reset, the
        // dialog is shown and the account flag is left untouched.
        if (autoSync && !masterSyncOn) {
            // auto sync is checked, but master sync is off. So, we ask the user to turn it on...
            mAutoSyncSetting.setChecked(false); // reset the checked state...
            AlertDialog dlg = createSettingsAlertDialog();
            dlg.show();
        } else {
            // ...otherwise, do as normal
            setAutoSyncEnable(this, mAutoSyncSetting.isChecked());
        }
    }

    /**
     * Returns true only when the sync account exists, master sync is on and the account syncs the
     * contacts authority automatically. With no account the result is false.
     */
    public static boolean isAutoSyncEnabled(Context context) {
        Account welrerioAccount = ContactSyncHelper.getWelrerioAccount(context);

        boolean enabled = false;

        if (welrerioAccount != null) {
            boolean masterSyncOn = ContentResolver.getMasterSyncAutomatically();
            boolean accountAutoSync = ContentResolver.getSyncAutomatically(welrerioAccount, ContactsContract.AUTHORITY);
            enabled = masterSyncOn & accountAutoSync;
        }

        return enabled;
    }

    /**
     * Writes only the per-account flag for the contacts authority and leaves master sync as it is.
     * Nothing happens when no sync account exists.
     */
    public static void setAutoSyncEnable(Context context, boolean enabled) {
        Account welrerioAccount = ContactSyncHelper.getWelrerioAccount(context);

        if (welrerioAccount != null) {
            ContentResolver.setSyncAutomatically(welrerioAccount, ContactsContract.AUTHORITY, enabled);
        }
    }

    private boolean isContactsLocked() {
        boolean locked = false;
        // Any state other than idle counts as locked. The explaining toast is shown here, so
        // callers only skip their action.
        if (!ContactLock.isInIdle()) {
            Toast.makeText(this, ContactLock.getErrorMsg(this), Toast.LENGTH_LONG).show();
            locked = true;
        }
        return locked;
    }

    private AlertDialog createSettingsAlertDialog() {
        // The dialog has only a button that opens system settings. The checkbox stays unchecked,
        // so after enabling master sync the user must tap it again to write true.
        return new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle(R.string.contact_sync_contacts_settings_enable_auto_label)
                .setMessage(R.string.contact_sync_contacts_settings_enable_auto)
                .setPositiveButton(R.string.contact_sync_contacts_settings_go_sys_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        gotoSysSettings();
                    }
                }).create();
    }

    private void gotoSysSettings() {
        // Any exception from starting the settings screen is caught, so the dialog button then
        // does nothing.
        try {
            Intent i = new Intent(Settings.ACTION_SETTINGS);
            startActivity(i);
        } catch (Exception e) {
            // ignored: no settings screen to open
        }
    }

    /**
     * The background step returns true only when the server lists a release whose versionCode is
     * above the installed one. UI changes stay in the pre and post steps, which run on the main
     * thread.
     */
    public class UpgradeTask extends AsyncTask<Void, Void, Boolean> {
        private AppInfo mAppInfo;

        @Override
        protected void onPreExecute() {
            // Swaps the arrow for a progress indicator while the check runs; onPostExecute swaps
            // them back.
            findViewById(R.id.version_go).setVisibility(View.GONE);
            findViewById(R.id.version_upgrade_progress).setVisibility(View.VISIBLE);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            UpgradeManager manager = new UpgradeManager(SyncSettingsActivity.this);
            // getAppVersion falls back to Integer.MAX_VALUE, so a failed package lookup makes the
            // comparison false and no upgrade is offered.
            int thisVersion = manager.getAppVersion();
            mAppInfo = manager.getLastAppinfo();
            // A null AppInfo also yields false, so a failed fetch shows the no-upgrade toast
            // rather than an error. Example: installed 12 and server 13 gives true; server 12
            // gives false.
            return mAppInfo != null && thisVersion < mAppInfo.getVersionCode();
        }

        @Override
        protected void onPostExecute(Boolean upgrade) {
            // When the task is cancelled, the views, the toast and the field are all left as they
            // are.
            if (!isCancelled()) {
                if (upgrade) {
                    UpgradeDialog dialog = UpgradeDialog.newInstance(mAppInfo);
                    // The check may end after the state is saved, so the commit allows that.
                    getSupportFragmentManager().beginTransaction().add(dialog, "upgrade").commitAllowingStateLoss();
                } else {
                    Toast.makeText(SyncSettingsActivity.this,
                            R.string.contact_sync_contacts_settings_no_upgrade_toast,
                            Toast.LENGTH_SHORT).show();
                }

                findViewById(R.id.version_go).setVisibility(View.VISIBLE);
                findViewById(R.id.version_upgrade_progress).setVisibility(View.GONE);
                // Clearing the field lets the next tap start a new check.
                mUpgradeTask = null;
            }

        }
    }

}
