/*
 * Builds one list row for a duplicate group in its merge form: a checkbox that chooses whether to
 * merge, plus an EditMergeLayout showing the proposed merged contact. The hosting activity must
 * implement AdapterItemOnClickListener and FlashListViewListener. Taps on the name, photo and
 * birthday go to onItemClick with a TYPE constant. The activity can then open an EditPopupWindow,
 * which calls back onPopupItemClick; that method updates both the view and the group before
 * notifying onPopItemSelected. The TYPE constants are shared with EditMergeLayout and
 * EditPopupWindow to identify the field.
 */
package com.welrerio.contacts.manage.merge.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.welrerio.contacts.manage.merge.DuplicatedContacts;
import com.welrerio.contacts_plus.R;

public class MergeAdapterItem extends AdapterItem  implements EditPopupWindow.PopupItemOnClickListener{
    private static final String TAG = "MergeAdapterItem";

	public static final int TYPE_NAME = 0;
    public static final int TYPE_PHOTO = 1;
    public static final int TYPE_BIRTHDAY = 2;

    private Activity mActivity;
    private LayoutInflater mInflater;
    private LinearLayout mMainLayout;
    private CheckBox mCheckBox;
    private EditMergeLayout mMergedLayout;
    private DuplicatedContacts mDuplicatedContacts;
    private AdapterItemOnClickListener mListener;
    /**
     * Holds this item so the anonymous click handlers, where this means the handler itself, can
     * pass the row to the activity.
     */
    private MergeAdapterItem mItem;
    private FlashListViewListener mFlashListener;
    
    public interface AdapterItemOnClickListener{
        /**
         * @param flag indicates which sub-layout is clicked.
         */
        void onItemClick(int flag, EditMergeLayout view ,DuplicatedContacts data,MergeAdapterItem item);
        void onPopItemSelected();
    }
    
    public MergeAdapterItem(Activity activity,DuplicatedContacts contacts){
        super(activity, contacts);
        // Only this interface is checked; the FlashListViewListener cast below throws
        // ClassCastException on its own if the activity lacks it.
        if (!(activity instanceof AdapterItemOnClickListener)) {
           throw new ClassCastException(activity.toString() + " must implement AdapterItemOnClickListener");
        }
        mListener = (AdapterItemOnClickListener)activity;
        mFlashListener = (FlashListViewListener)activity;
        mItem = this;
        mActivity = activity;
        mInflater = LayoutInflater.from(mActivity);
        mMainLayout = (LinearLayout)mInflater.inflate(R.layout.contacts_merge_list_merge_view, null, false);
        mMergedLayout = (EditMergeLayout) mMainLayout.findViewById(R.id.merge_edit_layout);
        mCheckBox = (CheckBox) mMainLayout.findViewById(R.id.contact_merge_checkbox);
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// A group that is not selectable can never be checked; the box is reset and
				// nothing else changes.
				if(!mDuplicatedContacts.isSelect()){
					mCheckBox.setChecked(false);
					return;
				}
                mDuplicatedContacts.setChooseToMerge(mCheckBox.isChecked());
				// The merged layout is refreshed from the group after the choice is stored, and
				// then the activity redraws through flash.
				mMergedLayout.editableSet(mDuplicatedContacts);
				mMergedLayout.suggestMergeSet(mDuplicatedContacts);
                mFlashListener.flash();
			}
		});
        // Must be assigned before setChecked below, because a change of state runs the listener,
        // which reads this field.
        mDuplicatedContacts = contacts;
        mCheckBox.setChecked(contacts.isChooseToMerge());
    }
    public View instanceItemView(){
        init();
        // Minimum height is 40 pixels per contact, so 2 duplicates give 80.
        mMainLayout.setMinimumHeight(40*getNeedMergeCount());
        return mMainLayout;
    }
    
    public boolean isChecked(){
        return mCheckBox.isChecked();
    }
    
    public DuplicatedContacts getData(){
        return mDuplicatedContacts;
    }
    
    private void init() {
    	// The layout is filled first; the click handlers then attach to its name, photo and
    	// birthday views.
    	mMergedLayout.setViewContent(mDuplicatedContacts);
    	mMergedLayout.getNameView().setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(MergeAdapterItem.TYPE_NAME,mMergedLayout,mDuplicatedContacts,mItem);
            }
        });
        mMergedLayout.getPhotoView().setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(MergeAdapterItem.TYPE_PHOTO ,mMergedLayout,mDuplicatedContacts,mItem);
            }
        });
        mMergedLayout.getBirthdayView().setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(MergeAdapterItem.TYPE_BIRTHDAY ,mMergedLayout,mDuplicatedContacts,mItem);
            }
        });
    }
    
    public int getNeedMergeCount(){
        return mDuplicatedContacts.getDuplicateListSize();
    }
    
    public CheckBox getCheckBox(){
        return mCheckBox;
    }

    public LinearLayout getView(){
        return mMainLayout;
    }
    
    /**
     * These getters return what is on screen, which is what EditPopupWindow compares its
     * candidates against to place the selection mark.
     */
    public String getMergeName(){
        return String.valueOf(mMergedLayout.getNameView().getText());
    }
    public String getMergeBirthday(){
        return String.valueOf(mMergedLayout.getBirthdayView().getText());
    }
    public byte[] getMergePhoto(){
        return mMergedLayout.getPhotoBytes();
    }
    
    @Override
    public void onPopupItemClick(Object object, int type) {
        // A String goes to the name or the birthday according to type; a String with any other
        // type changes nothing, but the activity is still notified.
        if(object instanceof String){
            if(type == MergeAdapterItem.TYPE_NAME){
                mMergedLayout.getNameView().setText(String.valueOf(object));
                mDuplicatedContacts.setMergeContactName(String.valueOf(object));
            }
            else if(type == MergeAdapterItem.TYPE_BIRTHDAY){
                mMergedLayout.getBirthdayView().setText(String.valueOf(object));
                mDuplicatedContacts.setMergeContactBirthday(String.valueOf(object));
            }
        }else if(object instanceof byte[]){
            mMergedLayout.setPhoto((byte[])object);
            mDuplicatedContacts.setMergeContactPhoto((byte[])object);
        }
        mListener.onPopItemSelected();
    }

}
