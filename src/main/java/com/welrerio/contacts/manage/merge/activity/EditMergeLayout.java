/*
 * Shows the proposed result of merging one duplicate group: name, birthday, photo, phone numbers
 * and e-mail addresses. setViewContent keeps the group and fills every field from the group's
 * suggested contact and merged lists through suggestMergeSet. It then uses editableSet to mark
 * which single-value fields have alternatives. Tapping a phone or e-mail entry removes that value
 * from the group and from the screen. The name, birthday and photo views are exposed through
 * getters, so MergeAdapterItem can attach click handlers and write the user's popup choice back.
 */
package com.welrerio.contacts.manage.merge.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrerio.contacts.manage.merge.Contact;
import com.welrerio.contacts.manage.merge.DuplicatedContacts;
import com.welrerio.contacts.manage.merge.Utils;
import com.welrerio.contacts_plus.R;

public class EditMergeLayout extends RelativeLayout{
	private Context mContext;
	private TextView mName;
	private TextView mBirthday;

	private LinearLayout mEmail;
	private LinearLayout mPhone;
	private LinearLayout mPopWindowLayout;
	private ImageView mPhoto;
	/**
	 * Starts as an empty array rather than null, so getPhotoBytes has a value before setPhoto
	 * runs.
	 */
	private byte[] mPhotoBytes = new byte[0];
	/**
	 * Kept for the entry click handlers, which remove values from this group long after the method
	 * that built them has returned.
	 */
	private DuplicatedContacts mDuplicateContacts;
	
	public EditMergeLayout(Context context) {
		super(context);
		init(context);
	}
	
