/*
 * Runs background contact checks started by intents. One check looks for duplicate contacts and
 * posts a notification asking the user to merge them; the other only records that an import check
 * ran. Each check is gated by a timestamp stored in shared preferences and is skipped if its last
 * run was within 72 hours. Work runs on a low-priority thread, and the service stops itself when
 * done, clearing a static running flag that isServiceBusy reports. Static helpers let callers
 * start either check, run a batch merge synchronously, and decide whether any account's contacts
 * still need importing.
 */
package com.welrerio.contacts.manage.merge;

import android.accounts.Account;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.welrerio.common.util.BLog;
import com.welrerio.contacts.app.ApplicationGlobals;
import com.welrerio.contacts.manage.imports.AccountMgr;
import com.welrerio.contacts.manage.imports.SysContactsReader;
import com.welrerio.contacts.manage.merge.activity.ContactMergeActivity;
import com.welrerio.contacts_plus.R;
import com.welrerio.json.JSONArray;
import com.welrerio.json.JSONException;
import com.welrerio.json.JSONObject;

import java.util.List;

public class ContactManagementService extends Service {
    private static final String TAG = "ContactManagementService";
    /**
     * Name of the shared-preferences file that holds both check timestamps and the stored import
     * JSON.
     */
    public final static String LAST_CONTACT_MANAGE = "last_contact_manage";
    public final static String LAST_CONTACT_IMPORT_TIME = "last_contact_import_time";
    public final static String LAST_CONTACT_IMPORT_JSON = "last_contact_import_json";
    public final static String LAST_CONTACT_MANAGE_TIME = "last_contact_manage_time";

    public final static String ACTION_CONTACTS_MANAGE_NECESSARY_ANALYZE = "com.welrerio.contactsmanage.necessary.SCAN";
    public final static String ACTION_CONTACTS_MANAGE_IMPORT_ANALYZE = "com.welrerio.contactsmanage.import.SCAN";

    private final static String NOTIFICATION_CHANNEL_MANAGE = "contacts_manage";

    public final static String ACCOUNT_NAME = "account_name";
    public final static String ACCOUNT_TYPE = "account_type";

    /**
     * Static so that isServiceBusy can read it without an instance; it is set in onStartCommand
     * and cleared in stop.
     */
    private static boolean mIsRunning = false;

    private void runAction(String action) {
        // A null or empty action has nothing to run, so the service stops at once.
        if (TextUtils.isEmpty(action)) {
            stop();
            return;
        }
        if (ACTION_CONTACTS_MANAGE_NECESSARY_ANALYZE.equals(action)) {
            // If the last analysis was within 72 hours, the service stops without scanning.
            if (isCD(LAST_CONTACT_MANAGE_TIME, this)) {
                stop();
            } else {
                Thread t = new Thread() {
                    public void run() {
                        try {
                            // Waits 2 × 60 × 1000 = 120,000 ms, two minutes, before analysing; an
                            // interrupt skips the analysis and stops the service.
                            sleep(2 * 60 * 1000);
                            analyzeContacts();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            ContactManagementService.this.stop();
                        }
                    };
                };
                t.setPriority(Thread.MIN_PRIORITY);
                t.start();
            }
        }
        // The two action strings differ, so at most one of these branches runs for a given intent.
        if (ACTION_CONTACTS_MANAGE_IMPORT_ANALYZE.equals(action)) {
            if (isCD(LAST_CONTACT_IMPORT_TIME, this)) {
                stop();
            } else {
                Thread t_import = new Thread() {
                    public void run() {
                        importContactsScan();
                    };
                };
                t_import.setPriority(Thread.MIN_PRIORITY);
                t_import.start();
            }
        }
    }

    private void analyzeContacts() {
        // The timestamp is written before the scan, so a scan that throws still blocks another run
        // for 72 hours.
        setCD(LAST_CONTACT_MANAGE_TIME, this);
        MergeHandler handler = MergeHandlerFactory
                .newInstanceContactMergeHandler(this);
        List<String> merge_list = handler.analyzeMergeList();
        // The notification is posted only when the handler returns at least one merge candidate;
        // the service stops in either case.
        if (!merge_list.isEmpty()) {
            BLog.d(TAG, "Show contacts management merge notification.");
            showMergeNotification();
        }
        stop();
    }

