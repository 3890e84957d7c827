/*
 * Shows the accounts that hold contacts, lets the user choose among them, and starts an import.
 * onCreate first packs the qualifying accounts into an array, then builds the list, whose adapter
 * reads that array. Each row checkbox writes its state back into the matching AccountInfo, and the
 * submit view is enabled only while at least one account is checked. Submit copies the checked
 * accounts and the filter checkbox into the shared ImportContactCondition singleton. It then posts
 * a message whose handler opens ContactsImportingDlg, unless ContactLock reports it is not idle.
 */
package com.welrerio.contacts.manage.imports.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorDescription;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrerio.contacts.manage.imports.AccountMgr;
import com.welrerio.contacts.manage.imports.ContactsReader;
import com.welrerio.contacts.manage.imports.SysContactsReader;
import com.welrerio.contacts_plus.R;
import com.welrerio.sync.client.common.ContactLock;

/**
 * Lists the non-Welrerio accounts that hold contacts, each with a checkbox. Submit writes the checked
 * accounts and the filter choice into ImportContactCondition, then opens the importing dialog.
 */
public class ImportContactMainActivity extends FragmentActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener,
		ContactsImportingDlg.ImporterResultLisener {
	public static final String Tag = "importcontact";

	private static final int SHOW_CONTACT_IMPORT_DIALOG = 1;
	/**
	 * Null when no account qualifies. initView tests this null to choose between showing the list
	 * and hiding the account and filter sections.
	 */
	private ImportContactMainActivity.AccountInfo[] mAccounts;
	private int mAccountCount;
	private ListView mListView;
	private TextView mTvImport;
	private CheckBox mChkbox;

	/**
	 * The dialog is opened from a queued message rather than directly from the click. If
	 * ContactLock is not idle, a toast shows its error text and no dialog opens.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_CONTACT_IMPORT_DIALOG: {
				if (!ContactLock.isInIdle()) {
					Toast.makeText(ImportContactMainActivity.this, ContactLock.getErrorMsg(ImportContactMainActivity.this),
					 Toast.LENGTH_LONG).show();
					return;
				}
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				// Putting the transaction on the back stack lets Back remove the dialog through
				// the fragment manager.
				ft.addToBackStack(null);
				ContactsImportingDlg dlg = new ContactsImportingDlg(msg.arg1);
				dlg.show(ft, "contact importing");
				break;
			}
			default:
				break;
			}
		}
	};

	public static void actionShow(Context ctx) {
		Intent intent = new Intent(ctx, ImportContactMainActivity.class);
		ctx.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature has to be requested before setContentView, so this call comes first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.contacts_import_main);

		// initAccountData must run before initView, because initView reads mAccounts and
		// mAccountCount to decide which sections to show.
		initTitlebar();
       	initAccountData();
       	initView();
	}

	private void initTitlebar() {
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(R.string.contact_import_main_title);
		View backView = findViewById(R.id.back_key);
		backView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// Only the label is set here; initView makes this view visible and attaches the click
		// listener.
		TextView submit = (TextView)findViewById(R.id.submit_btn);
		submit.setText(R.string.contact_import_ok);
	}

	@Override
	public void onClick(View vw) {
		if(vw.getId() == R.id.submit_btn){
			buildImportConditions();
			startImporting();
		}
		else if(vw.getId() == R.id.cimp_filter_chkbox){
			mChkbox.setChecked(!mChkbox.isChecked());
		}
		else if(vw.getId() == R.id.import_specific_people_view){
			ImportSpecificContactActivity.actionShow(this);
		}
	}

	private void initView() {
		findViewById(R.id.import_specific_people_view).setOnClickListener(this);
		mTvImport = (TextView)findViewById(R.id.submit_btn);
		mTvImport.setVisibility(View.VISIBLE);
		mTvImport.setOnClickListener(this);

		// A non-null array means at least one account was kept.
		if(mAccounts != null){
			TextView tv = (TextView)findViewById(R.id.cimp_main_list_hint);
			tv.setVisibility(View.GONE);

			mListView = (ListView)findViewById(R.id.cimp_account_list);
			// With more than five accounts, the list height is fixed at 300 pixels (layout params
			// are in pixels), so the rows scroll within that space.
			if(mAccountCount > 5){
				ViewGroup.LayoutParams params = mListView.getLayoutParams();
				params.height = 300;	// limited height
				mListView.setLayoutParams(params);
			}
			mListView.setAdapter(new AccountSelector());
			// mChkbox is assigned only in this branch. With no accounts the submit view is
			// disabled, so buildImportConditions, which reads mChkbox, is not reached from it.
			mChkbox = (CheckBox)findViewById(R.id.cimp_filter_chkbox);
		}
		else{	// no account
			mTvImport.setEnabled(false);

			LinearLayout accountLayout = (LinearLayout) findViewById(R.id.cimp_main_ll_account);
			accountLayout.setVisibility(View.GONE);
			LinearLayout filterLayout = (LinearLayout) findViewById(R.id.cimp_main_ll_filter);
			filterLayout.setVisibility(View.GONE);
		}
	}

    /**
     * Keeps each account that isWelrerioAccount rejects and that has at least one contact id. For
     * each one it records the id count and resolves its label and icon.
     */
    private void initAccountData() {
	   AccountMgr acMgr = new AccountMgr(this);
	   Account[] accounts = acMgr.getAllAccounts();
	   int index = 0;
	   if(accounts != null){
		   // The array is sized for every account, but Welrerio accounts and accounts without
		   // contacts are skipped. Only slots below mAccountCount are filled: with 4 accounts, one
		   // Welrerio and one empty, length is 4 and count is 2.
		   mAccounts = new AccountInfo[accounts.length];

		   // get contact count of each account
		   SysContactsReader reader = new SysContactsReader(this);
		   ContactsReader contactReader = new ContactsReader(reader);
		   for(Account ac : accounts){
			   if(!acMgr.isWelrerioAccount(ac)){
				   long[] idList = contactReader.getContactsIDs(ac);
				   // Accounts whose reader returns null or no ids get no slot, so index counts
				   // only kept accounts.
				   if(idList == null || idList.length == 0)
					   continue;
				   mAccounts[index] = new AccountInfo();
				   mAccounts[index].mAccount = ac;
				   mAccounts[index].mCount = idList.length;
				   getAccountInfo(mAccounts[index]);
				   index++;
			   }
		   }
	   }
	   mAccountCount = index;
		if (mAccountCount == 0) {
			mAccounts = null;
	   }
   }

    /**
     * The condition is a singleton that outlives this screen, so its accounts and filters are
     * cleared before being refilled. For example, with three listed accounts and the second
     * unchecked, it ends up holding the first and third.
     */
    private void buildImportConditions(){
 	   ImportContactCondition impFilter = ImportContactCondition.getInstance();
 	   impFilter.removeAllAccount();
 	   for(int i = 0; i < mAccountCount; i++)
 	   {
 		   if(mAccounts[i].mChecked)
 			   ImportContactCondition.getInstance().addAccount(mAccounts[i].mAccount);
 	     }
 	   impFilter.clearFilters();
 	   if(mChkbox.isChecked()){
 		   impFilter.setFilterField(ImportContactCondition.FILTER_FIELD_CONTACT_INFORMATION);
 	   }
    }

    /**
     * The local phone type uses a bundled drawable and the account name. Any other type uses the
     * first authenticator whose type matches exactly. If none matches, the icon stays null and the
     * finally block supplies the name as the label.
     */
    private void getAccountInfo(AccountInfo ac){
 	   if(ac != null) {
 		   // On a lookup failure the icon stays null, and getView then clears the icon view.
 		   // The label falls back to the account name.
 		   try {
	 		   if("phone.local".equals(ac.mAccount.type)){	// don't retrieve icon from resource id to avoid double-shape
	 			  ac.mIcon = this.getResources().getDrawable(R.drawable.account_phone_icon_big);
	 			  ac.mLable = ac.mAccount.name;
			   }
	 		   else{
	        	   AuthenticatorDescription[] descList = AccountManager.get(this).getAuthenticatorTypes();	// get authenticate info by type
	        	   for(int i = 0; i < descList.length; i++)
	        	   {
	        		   if(descList[i].type.equals(ac.mAccount.type))
	        		   {
	        			   // The icon and label ids belong to the authenticator's package, so they
	        			   // are resolved through that package's context, not this app's
	        			   // resources.
	        			   Context authContext = createPackageContext(descList[i].packageName, 0);
	        			   ac.mIcon = authContext.getResources().getDrawable(descList[i].iconId);
	        			   CharSequence sc = authContext.getResources().getText(descList[i].labelId);
	 					   if (sc != null)
	        				   ac.mLable = sc.toString();
	        			   break;
	        		   }
	        	   }
	 		   }
 		   } catch (PackageManager.NameNotFoundException e) {
 		   } catch (Resources.NotFoundException e) {
 		   } finally {
 			   // fall back to the account name when no label was found
 			   if(ac.mLable == null || ac.mLable.length() == 0) {
 				   ac.mLable = ac.mAccount.name;
 			   }
 		   }
 	   }
    }

	private void startImporting(){
		// The type is handed to ContactsImportingDlg as msg.arg1.
		showImportProgress(ContactsImportingDlg.TYPE_IMPORT_BY_ACCOUNT);
	}

	@Override
	public void onFinished(String message) {
	}

	/**
	 * mChecked starts true, so every listed account begins selected and submit starts enabled.
	 * mLable is the text shown in the row.
	 */
	private class AccountInfo {
		public Account mAccount;
		public int	mCount;
		public boolean mChecked = true;
		public String mLable;
		public Drawable mIcon;
	}

	@Override
	public void onCheckedChanged(CompoundButton chkBox, boolean checked) {
		// The tag is the AccountInfo bound in getView; a checkbox with no tag only triggers the
		// recount below.
		AccountInfo acInfo = (AccountInfo)chkBox.getTag();
		if(acInfo != null)
			acInfo.mChecked = checked;
		
		boolean bHaveSel = false;
		// Checking a box always leaves a selection. Unchecking one needs a full scan, for example
		// unchecking the last of two checked accounts finds none and disables submit.
		if(!checked){	// find next selected one
			ListAdapter listAdaptor = mListView.getAdapter();
			for(int i = 0; i < listAdaptor.getCount(); i++){
		    	acInfo = (AccountInfo) listAdaptor.getItem(i);
		    	if(acInfo.mChecked){
		    		bHaveSel = true;
		    		break;
		    	}
		    }
		}
		else
			bHaveSel = true;
    	
		mTvImport.setEnabled(bHaveSel);
	}

	private void showImportProgress(int type){
		// msg.arg1 carries the import type to the handler, which passes it to the dialog's
		// constructor.
		Message msg = mHandler.obtainMessage();
		msg.what = SHOW_CONTACT_IMPORT_DIALOG;
		msg.arg1 = type;
		mHandler.sendMessage(msg);
	}

	private class AccountSelector extends BaseAdapter{

		@Override
		public int getCount() {
			// Returns the kept count, not the array length, so the unfilled slots at the end are
			// never requested.
			return mAccountCount;
		}

		@Override
		public Object getItem(int position) {
			return mAccounts[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The row's child views are looked up once and stored as the view's tag, so recycled
			// rows skip findViewById.
			if(convertView == null){
				AccountItem item = new AccountItem();
				LayoutInflater factory = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = factory.inflate(R.layout.contact_import_account_list_item, null, false);
				item.mChkBox = (CheckBox)convertView.findViewById(R.id.cimp_account_item_chkbox);
				item.mChkBox.setOnCheckedChangeListener(ImportContactMainActivity.this);
				item.mTvTitle = (TextView)convertView.findViewById(R.id.cimp_account_item_name);
				item.mTvCount = (TextView)convertView.findViewById(R.id.cimp_account_contacts_count);
				item.mIcon = (ImageView)convertView.findViewById(R.id.cimp_account_item_icon);
				convertView.setTag(item);
			}

			AccountItem item = (AccountItem)convertView.getTag();
			AccountInfo ac = (AccountInfo)getItem(position);
			if(item != null && ac != null){
				item.mTvTitle.setText(ac.mLable);
				// The number of contact ids counted for this account in initAccountData.
				item.mTvCount.setText(String.format("%d", ac.mCount));
				if (ac.mIcon != null) {
					item.mIcon.setBackgroundDrawable(ac.mIcon);
				} else {
					// A recycled row may still show the previous account's icon, so it is cleared
					// when this account has none.
					item.mIcon.setBackgroundDrawable(null);
				}
				// The tag is set before setChecked: on a recycled row, setChecked can fire
				// onCheckedChanged, which must update this row's account, not the previous one.
				item.mChkBox.setTag(ac);
				item.mChkBox.setChecked(ac.mChecked);
			}

			return convertView;
		}

	}

	private class AccountItem{
		public CheckBox mChkBox;
		public ImageView mIcon;
		public TextView mTvTitle;
		public TextView mTvCount;
	}
}
