/*
 * Shows groups of duplicate contacts and merges the ones the user picks. actionShow may pass a
 * list of id strings; onCreate sets up the screen and starts LoadingTask, which parses that list
 * or runs ContactMerge analysis when it is absent, merges single-contact entries in place, loads
 * each group and picks auto or manual mode. initListView builds ContactMergeAdapter, whose choice
 * mode and row views depend on mMergeMode, the field that also steers the submit button and
 * post-merge flow. The submit button checks the selection, merge() takes the ContactLock and runs
 * MergeTask on the static mDuplicatedList, after which auto mode reloads and manual mode offers a
 * sync.
 */
package com.welrerio.contacts.manage.merge.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrerio.common.contact.ContactSyncHelper;
import com.welrerio.common.util.BLog;
import com.welrerio.contacts.app.ApplicationGlobals;
import com.welrerio.contacts.manage.merge.Contact;
import com.welrerio.contacts.manage.merge.ContactManagementService;
import com.welrerio.contacts.manage.merge.ContactMerge;
import com.welrerio.contacts.manage.merge.DuplicatedContacts;
import com.welrerio.contacts.manage.merge.MergeHandler;
import com.welrerio.contacts.manage.merge.MergeHandlerFactory;
import com.welrerio.contacts.manage.merge.Utils;
import com.welrerio.contacts_plus.R;
import com.welrerio.sync.client.common.ContactLock;
import com.welrerio.sync.client.vdata.card.ContactOperator;
import com.welrerio.sync.client.vdata.card.ContactStruct;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ContactMergeActivity extends Activity implements
		MergeAdapterItem.AdapterItemOnClickListener, AdapterItem.FlashListViewListener {
	private final static String TAG = "ContactMergeActivity";
	/**
	 * Counts single contacts whose mergeSelf returned true during loading. It is never reset, so
	 * after an automatic merge triggers a reload the summary message includes counts from earlier
	 * passes.
	 */
	private int mMergeSelfCount = 0;
	private int mMergeDuplicateCount = 0;

	private ListView mList;
	private ContactMergeAdapter mAdapter;
	private static final int MERGE_MODE_AUTO = 0;
	private static final int MERGE_MODE_MANUAL = 1;
	/**
	 * Written by LoadingTask.doInBackground before it returns. The adapter constructor, getView,
	 * the submit button and MergeTask.onPostExecute all read it, so it must be set before
	 * initListView runs.
	 */
	private int mMergeMode = MERGE_MODE_AUTO;
	private TextView mTitle;

	private ProgressDialog mMergeProgressDialog;
	/**
	 * Holds the groups currently listed. Being static, it is shared by every instance of this
	 * activity. MergeTask hands the whole list to the merge handler, and getSelectedCount counts
	 * its chosen groups.
	 */
	private static List<DuplicatedContacts> mDuplicatedList;
	private View mMergeBtn;
	private LoadingTask mLoadingTask;
	private MergeTask mMergeTask;

	/**
	 * The list may be null, in which case LoadingTask runs a full analysis. Each entry is either a
	 * single id or a bracketed, comma-separated group such as "[12, 34]".
	 */
	public static void actionShow(Context context,
			ArrayList<String> duplicated_contacts_list) {

		Intent intent = new Intent(context, ContactMergeActivity.class);
		intent.putStringArrayListExtra("MergeList", duplicated_contacts_list);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.contacts_merge_list);
		// Runs before mTitle is assigned on the next line. setHeadTitle posts its update, so by
		// the time it runs mTitle is set and the title goes into the header view rather than the
		// window title.
		setHeadTitle(R.string.contact_merge);
		mTitle = (TextView) findViewById(R.id.title);
		mMergeProgressDialog = new ProgressDialog(ContactMergeActivity.this);
		mMergeProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mMergeProgressDialog.setIndeterminate(false);
		// Not cancelable, so the user cannot dismiss it while analysis or merging is running.
		mMergeProgressDialog.setCancelable(false);
		mList = (ListView) findViewById(R.id.contacts_merge_item_list);
		mMergeBtn = findViewById(R.id.submit_btn);
		mMergeBtn.setVisibility(View.VISIBLE);
		mMergeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// In auto mode the selection lives in the ListView's checked state. In manual mode
				// it lives in each group's isChooseToMerge flag, read through the adapter.
				if (mMergeMode == MERGE_MODE_AUTO) {
					if (mList.getCheckedItemCount() == 0) {
						Toast.makeText(ContactMergeActivity.this,
								R.string.contact_merge_contacts_unselect_toast,
								Toast.LENGTH_SHORT).show();
						return;
					}
				} else if (mMergeMode == MERGE_MODE_MANUAL) {
					ContactMergeAdapter adapter = (ContactMergeAdapter) mList
							.getAdapter();
					List<DuplicatedContacts> list = adapter.getSelectedGroup();
					if (list.isEmpty()) {
						Toast.makeText(ContactMergeActivity.this,
								R.string.contact_merge_contacts_unselect_toast,
								Toast.LENGTH_SHORT).show();
						return;
					}
				}
				merge();
			}
		});
		mLoadingTask = new LoadingTask();
		// When Utils.isSDKAvailable() is true, the task runs on the shared thread pool instead of
		// the default executor, so it does not queue behind other AsyncTasks.
		if (Utils.isSDKAvailable()) {
			mLoadingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					(Void[]) null);
		} else {
			mLoadingTask.execute();
		}
	}

	/**
	 * Posts the title change to the main thread's queue, so it takes effect after onCreate
	 * finishes assigning mTitle. It also wires the header back key to onBackPressed.
	 */
	protected void setHeadTitle(final int resid) {
		new Handler().post(new Runnable() {
					@Override
					public void run() {
						if (mTitle != null) {
							mTitle.setText(resid);
						} else {
							setTitle(resid);
						}
					}
				});
		findViewById(R.id.back_key).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Clears the pending merge notification each time the screen comes to the front.
		nm.cancel(ApplicationGlobals.NOTIFICATION_ID_NEED_MERGE);
	}

	private void merge() {
		// If the merge lock is not obtained, an error toast is shown and no task starts. MergeTask
		// releases the lock itself only when the service is busy.
		if (!ContactLock.lockStatus(ContactLock.STATUS_MERGE)) {
			Toast.makeText(this, ContactLock.getErrorMsg(this),
					Toast.LENGTH_LONG).show();
			return;
		}
		mMergeTask = new MergeTask();
		if (Utils.isSDKAvailable()) {
			mMergeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					(Void[]) null);
		} else {
			mMergeTask.execute();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mLoadingTask != null) {
			// cancel(false) does not interrupt a running doInBackground. It only makes AsyncTask
			// skip onPostExecute, so a finished task won't touch this destroyed activity's views.
			mLoadingTask.cancel(false);
		}
		if (mMergeTask != null) {
			mMergeTask.cancel(false);
		}
		// Dismissed here so the dialog's window is not leaked past the activity.
		if (mMergeProgressDialog.isShowing()) {
			mMergeProgressDialog.dismiss();
		}
	}

	/**
	 * The message is the success text joined by a comma to the sync prompt. Both buttons finish
	 * the activity, and only the positive one first requests a contacts sync on the app's account.
	 */
	private void showSyncDialog(String text) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(
				text + ","
						+ getString(R.string.contact_sync_after_merge_text))
				.setCancelable(false)
				.setPositiveButton(R.string.contact_sync_after_merge_yes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								ContactSyncHelper
										.requestContactsSyncOnAccount(ContactSyncHelper
												.getWelrerioAccount(ContactMergeActivity.this));
								ContactMergeActivity.this.finish();
							}
						})
				.setNegativeButton(R.string.contact_sync_after_merge_no,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								ContactMergeActivity.this.finish();
							}
						});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * Counts groups flagged isChooseToMerge. In auto mode every identical group starts flagged,
	 * and row clicks toggle the flag, so this reflects what was checked when merging began.
	 */
	private int getSelectedCount() {
		int count = 0;
		for (DuplicatedContacts duplicate : mDuplicatedList) {
			if (duplicate.isChooseToMerge()) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Keeps the latest popup so that onPopItemSelected can close it.
	 */
	private EditPopupWindow mPopupWindow;

	private void showPopWindow(View onClickedView, int mode,
			DuplicatedContacts duplicate, MergeAdapterItem mergeAdapter) {
		mPopupWindow = new EditPopupWindow(ContactMergeActivity.this,
				onClickedView, duplicate, mode, mergeAdapter);
	}

	@Override
	public void onItemClick(int mode, EditMergeLayout editMergeLayout,
			DuplicatedContacts duplicate, MergeAdapterItem mergeAdapterItem) {
		// The popup is anchored to the view that editMergeLayout returns for the clicked mode.
		showPopWindow(editMergeLayout.getDefaultView(mode), mode, duplicate,
				mergeAdapterItem);
	}

	@Override
	public void onPopItemSelected() {
		if (mPopupWindow != null) {
			mPopupWindow.dissmiss();
		}

	}

	@Override
	public void flash() {
		// Skipped when there is no adapter yet or the list is empty.
		if (mAdapter != null && mAdapter.getCount() > 0) {
			mAdapter.notifyDataSetChanged();
		}
	}

	private void initListView(List<DuplicatedContacts> result) {
		mDuplicatedList = result;
		// A new adapter is built on each load because its constructor configures mList for the
		// current mMergeMode.
		mAdapter = new ContactMergeAdapter(this, mDuplicatedList);
		mList.setAdapter(mAdapter);
		TextView title = (TextView) findViewById(R.id.merge_msg_text);
		// With no groups, the merge button is hidden and the header says there are no duplicates.
		if (mDuplicatedList.size() == 0) {
			title.setText(R.string.contact_no_duplicate_contacts);
			mMergeBtn.setVisibility(View.GONE);
		} else {
			if (mMergeMode == MERGE_MODE_AUTO) {
				title.setText(R.string.contact_merge_by);
			} else if (mMergeMode == MERGE_MODE_MANUAL) {
				title.setText(R.string.contact_manually_merge);
			}
			mMergeBtn.setEnabled(true);
		}
	}

	private void sendMsg(String message) {
		// The analyze callback fires while LoadingTask works in the background. Routing it through
		// mHandler, which was created on the main thread, moves the dialog update onto the UI
		// thread.
		Message msg = mHandler.obtainMessage();
		msg.what = 0;
		msg.obj = message;
		mHandler.sendMessage(msg);
	}

	/**
	 * Registered on the ContactMerge instance in LoadingTask. Each progress message is forwarded
	 * to sendMsg.
	 */
	private ContactMerge.AnalyzeCallback mCallback = new ContactMerge.AnalyzeCallback() {
		@Override
		public void msgCallback(String message) {
			sendMsg(message);
		}
	};

	// Shows analyze progress messages in the progress dialog
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// The dialog may already be dismissed when a late message arrives, so the update
				// only happens while it is showing.
				if (mMergeProgressDialog != null && mMergeProgressDialog.isShowing()) {
					mMergeProgressDialog.setMessage(String.valueOf(msg.obj));
				}
				break;
			}
		}
	};

	/**
	 * Returns the groups to display and sets mMergeMode as a side effect. AsyncTask makes writes
	 * in doInBackground visible to onPostExecute on the UI thread.
	 */
	private class LoadingTask extends
			AsyncTask<Void, Void, List<DuplicatedContacts>> {

		private long mStartTime;

		@Override
		protected List<DuplicatedContacts> doInBackground(Void... arg0) {
			BLog.d(TAG, "Loading task do in background begin...");
			Intent intent = getIntent();
			List<String> merge_list = intent
					.getStringArrayListExtra("MergeList");
			ContactMerge handler = new ContactMerge(ContactMergeActivity.this);
			handler.registerCallback(mCallback);

			long t1 = System.currentTimeMillis();
			// The extra is null on first opening without a list and after MergeTask removes it, so
			// both cases analyze the current contacts.
			if (merge_list == null) {
				merge_list = handler.analyzeMergeList();
			}
			long t2 = System.currentTimeMillis();
			BLog.d(TAG,"Get merge analyze result spend time = " + (t2 - t1) + "ms");

			// Entries without "," are single contacts; others are "[id, id, ...]" groups
			List<Long> self_merge_list = new ArrayList<Long>();
			List<HashSet<Long>> duplicate_merge_list = new ArrayList<HashSet<Long>>();
			// Parsing example: "[12, 34]" loses its brackets and spaces to become "12,34" and
			// yields the set {12, 34}, while "56" has no comma and is treated as a single contact.
			// A non-numeric entry makes Long.valueOf throw, and repeated ids collapse in the
			// HashSet.
			for (String str : merge_list) {
				if (str.indexOf(",") == -1) {
					self_merge_list.add(Long.valueOf(str));
				} else {
					str = str.replace("[", "");
					str = str.replace("]", "");
					str = str.replace(" ", "");
					String[] duplicate_id = str.split(",");
					HashSet<Long> set = new HashSet<Long>();
					for (String id : duplicate_id) {
						set.add(Long.valueOf(id));
					}
					duplicate_merge_list.add(set);
				}
			}

			long t3 = System.currentTimeMillis();
			BLog.d(TAG,"Get merge paser result spend time = " + (t3 - t2) + "ms");

			// Each single contact is loaded and checked with mergeSelf. Only when that returns
			// true is the modified struct written back and the count raised.
			for (long id : self_merge_list) {
				ContactStruct need_merge_contact = ContactOperator.load(id,
						getContentResolver());
				boolean needMerge = handler.mergeSelf(need_merge_contact);
				if (needMerge) {
					handler.updateContact(id, need_merge_contact);
					mMergeSelfCount++;
				}
			}
			long t4 = System.currentTimeMillis();
			BLog.d(TAG,"Merge self duplicate contact spend time = " + (t4 - t3) + "ms");
			List<DuplicatedContacts> result = new ArrayList<DuplicatedContacts>();
			List<DuplicatedContacts> contactList = new ArrayList<DuplicatedContacts>();
			List<DuplicatedContacts> duplicateList = new ArrayList<DuplicatedContacts>();
			long load_time = 0;

			for (HashSet<Long> set : duplicate_merge_list) {
				DuplicatedContacts contacts = new DuplicatedContacts();
				// Ids come out in HashSet order, not the order in the string. The first contact
				// added, which supplies the row's name, photo and item id, depends on that order.
				for (long id : set) {
					long t11 = System.currentTimeMillis();
					ContactStruct cs = ContactOperator.load(id,
							getContentResolver());
					long spend = System.currentTimeMillis() - t11;
					load_time = load_time +spend;
					Contact contact = new Contact(cs, id);
					contacts.addContact(contact);
				}
				duplicateList.add(contacts);
				// Identical groups are preselected and kept apart from those needing manual
				// choices.
				if (AdapterItem.isAllFieldsSame(contacts)) {
					contacts.setChooseToMerge(true);
					contactList.add(contacts);
				} else {
					result.add(contacts);
				}
			}
			BLog.d(TAG,"Load all Contacts from DB spend time =" + load_time);
			long t5 = System.currentTimeMillis();
			
			BLog.d(TAG,"Load contact and find all field same contact spend time = " + (t5 - t4) + "ms");

			// Groups with all fields identical are offered for automatic merge first
			if (!contactList.isEmpty()) {
				mMergeMode = MERGE_MODE_AUTO;
				// Groups in result are not shown on this pass, and the end-of-task timing log is
				// skipped.
				return contactList;
			}
			mMergeMode = MERGE_MODE_MANUAL;
			long t6 = System.currentTimeMillis();

			BLog.d(TAG,"Merge all the same contact spend time = " + (t6 - t5));
			BLog.d(TAG,"Loading Task doinbackground end ..."
					+ "spend time = "
					+ (System.currentTimeMillis() - mStartTime) + "ms");
			return result;
		}

		@Override
		protected void onPostExecute(final List<DuplicatedContacts> result) {
			// The summary line appears only when some contact was merged during loading.
			if (mMergeSelfCount != 0 || mMergeDuplicateCount != 0) {
				TextView secondMessageText = (TextView) findViewById(R.id.merge_msg_second_text);
				secondMessageText.setVisibility(View.VISIBLE);
				secondMessageText.setText(String
						.format(getString(R.string.contact_auto_merge_count_msg),
								mMergeSelfCount, mMergeDuplicateCount));
			}
			long t1 = System.currentTimeMillis();

			initListView(result);
			BLog.d(TAG,"Init view result spend time = " + (System.currentTimeMillis() - t1) + "ms");

			// The list is in place before the analyzing dialog goes away.
			if (mMergeProgressDialog.isShowing()) {
				mMergeProgressDialog.dismiss();
			}
			BLog.d(TAG,"Loading Task end ..."
					+ "spend time = "
					+ (System.currentTimeMillis() - mStartTime) + "ms");
		}

		@Override
		protected void onPreExecute() {
			BLog.d(TAG,"Loading Task onPreExecute begin ...");
			mStartTime = System.currentTimeMillis();
			// Handles a dialog still showing from an earlier task, so it is reset with the
			// analyzing message before being shown again.
			if (mMergeProgressDialog.isShowing()) {
				mMergeProgressDialog.dismiss();
			}
			mMergeProgressDialog
					.setMessage(getString(R.string.contact_analyzing_contacts));
			mMergeProgressDialog.show();
			BLog.d(TAG,"Loading Task onPreExecute end ..."
					+ "spend time = "
					+ (System.currentTimeMillis() - mStartTime) + "ms");
		}

	}

	/**
	 * Returns false only when ContactManagementService reports it is busy. onPostExecute then
	 * shows a busy toast instead of the success flow.
	 */
	private class MergeTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			if (ContactManagementService
					.isServiceBusy(ContactMergeActivity.this)) {
				// Releases the lock taken in merge(), since no merge will happen on this path.
				ContactLock.unLockStatus(ContactLock.STATUS_MERGE);
				return false;
			}
			MergeHandler handler = MergeHandlerFactory
					.newInstanceContactMergeHandler(ContactMergeActivity.this);
			// The whole list goes to the handler, with each group's isChooseToMerge flag as the
			// list set it.
			handler.merge(mDuplicatedList);
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (mMergeProgressDialog.isShowing()) {
				mMergeProgressDialog.dismiss();
			}
			if (result) {
				// The selected-group count is passed as a string argument to the success message.
				String text = getString(R.string.contact_merge_successful_count,
						"" + getSelectedCount());
				// Auto mode toasts and reloads, so the list reflects what is left. Manual mode
				// asks about syncing, and either answer closes the screen.
				if (mMergeMode == MERGE_MODE_AUTO) {
					Toast.makeText(ContactMergeActivity.this, text,
							Toast.LENGTH_SHORT).show();
					// After an automatic merge, the groups are analyzed again rather than read
					// from the list the screen was opened with. Once no identical groups remain,
					// the reload switches to manual mode.
					getIntent().removeExtra("MergeList");
					mLoadingTask = new LoadingTask();
					if (Utils.isSDKAvailable()) {
						mLoadingTask.executeOnExecutor(
								AsyncTask.THREAD_POOL_EXECUTOR,
								(Void[]) null);
					} else {
						mLoadingTask.execute();
					}

				} else if (mMergeMode == MERGE_MODE_MANUAL) {
					showSyncDialog(text);
				}
			} else {
				Toast.makeText(ContactMergeActivity.this,
						R.string.contact_manage_service_is_busy,
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPreExecute() {
			if (mMergeProgressDialog.isShowing()) {
				mMergeProgressDialog.dismiss();
			}
			mMergeProgressDialog
					.setMessage(getString(R.string.contact_merging));
			mMergeProgressDialog.show();
		}
	}

	/**
	 * Its constructor changes mList's choice mode and click listener, so it must be built on the
	 * UI thread after mMergeMode is final for the current load.
	 */
	class ContactMergeAdapter extends BaseAdapter {
		private List<DuplicatedContacts> mContacts;

		public ContactMergeAdapter(Context context, List<DuplicatedContacts> c) {
			mContacts = c;
			if (mMergeMode == MERGE_MODE_AUTO) {
				mList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
				mList.setItemsCanFocus(false);
				// In auto mode a row click toggles the group's flag. CHOICE_MODE_MULTIPLE toggles
				// the row's checked state at the same time, keeping the two in step.
				mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						DuplicatedContacts duplicate = (DuplicatedContacts) mAdapter
								.getItem(position);
						duplicate.setChooseToMerge(!duplicate.isChooseToMerge());
					}
				});
			} else {
				// Manual rows handle their own clicks through their item views, so the list-level
				// listener is removed.
				mList.setChoiceMode(ListView.CHOICE_MODE_NONE);
				mList.setOnItemClickListener(null);
			}
		}

		public int getCount() {
			return mContacts.size();
		}

		public Object getItem(int i) {
			return mContacts.get(i);
		}

		public long getItemId(int i) {
			// Uses the raw contact id of the group's first contact. A group with no contacts would
			// throw here.
			return mContacts.get(i).getDuplicatedList().get(0).getRawContactId();
		}

		public View getView(int i, View view, ViewGroup viewgroup) {
			View contain_view = view;
			DuplicatedContacts itemData = (DuplicatedContacts) getItem(i);
			if (mMergeMode == MERGE_MODE_AUTO) {
				// Auto rows are recycled, with ItemHolder caching the check view so findViewById
				// runs only on inflation.
				if (contain_view == null) {
					contain_view = LayoutInflater.from(
							ContactMergeActivity.this).inflate(
							R.layout.contacts_merge_auto_item_view, null);
					ItemHolder h = new ItemHolder();
					h.checkView = (CheckedTextView) contain_view
							.findViewById(R.id.list_item_check_view);
					contain_view.setTag(h);
				}
				// A recycled row carries its old check state, so it is re-synced from the group's
				// flag on every bind.
				mList.setItemChecked(i,
						itemData.isChooseToMerge());
				ItemHolder holder = (ItemHolder) contain_view.getTag();
				String displayName = itemData.getNameList().get(0);
				String countStr = String.format(getString(R.string.contact_import_all_same_info), itemData.getDuplicateListSize());
				String contactInfo = itemData.getFirstContactInfo();
				// Span layout example: for name "Ann" (3 chars) and a 10-char countStr, [0,3) is
				// bold at 18dp and [3,13) is dark gray at 12dp. From 13 to the end of the string
				// is gray at 16dp, where the +1 accounts for the newline so the span ends exactly
				// at the text's length.
				SpannableString str = new SpannableString(displayName
							+ countStr + "\n" +contactInfo);
				StyleSpan span = new StyleSpan(Typeface.BOLD);
				str.setSpan(span, 0, displayName.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				str.setSpan(new AbsoluteSizeSpan(18, true), 0,
						displayName.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				str.setSpan(new AbsoluteSizeSpan(12, true), displayName.length(),
						(displayName  + countStr).length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				str.setSpan(new AbsoluteSizeSpan(16, true),
						(displayName  + countStr).length(),
						(displayName  + countStr + contactInfo)
								.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				str.setSpan(new ForegroundColorSpan(Color.GRAY),
						(displayName  + countStr).length(),
						(displayName  + countStr + contactInfo)
								.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				str.setSpan(new ForegroundColorSpan(Color.DKGRAY),
						(displayName).length(),
						(displayName + countStr).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.checkView.setText(str);
				// Uses the first contact's photo, falling back to the default icon when loading
				// gives null.
				Bitmap photo = Utils.loadImage(itemData.getPhotoList().get(0));
				Drawable d = null;
				if (photo == null) {
					 d = getResources().getDrawable(R.drawable.contact_default_user_icon);
				} else {
					d = new BitmapDrawable(photo);
				}
				// setCompoundDrawables draws nothing unless bounds are set, so they are set to the
				// drawable's minimum size.
				d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
				holder.checkView.setCompoundDrawables(d, null, null, null);
			} else if (mMergeMode == MERGE_MODE_MANUAL) {
				// Manual rows are built fresh on every call without reuse. Chosen groups get a
				// MergeAdapterItem and the rest a DuplicateAdapterItem.
				if (itemData.isChooseToMerge()) {
					MergeAdapterItem adapter = new MergeAdapterItem(ContactMergeActivity.this, itemData);
					contain_view = adapter.instanceItemView();
				} else {
					DuplicateAdapterItem adapter = new DuplicateAdapterItem(
							ContactMergeActivity.this, itemData);
					contain_view = adapter.instanceItemView();
				}
			}
			return contain_view;
		}

		/**
		 * Builds a new list of the flagged groups on each call. The submit button uses it in
		 * manual mode to check that something is selected.
		 */
		public ArrayList<DuplicatedContacts> getSelectedGroup() {
			ArrayList<DuplicatedContacts> sel = new ArrayList<DuplicatedContacts>();
			for (DuplicatedContacts item : mContacts) {
				if (item.isChooseToMerge()) {
					sel.add(item);
				}
			}
			return sel;

		}
	}

	/**
	 * Row tag for auto-mode views, caching the CheckedTextView that shows the text, the photo and
	 * the check mark.
	 */
	private class ItemHolder {
		public CheckedTextView checkView;
	}
}
