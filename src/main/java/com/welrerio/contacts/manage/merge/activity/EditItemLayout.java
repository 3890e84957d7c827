/*
 * One tappable cell of the merge popup. It inflates a layout holding a content slot and a
 * selection mark into itself, then receives one piece of content, either text or a photo, through
 * addTextView or addImageView. The value added is also kept, so the caller can read back which
 * candidate the cell stands for. showSelectMarkImage flags the cell that matches the current merge
 * choice.
 */
package com.welrerio.contacts.manage.merge.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrerio.contacts.manage.merge.Utils;
import com.welrerio.contacts_plus.R;

public class EditItemLayout extends LinearLayout{
	private Context mContext;
	private View mSelectMarkImage;
	private LinearLayout mItemView;
	private String mTextString;
	private byte[] mImageByte;
	
	public EditItemLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	public EditItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public EditItemLayout(Context context) {
		super(context);
		init(context);
	}
	
	/**
	 * All three constructors route here, so the cell is built the same way whether it is created
	 * in code or from XML.
	 */
	private void init(Context context){
		mContext = context;
		LayoutInflater inflater = LayoutInflater.from(mContext);
		inflater.inflate(R.layout.contacts_merge_pop_item, this);
		mSelectMarkImage = findViewById(R.id.selected_mark_image);
		mItemView =  (LinearLayout) findViewById(R.id.source_layout);
	}
	public void setItemView(View view){
		mItemView.addView(view);
	}
	
	public void addTextView(String text){
		if(mItemView.getChildCount() > 0){
			try {
				throw new Exception("EditItemLayout only can contain one child.");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		mTextString = text;
		TextView textView = new TextView(mContext);
		// The size is in scaled pixels, the default unit of TextView.setTextSize.
		textView.setTextSize(16.0F);
		textView.setTextColor(Color.WHITE);
		textView.setText(text);
		mItemView.addView(textView);
	}

	public void addImageView(byte[] bytes){
		try {
            if(mItemView.getChildCount() > 0){
                throw new Exception("EditItemLayout only can contain one child.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		mImageByte = bytes;
		ImageView imageView = new ImageView(mContext);
		// The default icon is set first, so a photo that loadImage cannot turn into a bitmap still
		// shows something.
		imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.contact_default_user_icon));
		Bitmap bitmap = Utils.loadImage(bytes);
        if(bitmap !=null){
            imageView.setImageBitmap(bitmap);
         }
		imageView.setBackgroundResource(R.drawable.contact_vcard_head_icon);
		imageView.setPadding(8, 8, 8, 8);
		// Fixed at 70x70 pixels; with 8 pixels of padding on each side, the picture gets a 54x54
		// area.
		LayoutParams params = new LayoutParams(70, 70);
		imageView.setLayoutParams(params);
		mItemView.addView(imageView);
	}
	
	public void showSelectMarkImage(){
		mSelectMarkImage.setVisibility(View.VISIBLE);
	}
	
	public boolean isSelectMarkIamgeShow(){
		// Reads the mark's current visibility; this class only ever sets it to visible.
		return mSelectMarkImage.getVisibility() == View.VISIBLE;
	}
	
	public String getTextViewString(){
		return mTextString;
	}
	
	public byte[] getImageByte(){
		return mImageByte;
	}
}