    /**
     * Asks the user to merge; a tap opens the merge screen as the settings screen's Merge does.
     */
    private void showMergeNotification() {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(this);
        // Notification channels exist only from API 26, so older versions post without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL_MANAGE,
                    getString(R.string.contact_manager_notification_title_merging),
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder.setChannelId(NOTIFICATION_CHANNEL_MANAGE);
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across posts, and
        // FLAG_IMMUTABLE stops the holder of the intent from changing it.
        PendingIntent merge = PendingIntent.getActivity(this, 0, new Intent(this, ContactMergeActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setSmallIcon(R.drawable.contact_default_user_icon)
                .setTicker(getString(R.string.contact_manager_notification_ticker_merging))
                .setContentTitle(getString(R.string.contact_manager_notification_title_merging))
                .setContentText(getString(R.string.contact_manager_notification_message_merging))
                .setContentIntent(merge)
                .setAutoCancel(true);
        // Because the id is fixed, a new post replaces an earlier one that is still shown.
        nm.notify(ApplicationGlobals.NOTIFICATION_ID_NEED_MERGE, builder.getNotification());
    }

    private void importContactsScan() {
        // Records the time and stops; no accounts are read here.
        setCD(LAST_CONTACT_IMPORT_TIME, this);
        stop();
    }

    public static boolean isCD(String cd, Context context) {
        boolean flag = false;
        SharedPreferences last_manage = context.getSharedPreferences(
                LAST_CONTACT_MANAGE, Context.MODE_PRIVATE);
        // A missing key reads as 0, which counts as never run.
        long last_time = last_manage.getLong(cd, 0);
        long elapsed = System.currentTimeMillis() - last_time;
        // 72 hours is 1000 × 3600 × 72 = 259,200,000 ms, which fits in an int. For example, a run
        // 10 hours ago gives true and a run 80 hours ago gives false. Because of Math.abs, a
        // stored time less than 72 hours in the future also gives true.
        if (Math.abs(elapsed) > 1000 * 3600 * 72 || last_time == 0) {
            BLog.d(TAG, "Not in CD of " + cd + ".");
            flag = false;
        } else {
            BLog.d(TAG, "In CD of " + cd + ".");
            flag = true;
        }
        return flag;
    }

    public static void setCD(String cd, Context context) {
        SharedPreferences last_manage = context.getSharedPreferences(
                LAST_CONTACT_MANAGE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = last_manage.edit();
        editor.putLong(cd, System.currentTimeMillis());
        // commit writes synchronously, so the timestamp is stored before the caller continues.
        editor.commit();
        BLog.d(TAG, "Set " + cd + " CD .");
    }

    private void stop() {
        // Cleared before stopSelf so that isServiceBusy reports false as soon as the work ends.
        mIsRunning = false;
        BLog.d(TAG,"service stoped.");
        stopSelf();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        BLog.d(TAG,"service create.");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is start-only; binding returns null.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Set on every start, including one that stops immediately below.
        mIsRunning = true;
        if (intent != null) {
            runAction(intent.getAction());
        } else {
            stop();
        }
        // START_STICKY lets the system restart the service with a null intent, which has no
        // action to run, so the service stops at once.
        return START_STICKY;
    }

    public static boolean isServiceBusy(Context c) {
        return mIsRunning;
    }

    public static void scanAfterContactChange(Context fromActivity) {
        // startService delivers the action to onStartCommand, which applies the 72-hour check
        // before scanning.
        Intent is = new Intent(fromActivity, ContactManagementService.class);
        is.setAction(ACTION_CONTACTS_MANAGE_NECESSARY_ANALYZE);
        fromActivity.startService(is);
    }

    public static void scanIfNeedImport(Context fromActivity) {
        Intent is = new Intent(fromActivity, ContactManagementService.class);
        is.setAction(ACTION_CONTACTS_MANAGE_IMPORT_ANALYZE);
        fromActivity.startService(is);
    }

    public static boolean batchMerge(List<DuplicatedContacts> list,
            Context context) {
        // Runs on the caller's thread. A null or empty list, or a null handler, gives false
        // without merging; otherwise the handler's result is returned.
        boolean flag = false;
        BLog.d(TAG,"service begin merge with the list.");
        if (list != null && !list.isEmpty()) {
            MergeHandler handler = MergeHandlerFactory
                    .newInstanceContactMergeHandler(context);
            if (null != handler) {
                flag = handler.merge(list);
            }
        }
        return flag;
    }

    /**
     * Import is needed when some account other than "com.welrerio" has at least one contact id and no
     * stored record matches it by both name and type. A lone "com.welrerio" account, or stored JSON
     * that does not parse, gives false.
     */
    public static boolean isNeedImport(Context context) {
        try {
            AccountMgr amgr = new AccountMgr(context);
            Account[] accounts = amgr.getAccounts();
            if (accounts.length == 1
                    && "com.welrerio".equals(accounts[0].type)) {
                return false;
            }
            SharedPreferences last_manage = context.getSharedPreferences(
                    LAST_CONTACT_MANAGE, Context.MODE_PRIVATE);

            String importInfo = last_manage
                    .getString(LAST_CONTACT_IMPORT_JSON, "");
            // Empty stored text becomes an empty array, and with it the first account that has
            // contacts needs import.
            JSONArray array = TextUtils.isEmpty(importInfo) ? new JSONArray()
                    : new JSONArray(importInfo);
            for (final Account ac : accounts) {
                if ("com.welrerio".equals(ac.type)) {
                    continue;
                }
                // Each account not of the excluded type is queried for its contact ids; accounts
                // with none are skipped.
                SysContactsReader reader = new SysContactsReader(context);
                long ids[] = reader.getAccountIDs(ac);
                if (null != ids && ids.length >= 1) {
                    if (array.length() == 0) {
                        return true;
                    }
                    boolean isImported = false;
                    JSONObject obj = null;
                    // Linear search: an entry matches only when both its stored account name and
                    // type equal this account's.
                    for (int i = 0; i < array.length(); i++) {
                        obj = array.getJSONObject(i);
                        String name = obj.optString(ACCOUNT_NAME);
                        String type = obj.optString(ACCOUNT_TYPE);
                        if (ac.name.equals(name) && ac.type.equals(type)) {
                            isImported = true;
                            break;
                        }
                    }
                    if (!isImported && null != ids && ids.length > 0) {
                        return true;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
}
