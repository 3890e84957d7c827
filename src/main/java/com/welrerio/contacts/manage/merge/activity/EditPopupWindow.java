/*
 * Shows a dropdown of candidate values for one field of a duplicate group and reports the user's
 * pick back to the MergeAdapterItem. The field is names, photos or birthdays, chosen by a
 * MergeAdapterItem type constant. Construction does all the work: it looks up the candidate list,
 * builds one EditItemLayout per value, marks the one equal to what the merge item currently shows,
 * and displays the popup under the given anchor view. A click on a cell passes the raw value and
 * the type to PopupItemOnClickListener.onPopupItemClick.
 */
package com.welrerio.contacts.manage.merge.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.welrerio.contacts.manage.merge.DuplicatedContacts;
import com.welrerio.contacts_plus.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class EditPopupWindow{
    private Context mContext;
    private DuplicatedContacts mDuplicate;
    /**
     * Stays null when there are fewer than two candidates, because no popup is created then.
     */
    public PopupWindow mPopWindow;
    private int mType;
    private MergeAdapterItem mDuplicateItem;
    private EditPopupWindow.PopupItemOnClickListener mListener;
    
    public EditPopupWindow(Context context, View view,DuplicatedContacts data,int type,MergeAdapterItem item) {
        mContext = context;
        mDuplicate = data;
        mType  =  type;
        mDuplicateItem = item;
        // The item also becomes the click listener, so it must implement PopupItemOnClickListener.
        if (!(mDuplicateItem instanceof EditPopupWindow.PopupItemOnClickListener)) {
            throw new ClassCastException(item.toString() + " must implement PopupItemOnClickListener");
         }
        mListener = item;
        init(view);
    }
    
    /**
     * Handles a popup that was never created or is already closed.
     */
    public void dissmiss(){
        if(mPopWindow!=null && mPopWindow.isShowing())
            mPopWindow.dismiss();
    }
    
    
    private void init(View view){
        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View pop_window = inflater.inflate(R.layout.contacts_merge_pop_dialog, null);
        LinearLayout gridView = (LinearLayout)pop_window.findViewById(R.id.pop_grid_view);
        List data_list = getDataList(mType);
        
        // With a single candidate there is nothing to choose, so no window is built or shown.
        if(data_list.size()>=2){
            initWindowContent(gridView);
            mPopWindow = new PopupWindow(pop_window, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.contact_left_tip_bottom_background));
            // Focusable, so the popup receives key events such as back while it is shown.
            mPopWindow.setFocusable(true);
            mPopWindow.showAsDropDown(view);
        }
    }
    public interface PopupItemOnClickListener{
        void onPopupItemClick(Object object, int type);
    }
    
    private void initWindowContent(LinearLayout view){
        List data_list = getDataList(mType);
        for(final Object obj : data_list){
            EditItemLayout item = new EditItemLayout(mContext);
           
            if(obj instanceof String){
                item.addTextView(String.valueOf(obj));
                if(mType == MergeAdapterItem.TYPE_NAME){
                    // The selection mark goes on the candidate equal to the value the merge row
                    // currently displays for this field.
                    if(String.valueOf(obj).equals(mDuplicateItem.getMergeName()))
                     item.showSelectMarkImage();
                }else if(mType == MergeAdapterItem.TYPE_BIRTHDAY){
                    if(String.valueOf(obj).equals(mDuplicateItem.getMergeBirthday()))
                        item.showSelectMarkImage();
                }
            }else if(obj instanceof byte[]){
                item.addImageView((byte[])obj);
                // Photos are compared by content with Arrays.equals, because two arrays with the
                // same bytes are still different objects.
                if(Arrays.equals((byte[])obj, mDuplicateItem.getMergePhoto())){
                    item.showSelectMarkImage();
                }
            }
            item.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
            
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener receives the original object, a String or a byte[], together
                    // with the field type, and decides what to update.
                    mListener.onPopupItemClick(obj,mType);
                }
            });
            view.addView(item);
        }
        
    }
    /**
     * Any type other than the three constants leaves the list null.
     */
    private List getDataList(int flag){
        List list = null;
        switch (flag) {
        case MergeAdapterItem.TYPE_NAME:
            list = mDuplicate.getNameList();
            break;
        case MergeAdapterItem.TYPE_PHOTO:
            list =  mDuplicate.getPhotoList();
            break;
        case MergeAdapterItem.TYPE_BIRTHDAY:
            list = mDuplicate.getBirthdayList();
            break;
        }
        return list;
    }
    /**
     * Adapter form of the same cells; as an inner class it reads mType and mDuplicateItem of the
     * enclosing popup to place the selection mark.
     */
    class GridViewAdapter extends BaseAdapter{
        private List<Object> mDataList;
        private Context mContext;
        public GridViewAdapter(Context context ,List<Object> data){
            mContext = context;
            mDataList =  new ArrayList<Object>();
            mDataList = data;
        }
        @Override
        public int getCount() {
            return mDataList.size();
        }
        @Override
        public Object getItem(int position) {
            return mDataList.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell is built on every call; convertView is not reused.
            EditItemLayout item = new EditItemLayout(mContext);
            Object obj = getItem(position);
            
            if(obj instanceof String){
                item.addTextView(String.valueOf(obj));
                if(mType == MergeAdapterItem.TYPE_NAME){
                    if(String.valueOf(obj).equals(mDuplicateItem.getMergeName()))
                     item.showSelectMarkImage();
                }else if(mType == MergeAdapterItem.TYPE_BIRTHDAY){
                    if(String.valueOf(obj).equals(mDuplicateItem.getMergeBirthday()))
                        item.showSelectMarkImage();
                }
            }else if(obj instanceof byte[]){
                item.addImageView((byte[])obj);
                if(Arrays.equals((byte[])obj, mDuplicateItem.getMergePhoto())){
                    item.showSelectMarkImage();
                }
            }
            item.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
            return item;
        }
    }
    
}
