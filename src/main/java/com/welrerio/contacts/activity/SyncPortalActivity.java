/*
 * Shows the contact sync portal: phone and server contact counts, the last sync time, the changes
 * that sync made on each side, and a button that requests a sync. onCreate starts a server count
 * fetch and an upgrade check as AsyncTasks, and also a sync log query when a Welrerio account
 * exists. Their results land in the shared UIData held in mData, and updateUI draws them. A
 * BroadcastReceiver, registered in onCreate and unregistered in onDestroy, turns sync begin and
 * end broadcasts into the progress display and a log reload. Actions that need a login first send
 * the user to SyncIntroduceActivity, and an OK result from it restarts the server count fetch.
 */
package com.welrerio.contacts.activity;

import android.accounts.Account;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welrerio.common.account.AccountException;
import com.welrerio.common.contact.ContactSyncHelper;
import com.welrerio.common.transport.SimpleHttpClient;
import com.welrerio.contacts.AccountAdapter;
import com.welrerio.contacts.activity.base.TitleActionBar;
import com.welrerio.contacts.store.Settings;
import com.welrerio.contacts_plus.R;
import com.welrerio.sync.client.common.SyncDeviceContext;
import com.welrerio.sync.client.download.AppInfo;
import com.welrerio.sync.client.transport.ContactServiceClient;
import com.welrerio.sync.provider.SyncMLDb;
import com.welrerio.sync.service.LocalSyncMLProvider;
import com.welrerio.syncml.ds.imp.common.Util;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

/**
 * Here some terminology to be explain:
 *   client: Represent:   the phone of current user
 *   server: Represent:   the remote server 
 *   
 * 
 */
public class SyncPortalActivity extends FragmentActivity {
	
	/**
	 * Settings flag that checkFirstLaunch reads with true as its default; while it is true and no
	 * Welrerio account exists, the introduction screen opens.
	 */
	private static final String SETTING_KEY_FIRST_FIRE = "settings_sync_first_launch";
	
	/**
	 * Cached server contact count that updateUI reads, with -1 as its default, whenever the
	 * fetched count is 0 or below.
	 */
	private static final String SETTING_KEY_SERVER_CONTACT_COUNT = "settings_sync_server_contact_count";
	
	public static void showActivity(Activity from) {
		Intent i = new Intent(from, SyncPortalActivity.class);
		from.startActivity(i);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.contact_sync_portal);
		
		// mData must exist before loadUiData and the async tasks run, because they write into it
		// and updateUI reads it.
		mData = new UIData();
		mSyncReceiver = new SyncReceiver();
		
		TitleActionBar titleActionBar = (TitleActionBar)findViewById(R.id.title_bar);
		titleActionBar.setCenterText(this, getString(R.string.contact_sync_contacts_title));
		titleActionBar.setRightActionAdapter(this, new ActionsAdapter());
		
