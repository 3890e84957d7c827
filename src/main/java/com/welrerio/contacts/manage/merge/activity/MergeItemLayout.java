/*
 * A list row that shows one contact from a duplicate group (name, photo, and phone plus email
 * details) and lets the user tick it for merging. The layout is inflated into this LinearLayout
 * once per construction, and the child views are cached. setViewContent binds a Contact and sets
 * the tick mark from its selected flag. Tapping the row flips the mark and writes the new state
 * back to the bound Contact, so the view and the model stay in step.
 */
package com.welrerio.contacts.manage.merge.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrerio.contacts.manage.merge.Contact;
import com.welrerio.contacts.manage.merge.Utils;
import com.welrerio.contacts_plus.R;

public class MergeItemLayout extends LinearLayout {
    private TextView mName;
    private TextView mInformation;
    private ImageView mPhoto;
    private ImageView mSelectMarkImage;
    private Context mContext;
    private Contact mContact;

    public MergeItemLayout(Context context){
        super(context);
        init(context);
    }

    public MergeItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs,defStyle);
        init(context);
    }

    public MergeItemLayout(Context context, AttributeSet attrs){
        super(context, attrs);
        init(context);
    }

    /**
     * Every constructor routes here. Inflating with this as the root attaches the layout's
     * children directly to this view, so the findViewById calls below find them.
     */
    private void init(Context context){
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        inflater.inflate(R.layout.contacts_duplicate_item_view, this);
        mPhoto = (ImageView)findViewById(R.id.contact_photo);
        mName  = (TextView)findViewById(R.id.contact_display_name);
        mInformation = (TextView)findViewById(R.id.contact_duplicate_informations);
        mSelectMarkImage = (ImageView)findViewById(R.id.selected_mark_image);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A mark that is neither VISIBLE nor GONE, such as INVISIBLE, keeps its value
                // here, and the contact is then recorded as not selected.
                int newMark =  mSelectMarkImage.getVisibility();
                if(View.VISIBLE == newMark){
                    newMark = View.GONE;
                }
                else if(View.GONE ==mSelectMarkImage.getVisibility()){
                    newMark = View.VISIBLE;
                }
                mSelectMarkImage.setVisibility(newMark);
                // Until setViewContent has run, mContact is null, so a tap only changes the mark.
                if(mContact != null){
                    mContact.setSelected(View.VISIBLE == newMark);
                }
            }
        });
    }

    public void setViewContent(Contact contact,boolean first){
        mContact = contact;

        mName.setText(mContact.getDisplayName());

        // If no bitmap comes back, the ImageView keeps whatever image it already showed.
        Bitmap bitmap = Utils.loadImage(contact.getPhotoByte());
        if(null != bitmap){
            mPhoto.setImageBitmap(bitmap);
        }

        // The two parts are joined directly, so the placeholder text appears only when both are
        // empty.
        String information = contact.getPhoneInformation() + contact.getEmailInformation();
        if("".equals(information)){
            information = mContext.getString(R.string.contact_no_other_information);
        }
        mInformation.setText(information);
        // Only the first row hides its divider; when first is false, the divider's visibility is
        // left as it was.
        if(first){
            findViewById(R.id.divider_image).setVisibility(View.GONE);
        }
        // The mark is set from the model, not kept from the last contact, so a reused row shows
        // the right state.
        if(mContact.isSelected()){
            mSelectMarkImage.setVisibility(View.VISIBLE);
        }else{
            mSelectMarkImage.setVisibility(View.GONE);
        }
    }

    public void setName(String name){
        mName.setText(name);
    }

    public void setContactDetail(String detail){
        mInformation.setText(detail);
    }
}
