/*
 * Checks how the title bar lays out a right-hand action adapter. With four actions, the first slot
 * becomes a menu button and the second runs action 0. The menu dialog lists actions 1 to 3 and
 * runs the tapped one, and an empty adapter hides both slots. The inner adapter records which
 * action ran in a field that the assertions read.
 */
package com.welrerio.contacts.activity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welrerio.contacts.ContactsTestCase;
import com.welrerio.contacts_plus.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

public class TitleActionBarTest extends ContactsTestCase {
    /**
     * Index of the last action whose listener ran. The start value of -1 lets a test tell a click
     * that did nothing from one that ran action 0.
     */
    private int mRunAction = -1;

    /**
     * Adapter with a fixed count where every action has the same icon and the label "Action n", so
     * rows can be matched to indexes by label alone.
     */
    private class Actions implements TitleActionBar.ActionAdapter {
        private final int mCount;

        Actions(int count) {
            mCount = count;
        }

        public int getCount() {
            return mCount;
        }

        public int getIcon(int index) {
            return R.drawable.contact_ic_sync_settings;
        }

        public String getLabel(int index) {
            return "Action " + index;
        }

        /**
         * The index is captured final, so each listener writes its own position into mRunAction.
         */
        public View.OnClickListener getResponser(final int index) {
            return new View.OnClickListener() {
                public void onClick(View v) {
                    mRunAction = index;
                }
            };
        }
    }

    @Test
    public void theMoreButtonListsTheOtherActionsAndRunsThePickedOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TitleActionBar bar = new TitleActionBar(activity);
        activity.setContentView(bar);
        bar.setRightActionAdapter(activity, new Actions(4));

        // With four actions the first slot shows the menu icon instead of an action icon, and the
        // second slot holds action 0.
        ImageView more = (ImageView) bar.findViewById(R.id.title_right_action1);
        assertEquals(R.drawable.contact_ic_menu_more, Shadows.shadowOf(more.getDrawable()).getCreatedFromResId());
        bar.findViewById(R.id.title_right_action2).performClick();
        assertEquals(0, mRunAction);

        more.performClick();
        // The menu is the latest dialog and holds only the three actions not shown on the bar,
        // labelled Action 1 to Action 3 in order.
        OptionMenus menu = (OptionMenus) ShadowDialog.getLatestDialog();
        ListView list = (ListView) menu.findViewById(R.id.corpus_grid);
        assertEquals(3, list.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals("Action " + (i + 1), ((TextView) row.findViewById(R.id.option_label)).getText().toString());
        }
        // Row position 1 maps to action 2 because the menu leaves out action 0. Picking a row both
        // runs that action and closes the menu.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals(2, mRunAction);
        assertFalse(menu.isShowing());

        // Swapping in an empty adapter on the same bar hides both slots, so the old actions are
        // not left visible.
        bar.setRightActionAdapter(activity, new Actions(0));
        assertEquals(View.GONE, more.getVisibility());
        assertEquals(View.GONE, bar.findViewById(R.id.title_right_action2).getVisibility());
    }
}
