/*
 * A horizontal title bar that inflates a fixed layout holding a left action image, a center area
 * and up to two right action images filled from an ActionAdapter. The activity passed to each
 * setter is kept for the back navigator and as owner of the overflow dialog. With more than two
 * actions, the first right image becomes a "more" button. That button opens OptionMenus listing
 * actions 1 to n-1, while action 0 stays visible; a tapped menu position p runs adapter action
 * p+1.
 */
package com.welrerio.contacts.activity.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrerio.contacts_plus.R;

import java.util.ArrayList;
import java.util.List;

public class TitleActionBar extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private ImageView mLeftAction;
    private ImageView mRightAction1;
    private ImageView mRightAction2;
    private View mRightActionDivider;
    private LinearLayout mCenterView;

    private Activity mActivty;

    private ActionAdapter mActionAdapter;

    public TitleActionBar(Context context) {
        this(context, null);
    }

    public TitleActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TitleActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        setOrientation(HORIZONTAL);
        // The inflated bar fills the width and has the fixed contact_title_bar_height dimension as
        // its height.
        LayoutParams bParam = new LayoutParams(LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.contact_title_bar_height));

        View baseView = LayoutInflater.from(mContext).inflate(R.layout.contacts_base_title_bar, null);
        this.addView(baseView, bParam);
        // These lookups search the just-added child, so they must follow addView.
        mLeftAction = (ImageView) findViewById(R.id.title_left_action);
        mRightActionDivider = findViewById(R.id.divider);
        mCenterView = (LinearLayout) findViewById(R.id.title_center_bar);
        mRightAction1 = (ImageView) findViewById(R.id.title_right_action1);
        mRightAction2 = (ImageView) findViewById(R.id.title_right_action2);

        // When the context is not an Activity, mActivty stays null until a setter supplies one.
        // Until then, the back navigator and the overflow menu cannot work.
        if (context instanceof Activity)
            mActivty = (Activity) context;
    }

    public void showLeftActionAsBackNavigator(Activity activity) {
        mActivty = activity;
        mLeftAction.setVisibility(VISIBLE);
        mLeftAction.setImageResource(R.drawable.contact_ic_ab_back_holo_dark);
        mLeftAction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivty.finish();
            }
        });
    }

    public void setLeftAction(Activity activity, Drawable img, String label, OnClickListener onClickListener) {
        mActivty = activity;
        mLeftAction.setVisibility(VISIBLE);
        mLeftAction.setImageDrawable(img);
        mLeftAction.setOnClickListener(onClickListener);
    }

    public void setCenterView(Activity activity, View view) {
        mActivty = activity;
        mCenterView.removeAllViews();
        mCenterView.addView(view);
    }

    public void setCenterText(Activity activity, String label) {
        mActivty = activity;
        TextView labelView = (TextView) findViewById(R.id.title_label);
        labelView.setText(label);
    }

    public void setRightActionAdapter(Activity activity, ActionAdapter adapter) {
        mActivty = activity;
        mActionAdapter = adapter;
        // The divider shows only when there is at least one right action.
        if (mActionAdapter.getCount() > 0)
            mRightActionDivider.setVisibility(VISIBLE);
        else mRightActionDivider.setVisibility(GONE);

        int count = mActionAdapter.getCount();
        // Both right images are hidden first, so a later call with fewer actions leaves no stale
        // icon visible.
        mRightAction1.setVisibility(GONE);
        mRightAction2.setVisibility(GONE);
        if (count == 1) {
            mRightAction1.setImageResource(mActionAdapter.getIcon(0));
            mRightAction1.setOnClickListener(mActionAdapter.getResponser(0));
            mRightAction1.setVisibility(VISIBLE);
        } else if (count == 2) {
            mRightAction1.setImageResource(mActionAdapter.getIcon(0));
            mRightAction1.setOnClickListener(mActionAdapter.getResponser(0));
            mRightAction2.setImageResource(mActionAdapter.getIcon(1));
            mRightAction2.setOnClickListener(mActionAdapter.getResponser(1));
            mRightAction1.setVisibility(VISIBLE);
            mRightAction2.setVisibility(VISIBLE);
        } else if (count > 2) {
            mRightAction1.setImageResource(R.drawable.contact_ic_menu_more);
            mRightAction1.setOnClickListener(this);
            mRightAction2.setImageResource(mActionAdapter.getIcon(0));
            mRightAction2.setOnClickListener(mActionAdapter.getResponser(0));
            mRightAction1.setVisibility(VISIBLE);
            mRightAction2.setVisibility(VISIBLE);
        }


    }

    @Override
    public void onClick(View v) {
        // Only mRightAction1 uses this listener, and only in the more-than-two case.
        if (v.getId() == mRightAction1.getId()) {
            showMoreActionOptions();
        }
    }

    private void showMoreActionOptions() {
        int[] leftTop = new int[2];
        this.getLocationInWindow(leftTop);
        // This aligns the menu's right edge with the bar's right edge under LEFT|TOP gravity. For
        // example, a left of 0, a width of 1080 and a menu width of 400 give x=680. The y value is
        // the bar height from the window top, not from the bar's own position.
        int xOff = leftTop[0] + this.getWidth() - getResources().getDimensionPixelSize(R.dimen.contact_option_menu_width) ;
        int yOff = getResources().getDimensionPixelSize(R.dimen.contact_title_bar_height) ;

        OptionMenus.showCorpusSelectionDialog(mActivty, xOff, yOff, toItems(mActionAdapter), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // One is added because toItems skips action 0, which is shown directly on the bar.
                mActionAdapter.getResponser(position + 1).onClick(view);
            }
        });

    }

    private static List<OptionMenus.OptionItem> toItems(ActionAdapter adpater) {
        List<OptionMenus.OptionItem> items = new ArrayList<OptionMenus.OptionItem>();
        // The loop starts at 1, since action 0 already has its own button.
        for (int i = 1; i < adpater.getCount(); i++) {
            OptionMenus.OptionItem item = new OptionMenus.OptionItem();
            item.mLabel = adpater.getLabel(i);
            item.mIcon = adpater.getIcon(i);
            items.add(item);
        }
        return items;
    }


    public interface ActionAdapter {
        public int getCount();

        public int getIcon(int index);

        public String getLabel(int index);

        public OnClickListener getResponser(int index);
    }
}
