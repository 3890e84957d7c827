/*
 * Shows a list of option labels in a dialog and reports taps to the caller's item click listener.
 * The static showCorpusSelectionDialog builds the dialog in drop-down mode, positions its window
 * by gravity and x/y offsets, and shows it. onCreate then picks the layout from that mode, and
 * onStart attaches a fresh OptionsAdapter over the stored items. A tap dismisses the dialog before
 * forwarding. A touch that reaches the dialog, the back key, a printing key, or moving up from the
 * first row cancels it.
 */
package com.welrerio.contacts.activity.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welrerio.contacts_plus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog that shows a list of option items.
 */
public class OptionMenus extends Dialog {
    private static final String TAG = "qiupu.CorpusSelectionDialog";
    private static final boolean DBG = false;
    private static final int NUM_COLUMNS = 1;
    // corpus grid
    private ListView mCorpusGrid;
    // corpora adapter
    private OptionsAdapter mAdapter;
    // callback for when an option item  is selected
    private OnCorpusSelectedListener mListener;
    private AdapterView.OnItemClickListener mOnItemClickListener;
    /**
     * Private copy of the caller's items. The adapter wraps this same list, so refreshCorpus's
     * alterDataList clears and refills it in place.
     */
    private ArrayList<OptionItem> allitems = new ArrayList<OptionItem>();

    /**
     * Only onCreate reads this, so it must be set before the first show() to take effect.
     */
    private boolean mIsdropDownMenu = false;

    public OptionMenus(Activity context, List<OptionItem> items,
                       AdapterView.OnItemClickListener listener) {
        super(context, R.style.contact_dialog);
        // The items are copied, so later changes to the caller's list do not reach the dialog.
        allitems.clear();
        allitems.addAll(items);
        mOnItemClickListener = listener;

    }

    public static void showCorpusSelectionDialog(Activity context, int x, int y,
                                                 List<OptionItem> items, int gravity, AdapterView.OnItemClickListener listener) {
        OptionMenus mCorpusSelectionDialog = new OptionMenus(context, items, listener);
        mCorpusSelectionDialog.setIsdropDownMenu(true);
        // The window attributes are set before show(). x and y are offsets from the edge given by
        // gravity; with LEFT|TOP, x=680 and y=120 place the dialog 680px from the left and 120px
        // from the top.
        Window window = mCorpusSelectionDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = gravity;
        lp.x = x;
        lp.y = y;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.flags |= WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;

        window.setAttributes(lp);
        mCorpusSelectionDialog.setCanceledOnTouchOutside(true);
        mCorpusSelectionDialog.setOwnerActivity(context);

        // mListener is what selectCorpus notifies; it is registered only when the activity
        // implements the interface.
        if (OnCorpusSelectedListener.class.isInstance(context)) {
            mCorpusSelectionDialog.setOnCorpusSelectedListener((OnCorpusSelectedListener) context);
        }

        mCorpusSelectionDialog.show();
    }

    public static void showCorpusSelectionDialog(Activity context, int x, int y,
                                                 List<OptionItem> items, AdapterView.OnItemClickListener listener) {
        // Defaults to LEFT|TOP gravity, so x and y are measured from the top-left corner.
        showCorpusSelectionDialog(context, x, y, items, Gravity.LEFT | Gravity.TOP, listener);
    }

    public void setOnCorpusSelectedListener(OnCorpusSelectedListener listener) {
        mListener = listener;
    }