	public EditMergeLayout(Context context,AttributeSet attrs){
		super(context,attrs);
		init(context);
	}
	public EditMergeLayout(Context context,AttributeSet attrs,int defStyle){
		super(context,attrs,defStyle);
		init(context);
	}
	private void init(Context context){
		mContext = context;
		LayoutInflater inflater = LayoutInflater.from(mContext);
		inflater.inflate(R.layout.contacts_merge_edit_view, this);
		mName = (TextView) findViewById(R.id.card_name_select);
		mBirthday = (TextView) findViewById(R.id.card_birthday_select);

		mPhoto = (ImageView) findViewById(R.id.card_photo_select);
		mPhone = (LinearLayout) findViewById(R.id.conflict_merge_phone);
		mEmail = (LinearLayout) findViewById(R.id.conflict_merge_email);
		
		mPopWindowLayout = new LinearLayout(mContext);
		mPopWindowLayout.setOrientation(LinearLayout.HORIZONTAL);
	}

	
	public void setViewContent(DuplicatedContacts data){
		mDuplicateContacts = data;
		suggestMergeSet(data);
		editableSet(data);
	}
	/**
	 * A field gets the dropdown background only when its list has more than one candidate, e.g.
	 * two names; with one or none it looks like plain text.
	 */
	public void editableSet(DuplicatedContacts data){
		if(data.getNameList().size() > 1)
			mName.setBackgroundResource(R.drawable.contact_dropdown_normal_holo_light);
		else
			mName.setBackgroundColor(Color.TRANSPARENT);
		if(data.getBirthdayList().size() >1)
            mBirthday.setBackgroundResource(R.drawable.contact_dropdown_normal_holo_light);
        else
            mBirthday.setBackgroundColor(Color.TRANSPARENT);

		// The photo's edit hint follows the same more-than-one rule.
		if(data.getPhotoList().size() >1){
			setPhotoEditable(true);
		}else{
			setPhotoEditable(false);
		}
	}
	public void suggestMergeSet(DuplicatedContacts data){
		Contact suggestMergeContact = data.getSuggestMergeContact();
		
		mName.setText(suggestMergeContact.getDisplayName());
		// An empty birthday hides the whole birthday row instead of showing a blank value.
		if(TextUtils.isEmpty(suggestMergeContact.getContactStruct().getBirthday())){
			findViewById(R.id.conflict_merge_birthday_view).setVisibility(View.GONE);
		}else{
			mBirthday.setText(suggestMergeContact.getContactStruct().getBirthday());
		}
		setPhoto(suggestMergeContact.getPhotoByte());
		// The merged string only decides whether the section is shown; the rows themselves come
		// from getEmailList.
		String mergedEmaliStr = data.getMergedEmailString(mContext);
		
		if(TextUtils.isEmpty(mergedEmaliStr)){
			findViewById(R.id.conflict_merge_email_view).setVisibility(View.GONE);
		}else{
			// Clearing first keeps repeated calls from stacking duplicate rows.
			mEmail.removeAllViews();
			for(String email : data.getEmailList()){
				View v = LayoutInflater.from(mContext).inflate(R.layout.contacts_merge_edit_info_item, null);
		    	TextView dataText = (TextView) v.findViewById(R.id.item_data);
		    	dataText.setText(email);
		    	// tapping an entry drops that e-mail from the merge
		    	v.setOnClickListener(new View.OnClickListener() {
		    		// The value is read back from the tapped row's text, so the string removed
		    		// from the group is exactly the one displayed.
		    		public void onClick(View view) {
		    			TextView dataText = (TextView) view.findViewById(R.id.item_data);
		    			String removeEmail = String.valueOf(dataText.getText());
		    			mDuplicateContacts.removeEmail(removeEmail);
		    			mEmail.removeView(view);
		    			// When the last entry goes, both the list and its section header are
		    			// hidden.
		    			if(mEmail.getChildCount() < 1){
		    				mEmail.setVisibility(View.GONE);
		    				findViewById(R.id.conflict_merge_email_view).setVisibility(View.GONE);
		    			}
		    		}
		    	});
		    	mEmail.addView(v);
			}
		}
		
		// Phone numbers follow the same pattern as e-mail: the section is hidden when empty,
		// otherwise one removable row is rebuilt per number.
		String mergedPhoneStr = data.getMergedPhoneString(mContext);
		if(TextUtils.isEmpty(mergedPhoneStr)){
			findViewById(R.id.conflict_merge_phone_view).setVisibility(View.GONE);
		}else{
			mPhone.removeAllViews();
			for(String phone : data.getPhoneList()){
				View v = LayoutInflater.from(mContext).inflate(R.layout.contacts_merge_edit_info_item, null);
				TextView view = (TextView)v.findViewById(R.id.item_data);
				view.setText(phone);
				
				// tapping an entry drops that phone number from the merge
				v.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						TextView dataText = (TextView) view.findViewById(R.id.item_data);
						String removePhone = String.valueOf(dataText.getText());
						mDuplicateContacts.removePhone(removePhone);
						mPhone.removeView(view);
						if(mPhone.getChildCount() < 1){
							mPhone.setVisibility(View.GONE);
							findViewById(R.id.conflict_merge_phone_view).setVisibility(View.GONE);
						}
					}
				});
		        mPhone.addView(v);
			}
		}
	}

	/**
	 * A photo that loadImage cannot turn into a bitmap falls back to the default icon.
	 */
	public void setPhoto(byte[] photo){
		Bitmap bitmap = Utils.loadImage(photo);
        if(bitmap !=null){
            mPhoto.setImageBitmap(bitmap);
         }else{
        	 mPhoto.setImageDrawable(mContext.getResources().getDrawable(R.drawable.contact_default_user_icon));
         }
        // The raw bytes are stored even when no bitmap was produced, so popups compare candidates
        // against exactly what was passed in.
        mPhotoBytes = photo;
	}
	public byte[] getPhotoBytes(){
		return mPhotoBytes;
	}
	public ImageView getPhotoView() {
		return mPhoto;
	}
	public TextView getNameView(){
		return mName;
	}
	public TextView getBirthdayView(){
		return mBirthday;
	}
	/**
	 * Maps a MergeAdapterItem type constant to its view; any other value returns null.
	 */
	public View getDefaultView(int type){
		View view = null;
		switch (type) {
		case MergeAdapterItem.TYPE_NAME:
			view = mName;
			break;
			case MergeAdapterItem.TYPE_PHOTO:
				view = mPhoto;
				break;
			case MergeAdapterItem.TYPE_BIRTHDAY:
				view = mBirthday;
				break;
			default:
		}
		return view;
	}
	
	
	public void setPhotoEditable(boolean isEditable){
		if(isEditable){
			findViewById(R.id.card_photo_edit_text_view).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.card_photo_edit_text_view).setVisibility(View.GONE);
		}
	}
}
