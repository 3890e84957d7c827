/*
 * Builds one list row for a group of duplicated contacts. The constructor inflates the row and
 * ties its merge checkbox to the group's choose-to-merge flag. instanceItemView then fills the row
 * with one MergeItemLayout per contact and returns it. The hosting activity must implement
 * FlashListViewListener, which is called whenever the checkbox changes the group's state.
 */
package com.welrerio.contacts.manage.merge.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.welrerio.contacts.manage.merge.Contact;
import com.welrerio.contacts.manage.merge.DuplicatedContacts;
import com.welrerio.contacts_plus.R;

public class DuplicateAdapterItem extends AdapterItem{
    private Activity mActivity;
    private LayoutInflater mInflater;
    private LinearLayout mMainLayout;
    private LinearLayout mDuplicateLayout;
    private CheckBox mCheckBox;
    private DuplicatedContacts mDuplicatedContacts;
    private FlashListViewListener mFlashListener;

    public DuplicateAdapterItem(Activity activity, DuplicatedContacts data){
        super(activity,data);
        mActivity = activity;
        // Unchecked cast: an activity that does not implement FlashListViewListener fails here
        // with ClassCastException.
        mFlashListener = (FlashListViewListener)activity;
        mInflater = LayoutInflater.from(mActivity);
        mDuplicatedContacts = data;
        mMainLayout = (LinearLayout)mInflater.inflate(R.layout.contacts_merge_list_duplicate_view, null, false);
        mDuplicateLayout = (LinearLayout) mMainLayout.findViewById(R.id.contact_duplicated_item_list_layout);
        mCheckBox = (CheckBox) mMainLayout.findViewById(R.id.contact_merge_checkbox);
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// When the group reports isSelect() false, the box is forced back to unchecked and
				// a toast explains why, so the merge flag is left untouched.
				if(!mDuplicatedContacts.isSelect()){
					mCheckBox.setChecked(false);
					Toast.makeText(mActivity, R.string.contact_merge_count_warn_toast, Toast.LENGTH_SHORT).show();
					return;
				}
                mDuplicatedContacts.setChooseToMerge(isChecked);
                mFlashListener.flash();
			}
		});
        // Runs after mDuplicatedContacts is assigned, because a change of checked state fires the
        // listener above, which reads that field.
        mCheckBox.setChecked(data.isChooseToMerge());
    }
    
    private void init(){
        boolean isFirst = true;
        // Only the first contact is passed isFirst true; every later contact gets false.
        for(Contact contact:mDuplicatedContacts.getDuplicatedList()){
            MergeItemLayout item = new MergeItemLayout(mActivity);
            item.setViewContent(contact,isFirst);
            mDuplicateLayout.addView(item);
            isFirst = false;
        }
    }
    
    private int getNeedMergeCount(){
        return mDuplicatedContacts.getDuplicateListSize();
    }
    
    public View instanceItemView(){
        // init appends and never clears, so each call adds another full set of contact rows to the
        // layout.
        init();
        // Minimum height grows by 40 pixels per contact, e.g. 3 duplicates give 120.
        mMainLayout.setMinimumHeight(40*getNeedMergeCount());
        return mMainLayout;
    }
}