    public void setIsdropDownMenu(boolean isDrop) {
        mIsdropDownMenu = isDrop;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (mIsdropDownMenu) {
            setContentView(R.layout.contact_dropdown_popwindow);
        } else {
            setContentView(R.layout.contact_corpus_selection_dialog);
        }
        // Both layouts must contain a ListView with id corpus_grid, or the following calls fail.
        mCorpusGrid = (ListView) findViewById(R.id.corpus_grid);
        mCorpusGrid.setOnItemClickListener(CorpusClickListener);
        mCorpusGrid.setFocusable(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new adapter is built on every start, so setAdapter's identity check always swaps it
        // in; each one wraps the same allitems list.
        OptionsAdapter adapter = new OptionsAdapter(getContext(), allitems);
        setAdapter(adapter);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean r = false;
        // Any ACTION_DOWN reaching the dialog's own onTouchEvent, such as one outside its views,
        // cancels it and is reported as handled.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            cancel();
            r = true;
        }
        return r;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The superclass handles the key first, and only unhandled keys fall through to the cancel
        // rules below.
        boolean r = super.onKeyDown(keyCode, event);

        if (!r) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                // cancel when moving up from the first row
                int selectedRow = mCorpusGrid.getSelectedItemPosition() / NUM_COLUMNS;
                // NUM_COLUMNS is 1, so the row equals the position. With no selection the position
                // is -1, which also cancels.
                if (selectedRow <= 0) {
                    cancel();
                    return true;
                }
            }
            // if they type on a key cancel the dialog
            if (event.isPrintingKey()) {
                cancel();
                r = true;
            } else {
                r = false;
            }
        }
        return r;
    }

    @Override
    public void onBackPressed() {
        cancel();
    }

    private void setAdapter(OptionsAdapter adapter) {
        // Rebinding only when the adapter instance changes avoids resetting the list for the same
        // adapter.
        if (adapter != mAdapter) {
            mAdapter = adapter;
            mCorpusGrid.setAdapter(mAdapter);
        }
    }

    // Listener for when one of the corpora is pressed.
    AdapterView.OnItemClickListener CorpusClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position is passed unchanged, so it indexes the items given to the constructor.
            dismiss();
            if (mOnItemClickListener != null)
                mOnItemClickListener.onItemClick(parent, view, position, id);
        }
    };

    protected void selectCorpus(OptionItem corpus) {
        dismiss();
        if (mListener != null) {
            mListener.onCorpusSelected(corpus);
        }
    }

    public void refreshCorpus(ArrayList<OptionItem> newList) {
        // Before onStart there is no adapter, and a refresh is silently ignored.
        if (mAdapter != null) {
            mAdapter.alterDataList(newList);
        }
    }

    public int getHeight() {
        // This returns 0 until the list has been laid out.
        return mCorpusGrid.getHeight();
    }

    class OptionsAdapter extends BaseAdapter {
        private static final String TAG = "CorporaAdapter";

        private Context mContext;
        private ArrayList<OptionItem> items;

        public ArrayList<OptionItem> getItems() {
            return items;
        }

        public void setItems(ArrayList<OptionItem> items) {
            this.items = items;
        }

        public OptionsAdapter(Context context, ArrayList<OptionItem> list) {
            mContext = context;
            items = list;
        }

        public OptionsAdapter(Context context) {
            mContext = context;
            items = new ArrayList<OptionItem>();
        }

        public int getCount() {
            return items == null ? 0 : items.size();
        }

        public OptionItem getItem(int position) {
            // A position past the end yields null instead of throwing.
            return (items != null && position < items.size()) ? items.get(position) : null;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            OptionItem item = getItem(position);
            View view = null;
            if (item != null) {
                // A recycled row view is reused; a new one is inflated only when none is supplied.
                if (convertView == null)
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.contact_options_item, null);
                view = convertView;
                TextView lableView = (TextView) view.findViewById(R.id.option_label);
                lableView.setText(item.mLabel);
            }
            return view;
        }

        public void alterDataList(ArrayList<OptionItem> newList) {
            // This clears the dialog's own allitems list. A null newList leaves the menu empty,
            // and the list view is then told to redraw.
            items.clear();
            if (newList != null)
                items.addAll(newList);
            notifyDataSetChanged();
        }
    }

    public interface OnCorpusSelectedListener {
        void onCorpusSelected(OptionItem corpus);
    }

    public static class OptionItem {
        public String mLabel;

        public int mIcon;
    }
}
