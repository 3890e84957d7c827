/*
 * Stand-in for the analytics service's client (com.umeng.analytics.MobclickAgent): analytics are
 * not rebuilt here, so the calls do nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