		findViewById(R.id.contact_sync_bt).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onSync();
			}
		});
		
		// The server count fetch starts before the local loads so it runs alongside them; its
		// result replaces the displayed server count only when it is 0 or more.
		mServerCountRefresh = new ServerCountRefresh();
		executeAsyncTask(mServerCountRefresh);
		
		updateContactAccount();
		loadUiData();
		
		// The receiver is registered here and unregistered in onDestroy, so sync broadcasts are
		// handled for the whole life of the activity, including while it is paused.
		installSyncListener();
		
		checkFirstLaunch();
		
		checkUpgrade();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// On every resume, progress visibility is re-read from the helper's current sync state
		// rather than relying only on earlier broadcasts.
		showSyncProgress(ContactSyncHelper.isContactsInSyncing(this));
		loadUiData();
		updateContactAccount();
		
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
		
		// Each pending task is cancelled so that its onPostExecute, which checks isCancelled, does
		// not touch the views of a destroyed activity.
		if (mSyncLogTask != null) {
			mSyncLogTask.cancel(true);
			mSyncLogTask = null;
		}
		if (mUpgradeTask != null) {
			mUpgradeTask.cancel(true);
			mUpgradeTask = null;
		}
		if (mServerCountRefresh != null) {
			mServerCountRefresh.cancel(true);
			mServerCountRefresh = null;
		}
		// This balances the register call in onCreate; unregisterReceiver throws if the receiver
		// was not registered.
		mSyncReceiver.unRegister();
		mSyncReceiver = null;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any OK result, such as a successful sign-in from SyncIntroduceActivity, refetches the
		// server count for the now logged-in user. The old fetch is cancelled so a late result
		// from it is ignored.
		if (RESULT_OK == resultCode) {
			if(mServerCountRefresh != null) {
				mServerCountRefresh.cancel(true);				
			}
			mServerCountRefresh = new ServerCountRefresh();
			executeAsyncTask(mServerCountRefresh);
		}
	}
	
	private SyncReceiver mSyncReceiver;
	private UIData mData;
	private QuerySyncLogTask mSyncLogTask;
	private UpgradeTask mUpgradeTask;
	private ServerCountRefresh mServerCountRefresh;
	
	private void checkUpgrade() {
		mUpgradeTask = new UpgradeTask();
		executeAsyncTask(mUpgradeTask);
	}
	
	private void updateContactAccount() {
		// When no login ID is returned, the no-account string is shown in its place.
		String accountId = AccountAdapter.getLoginID(this);
		if (accountId == null) {
			accountId = getString(R.string.contact_sync_contacts_no_account);
		}
		
		((TextView)findViewById(R.id.contact_account)).setText(getString(R.string.contact_sync_contacts_account, accountId));
	}
	
	private void loadUiData() {
		// Count the contacts in device
		updateContactsCount();
		
		// The sync log is only loaded when a Welrerio account exists.
		if (ContactSyncHelper.getWelrerioAccount(this) != null) {
			// Load last sync data: last sync-> time, count
			if (mSyncLogTask != null) {
				// Cancelling the earlier query keeps an older, slower result from overwriting a
				// newer one in onPostExecute.
				mSyncLogTask.cancel(true);
			}
			mSyncLogTask = new QuerySyncLogTask();
			executeAsyncTask(mSyncLogTask);
		}
	}
	
	private void updateContactsCount() {
		if (ContactSyncHelper.getWelrerioAccount(this) != null) {
			// Without a Welrerio account, the phone count keeps its previous value; updateUI then
			// covers it with the placeholder.
			mData.info_phone_count = countContactOnAccount(this);
		}
		updateUI(mData);
	}
	
	private void installSyncListener() {
		mSyncReceiver.register();
	}
	
	private void showSyncProgress(boolean syncing) {
		// GONE, rather than INVISIBLE, makes the progress view give up its layout space while no
		// sync runs.
		int visible = syncing ? View.VISIBLE : View.GONE;
		findViewById(R.id.contact_sync_progress).setVisibility(visible);
	}
	
	/**
	 * Checks only the flag and the Welrerio account, not AccountAdapter's login state as
	 * checkLogin does.
	 */
	private void checkFirstLaunch() {
		// Must login on first launch
		
		if (new Settings(this).getBoolean(SETTING_KEY_FIRST_FIRE, true)) {
			// Check the account
			if (ContactSyncHelper.getWelrerioAccount(this) == null) {
				// Shown only while the flag is still true and no Welrerio account exists.
				SyncIntroduceActivity.showActivity(this);
			}
		}
	}
	
	// Request the sync. It is transparent from the local to server and does not care the sync strategy.
	private void onSync() {
		// Without a login, the introduction screen opens and no sync is requested.
		if (!checkLogin()) {
			return;
		}
		
		// Push correct information to request sync
		if (!ContactSyncHelper.isContactsInSyncing(this)) {
			// A sync is requested only when none is running, so taps during a sync send no further
			// request; the progress view is shown in both cases.
			Account account = ContactSyncHelper.getWelrerioAccount(this);
			ContactSyncHelper.requestContactsSyncOnAccount(account);
		}
		
		showSyncProgress(true);
	}
	
	/**
	 * Returns true only when AccountAdapter reports a login; otherwise it opens
	 * SyncIntroduceActivity for a result, which onActivityResult handles.
	 */
	private boolean checkLogin() {
		if (!AccountAdapter.isAccountLogin(this)) {
			SyncIntroduceActivity.showActivity(this);
			return false;
		} else {
			return true;
		}
	}
	
	private void onSyncBegin() {
		showSyncProgress(true);
	}
	
	private void onSyncEnd() {
		showSyncProgress(false);
		
		// Reload the logs of the last sync
		if (mSyncLogTask != null) {
			mSyncLogTask.cancel(true);
		}
		
		// The log is queried again so the portal shows the counts and time of the sync that just
		// ended.
		mSyncLogTask = new QuerySyncLogTask();
		executeAsyncTask(mSyncLogTask);
		
		// Repair count	
		updateContactsCount();
	}
	
	/**
	 * Settings open only for a logged-in user; otherwise checkLogin shows the introduction screen
	 * instead.
	 */
	private void onMenuSettings() {
		if (checkLogin()) {
			SyncSettingsActivity.showActivity(this);			
		}
	}

	/**
	 * Phone count -1 or no Welrerio account shows the placeholder. A server count of 0 or below is
	 * replaced by the cached setting. If that is still negative, the phone count is shown instead.
	 */
	private void updateUI(final UIData data) {
		TextView phoneCountView  = (TextView)  this.findViewById(R.id.contact_local_count);
		String naString = getString(R.string.contact_sync_contacts_no_account);
		if(data.info_phone_count >= 0) {
			phoneCountView.setText(this
					.getString(R.string.contact_sync_phone_count,
							data.info_phone_count));
		} else {
			phoneCountView.setText(this
					.getString(R.string.contact_sync_phone_count,
							naString));
		}
		
    	//if there is no welrerio account, show no account.
		if(ContactSyncHelper.getWelrerioAccount(this) == null) {
			// This overrides the count set just above, so without a Welrerio account the
			// placeholder shows even if a count was stored earlier.
			phoneCountView.setText(this
					.getString(R.string.contact_sync_phone_count,
							naString));
		}
		
		TextView serverCountView = (TextView) this
				.findViewById(R.id.contact_server_count);
		
		// A fetched count of 0 is treated like a failed fetch, and the fallback is written back
		// into data, which mData keeps. For example, a fetch of 0 with no cached value becomes -1,
		// and the phone count, say 25, is then shown as the server count.
		if(data.info_server_count <= 0) {
			data.info_server_count = new Settings(this).getInt(SETTING_KEY_SERVER_CONTACT_COUNT, -1);
		}
		
		if(data.info_server_count >= 0) {
			serverCountView.setText(this.getString(R.string.contact_sync_server_count,
							data.info_server_count));
		} else {
			serverCountView.setText(this.getString(R.string.contact_sync_server_count,
					data.info_phone_count));
		}
		TextView lastSyncView    = (TextView)  this.findViewById(R.id.contact_sync_lastsync);
		// log_lastSync stays null until a sync log query finishes, so the placeholder shows until
		// then.
		if( data.log_lastSync != null ) {
			lastSyncView.setText(this.getString(R.string.contact_sync_last_sync, data.log_lastSync));
		} else {
			lastSyncView.setText(this.getString(R.string.contact_sync_last_sync, naString));
		}
		
		TextView phoneChangeView = (TextView)  this.findViewById(R.id.contact_sync_log_phone_change);
		// buildLog returns an empty string when all three counts are 0 or below, and the line is
		// then cleared.
		String phoneChange = buildLog(data.log_cAdd, data.log_cDel, data.log_cModify);
		if(!TextUtils.isEmpty(phoneChange)) {
        	phoneChangeView.setText(this.getString(R.string.contact_sync_log_client_change, phoneChange));
        } else {
        	phoneChangeView.setText("");
        }
		
		TextView ServerChangeView    = (TextView)  this.findViewById(R.id.contact_sync_log_server_change);
		String serverChange = buildLog(data.log_sAdd, data.log_sDel, data.log_sModify);
		if(!TextUtils.isEmpty(serverChange)) {
        	ServerChangeView.setText(this.getString(R.string.contact_sync_log_server_change, serverChange));
        } else {
        	ServerChangeView.setText("");
        }
	}
	
	/**
	 * Joins only the positive counts, each after its label, with tabs after the add and delete
	 * parts. For add 3, del 0 and modify 2 it gives the add label, 3, a tab, the modify label and
	 * 2.
	 */
	private String buildLog(int add, int del, int modify) {
		StringBuilder sbuilder = new StringBuilder();
		if (add > 0) {
    		sbuilder.append(this.getString(R.string.contact_sync_log_add)).append(String.valueOf(add)).append("\t");
    	}
    	
    	if (del > 0) {
    		sbuilder.append(this.getString(R.string.contact_sync_log_del)).append(String.valueOf(del)).append("\t");
    	}
    	
    	if (modify > 0) {
    		sbuilder.append(this.getString(R.string.contact_sync_log_modify)).append(String.valueOf(modify));
    	}
    	return sbuilder.toString();
	}
	
	/**
	 * Holds the displayed values. -1 in a count means unknown; the log counts default to 0, so
	 * buildLog prints nothing for them until a log is read.
	 */
	private static final class UIData {
		public int info_phone_count = -1;
		public int info_server_count = -1;
		public boolean log_sync_result = true; // default is true
		public String log_lastSync = null;
		public int log_cAdd = 0;
		public int log_cDel = 0;
		public int log_cModify = 0;
		public int log_sAdd = 0;
		public int log_sDel = 0;
		public int log_sModify = 0;
	}
	
	private class SyncReceiver extends BroadcastReceiver{
		// Watches the broadcasts of contact sync begin and end
		
		public void register() {
			// These action strings must match the ones compared in onReceive. With no handler
			// given, broadcasts are delivered on the main thread, which lets onReceive update
			// views directly.
			IntentFilter filter = new IntentFilter("com.welrerio.intent.action.WELRERIO_CONTACT_SYNC_END");
			filter.addAction("com.welrerio.intent.action.WELRERIO_CONTACT_SYNC_BEGIN");
			registerReceiver(this, filter);
		}
		
		public void unRegister() {
			unregisterReceiver(this);
		}
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.welrerio.intent.action.WELRERIO_CONTACT_SYNC_BEGIN".equals(intent.getAction())) {
				onSyncBegin();
			} else if ("com.welrerio.intent.action.WELRERIO_CONTACT_SYNC_END".equals(intent.getAction())) {
				onSyncEnd();
			}
		}
	}
	
	/**
	 * Reads the sync log in the background into a fresh UIData and merges it into mData on the UI
	 * thread.
	 */
	private class QuerySyncLogTask extends AsyncTask<Void, Void, UIData> {
		
		private final String[] SYNC_LOG_PROJECTION = new String[] {
			"_id", "result", "syncMode", "start", "end",
			"source", "clientAdd", "clientAddFail", "clientDel",
			"clientDelFail", "clientModify", "clientModifyFail",
			"serverAdd", "serverAddFail", "serverDel",
			"serverDelFail", "serverModify", "serverModifyFail"
	    };

		
		@Override
		protected UIData doInBackground(Void... params) {
			final UIData data = new UIData();
			// Only the first row returned is read, and no sort order is passed; with no rows, the
			// log counts stay 0.
			Cursor cursor = LocalSyncMLProvider.query(SyncMLDb.SyncLog.CONTENT_URI,
                    SYNC_LOG_PROJECTION, null, null, null);
			try {
				// Fill last sync data and counts
				// read data
				if (cursor.moveToNext()) {
					// A result column value of 0 is stored as success.
					data.log_sync_result = cursor
							.getInt(cursor.getColumnIndex("result")) == 0;
					
					data.log_cAdd = cursor.getInt(cursor.getColumnIndex("clientAdd"));
					data.log_cDel = cursor.getInt(cursor.getColumnIndex("clientDel")); 
					data.log_cModify = cursor.getInt(cursor.getColumnIndex("clientModify"));
					data.log_sAdd = cursor.getInt(cursor.getColumnIndex("serverAdd"));
					data.log_sDel = cursor.getInt(cursor.getColumnIndex("serverDel"));
					data.log_sModify = cursor.getInt(cursor.getColumnIndex("serverModify"));
				}
			} catch(Exception e) {
				
			} finally {
				// A null cursor makes moveToNext throw inside the try, where the exception is
				// caught; this check then skips close.
				if (cursor != null) {
					cursor.close();
				}
			}
			
			// The last sync time comes from the device's stored sync anchor, not from the log row,
			// and Util.getTimeStr formats it.
			SyncDeviceContext device = new SyncDeviceContext(SyncPortalActivity.this);
			long lastSync = device.getLastSyncAnchor();
			data.log_lastSync = Util.getTimeStr(lastSync, SyncPortalActivity.this);
			
			return data;
		}
		
		@Override
		protected void onPostExecute(UIData data) {
			// update Ui
			if (data != null && !isCancelled()) {
				// Counts are carried over on the UI thread, which updates them, so that replacing
				// mData does not reset them to -1.
				data.info_phone_count = mData.info_phone_count;
				data.info_server_count = mData.info_server_count;
				mData = data;
				updateUI(data);
			}
		}
	}
	
	/**
	 * Compares this app's version code with the latest app info from UpgradeManager off the main
	 * thread, and returns true only when a newer version code is known.
	 */
	private class UpgradeTask extends AsyncTask<Void, Void, Boolean> {
		
		private AppInfo mAppInfo;
		
		@Override
		protected Boolean doInBackground(Void... params) {
			UpgradeManager manager = new UpgradeManager(SyncPortalActivity.this);
			if (manager.readyToCheckUpgrade()) {
				int thisVersion = manager.getAppVersion();
				// Kept in a field so that onPostExecute can pass it to the dialog.
				mAppInfo = manager.getLastAppinfo();
				if (mAppInfo != null) {
					if (thisVersion < mAppInfo.getVersionCode()) {
						return true;
					}
				}
			}
			return false;
		}
		
		@Override
		protected void onPostExecute(Boolean upgrade) {
			// isCancelled prevents adding the dialog fragment after onDestroy has cancelled the
			// task.
			if (upgrade && !isCancelled()) {
				UpgradeDialog dialog = UpgradeDialog.newInstance(mAppInfo);
				// Show this dialog if required; the check may end after the state is saved
				SyncPortalActivity.this.getSupportFragmentManager().beginTransaction().add(dialog, "upgrade")
						.commitAllowingStateLoss();
			}
		}
	}
	
	/**
	 * Asks the contact service for the number of contacts stored for the current user ID. It
	 * returns -1 when the request fails or the reply does not parse as an int, since the catch of
	 * Throwable also covers NumberFormatException.
	 */
	private class ServerCountRefresh extends AsyncTask<Void, Void, Integer>{
		
		@Override
		protected Integer doInBackground(Void... params) {			
			Context context = SyncPortalActivity.this;
			ContactServiceClient ac = new ContactServiceClient(SyncPortalActivity.this, SimpleHttpClient.get());
			try {
				String count = ac.countContacts(AccountAdapter.getUserID(context));
				return Integer.parseInt(count);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (AccountException e) {
				e.printStackTrace();
			} catch(Throwable t) {
				
			}
			return 	-1;		
		}
		
		@Override
		protected void onPostExecute(Integer count) {
			// A -1 from a failed fetch leaves mData untouched, and updateUI is not run again.
			if(!isCancelled() && count >= 0) {
				mData.info_server_count = count;
				updateUI(mData);
			}
		} 		
	}
	
	/**
	 * Supplies a single icon-only action to the title bar: the sync settings button, which opens
	 * settings through onMenuSettings.
	 */
	private class ActionsAdapter implements TitleActionBar.ActionAdapter {
		@Override
		public int getCount() {
			return  1;
		}

		@Override
		public String getLabel(int position) {
			return "";
		}

		@Override
		public int getIcon(int position) {
			return R.drawable.contact_ic_sync_settings;
		}

		@Override
		public View.OnClickListener getResponser(int position) {			
			return new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onMenuSettings();
				}
			};
		}
	}
	
    /**
     * Counts the not deleted raw contacts of the logged-in account.
     *  
     * @param context
     * @return The count of contacts on the account.
     */
    public static int countContactOnAccount(Context context) {
	    String accountName = AccountAdapter.getLoginID(context);	    
	    
	    // Counts only rows that are not deleted, under the logged-in ID with account type
	    // "com.welrerio".
	    String where =  "account_name=? and account_type=? and deleted=? ";
		
		Cursor cursor = context.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI,
						        new String[]{"_id"},
						        where,
						        new String[]{accountName, "com.welrerio", "0"},
						        null); //no sort order
		
		// The result is the cursor's row count; a null cursor from the resolver yields 0.
		int accountContactCount = 0;
		if(cursor != null ) {			
			try {
				cursor.moveToFirst();
				accountContactCount += cursor.getCount();
			} finally {
				cursor.close();
			}
		}
		return accountContactCount;
	}
    
	/**
	 * When isSDK4_0Available is true, tasks run on the shared thread pool so the portal's tasks
	 * can run at the same time; otherwise execute is used with the platform's default executor.
	 */
	private void executeAsyncTask(AsyncTask task) {
	    if (ContactSyncHelper.isSDK4_0Available()) {         
	    	task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);	    	
	    } else {
	    	task.execute();
	    }
    }
}
