/*
 * Host stand-in, not part of the app: Android's sync manager together with Welrerio's contacts
 * sync adapter, which are not rebuilt here. A sync request of a Welrerio account runs one sync on
 * a background thread: it broadcasts WELRERIO_CONTACT_SYNC_BEGIN, holds the contact lock, sends
 * the account's contacts to the Welrerio server (the address in "welrerio.server"), which answers
 * how many it added, changed and deleted, writes a sync-log row with those counts and, on success,
 * the sync anchor, then broadcasts WELRERIO_CONTACT_SYNC_END.
 */
package host;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ActivityThread;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.RawContacts;

import com.welrerio.common.transport.SimpleHttpClient;
import com.welrerio.sync.client.common.ContactLock;
import com.welrerio.sync.client.common.SyncDeviceContext;
import com.welrerio.sync.client.vdata.card.ContactOperator;
import com.welrerio.sync.client.vdata.card.ContactStruct;
import com.welrerio.sync.provider.SyncMLDb;
import com.welrerio.sync.service.LocalSyncMLProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

public class SyncEngine {
    public static final String ACTION_SYNC_BEGIN = "com.welrerio.intent.action.WELRERIO_CONTACT_SYNC_BEGIN";
    public static final String ACTION_SYNC_END = "com.welrerio.intent.action.WELRERIO_CONTACT_SYNC_END";
    private static final String KEY_USER_ID = "user_id";

    private static Account sSyncingAccount;

    /**
     * Starts a sync of the account unless one is running already.
     */
    public static synchronized void requestSync(final Account account, String authority, Bundle extras) {
        if (sSyncingAccount != null) {
            return;
        }
        sSyncingAccount = account;
        final Context context = ActivityThread.currentApplication();
        new Thread("SyncEngine") {
            @Override
            public void run() {
                try {
                    sync(context, account);
                } finally {
                    synchronized (SyncEngine.class) {
                        sSyncingAccount = null;
                    }
                    context.sendBroadcast(new Intent(ACTION_SYNC_END));
                }
            }
        }.start();
    }

    public static synchronized boolean isSyncActive(Account account, String authority) {
        return account.equals(sSyncingAccount);
    }

    private static void sync(Context context, Account account) {
        context.sendBroadcast(new Intent(ACTION_SYNC_BEGIN));
        ContentValues log = new ContentValues();
        log.put("start", System.currentTimeMillis());
        log.put("source", "contacts");
        int result = 1;
        if (ContactLock.lockStatus(ContactLock.STATUS_SYNC)) {
            try {
                String user = AccountManager.get(context).getUserData(account, KEY_USER_ID);
                String answer = SimpleHttpClient.get().post("/contacts?user=" + Uri.encode(user),
                        readContacts(context, account).toString());
                JSONObject counts = new JSONObject(answer);
                log.put("serverAdd", counts.getInt("added"));
                log.put("serverModify", counts.getInt("modified"));
                log.put("serverDel", counts.getInt("deleted"));
                result = 0;
            } catch (IOException e) {
                log.put("serverAddFail", 1);
            } catch (JSONException e) {
                log.put("serverAddFail", 1);
            } finally {
                ContactLock.unLockStatus(ContactLock.STATUS_SYNC);
            }
        }
        long end = System.currentTimeMillis();
        log.put("result", result);
        log.put("end", end);
        LocalSyncMLProvider.insert(SyncMLDb.SyncLog.CONTENT_URI, log);
        if (result == 0) {
            new SyncDeviceContext(context).setLastSyncAnchor(end);
        }
    }

    /**
     * The account's contacts that are not deleted, each as its raw id and a card of its name,
     * phones and e-mails.
     */
    private static JSONArray readContacts(Context context, Account account) throws JSONException {
        JSONArray contacts = new JSONArray();
        Cursor cursor = context.getContentResolver().query(RawContacts.CONTENT_URI, new String[] {RawContacts._ID},
                RawContacts.ACCOUNT_NAME + "=? and " + RawContacts.ACCOUNT_TYPE + "=? and " + RawContacts.DELETED + "=0",
                new String[] {account.name, account.type}, null);
        if (cursor == null) {
            return contacts;
        }
        try {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                ContactStruct cs = ContactOperator.load(id, context.getContentResolver());
                if (cs == null) {
                    continue;
                }
                StringBuilder card = new StringBuilder(String.valueOf(cs.getDisplayName()));
                for (ContactStruct.PhoneData phone : cs.getPhoneList()) {
                    card.append(';').append(phone.data);
                }
                for (ContactStruct.EmailData email : cs.getEmailList()) {
                    card.append(';').append(email.data);
                }
                contacts.put(new JSONObject().put("id", String.valueOf(id)).put("card", card.toString()));
            }
        } finally {
            cursor.close();
        }
        return contacts;
    }
}
