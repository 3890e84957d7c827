/*
 * Writes imported contacts into the Android contacts provider under a target account and remembers
 * which source accounts contacts were imported from. The remembered list is a JSON array of
 * account_name/account_type objects kept in the private preferences file last_contact_manage under
 * last_contact_import_json. The constructor loads it once, and addAccount appends to it in memory
 * and saves the whole array again. addContact calls updateImportInfo before retargeting the
 * contact, so each new source pair is stored once.
 */
package com.welrerio.contacts.manage.imports;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.welrerio.common.util.BLog;
import com.welrerio.json.JSONArray;
import com.welrerio.json.JSONException;
import com.welrerio.json.JSONObject;
import com.welrerio.sync.client.vdata.card.ContactOperator;
import com.welrerio.sync.client.vdata.card.ContactStruct;

public class SysContactsWriter implements IContactWriter {

    private Context mContext;
    /**
     * Stays null if the stored text fails to parse; updateImportInfo then starts an empty array on
     * first use.
     */
    private JSONArray mImportAccountArray;
    private static final String TAG = "SysContactsWriter";

    public SysContactsWriter(Context ctx) {
        this.mContext = ctx;
        SharedPreferences sp = mContext.getSharedPreferences("last_contact_manage",
                Context.MODE_PRIVATE);
        String importJson = sp.getString("last_contact_import_json", "");
        try {
            mImportAccountArray = new JSONArray(importJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public long addContact(ContactStruct cs, Account ac) {
        // -1 is returned when cs or ac is null; otherwise the result of
        // ContactOperator.addWithNotSyncCaller.
        long resID = -1;

        if (cs != null && ac != null) {
            ContentResolver resolver = mContext.getContentResolver();
            // Must run before the account is replaced, because it records the contact's source
            // account, not the target.
            updateImportInfo(cs.getAccountName(), cs.getAccountType());
            cs.setAccountName(ac.name);
            cs.setAccountType(ac.type);
            resID = ContactOperator.addWithNotSyncCaller(cs, resolver);
            BLog.d(TAG, "add contact,id:" + resID);
        }

        return resID;
    }

    private void updateImportInfo(String accountName, String acountType) {
        // Contacts whose source account lacks a name or type leave the list untouched.
        if (TextUtils.isEmpty(accountName) || TextUtils.isEmpty(acountType)) {
            return;
        }

        if (mImportAccountArray == null) {
            mImportAccountArray = new JSONArray();
        }
        BLog.d(TAG, "now LAST_CONTACT_IMPORT_JSON = " + mImportAccountArray.toString());
        try {
            // Linear scan for an exact name and type match; for example, importing fifty contacts
            // from one account writes preferences only for the first.
            for (int i = 0; i < mImportAccountArray.length(); i++) {
                JSONObject obj = mImportAccountArray.getJSONObject(i);
                String name = obj.optString("account_name");
                String type = obj.optString("account_type");

                if (accountName.equals(name) && acountType.equals(type)) {
                    BLog.d(TAG, "Account " + accountName + " in import account");
                    return;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        addAccount(accountName, acountType);
        BLog.d(TAG, "Account " + accountName + " not in import account");

    }

    private void addAccount(String accountName, String acountType) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("account_name", accountName);
            obj.put("account_type", acountType);
            mImportAccountArray.put(obj);

            SharedPreferences last_manage = mContext.getSharedPreferences(
                    "last_contact_manage",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = last_manage.edit();
            editor.putString("last_contact_import_json", mImportAccountArray.toString());
            // commit writes synchronously on the calling thread, once for each newly seen source
            // account.
            editor.commit();
            BLog.d(TAG, "update LAST_CONTACT_IMPORT_JSON = " + mImportAccountArray.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
