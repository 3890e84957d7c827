/*
 * Answers version questions for the upgrade flow: the installed versionCode, the newest release
 * the account server lists for this package, and a seven-day check throttle kept in Settings.
 * UpgradeTask calls getAppVersion and then getLastAppinfo on a background thread and compares the
 * two. upgrade hands an AppInfo to AppDownloadManager. Each call builds its own Settings, client
 * or download manager from the stored Context, so the stored check time is the only state kept
 * between calls.
 */
package com.welrerio.contacts.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.welrerio.common.account.AccountClient;
import com.welrerio.common.transport.SimpleHttpClient;
import com.welrerio.contacts.store.Settings;
import com.welrerio.sync.client.download.AppDownloadManager;
import com.welrerio.sync.client.download.AppInfo;
import com.welrerio.sync.client.download.DownloadException;

import java.io.IOException;
import java.util.List;

public class UpgradeManager {

    private static final String KEY_LAST_UPGRADE_CHECK_TIME = "key_last_upgrade";
    /**
     * Seven days in milliseconds, which is 604,800,000. The product is computed in int and fits
     * below Integer.MAX_VALUE before it is widened to long.
     */
    private static final long UPGRADE_CHECK_COOL_DOWN = 7 * 24 * 60 * 60 * 1000;


    private Context mContext;

    public UpgradeManager(Context context) {
        mContext = context;
    }

    /**
     * The first call only stores the current time, so a check is first ready seven days later.
     * A ready check stores the current time again, so the next one is ready seven days after it.
     */
    public boolean readyToCheckUpgrade() {
        Settings settings = new Settings(mContext);
        long last_upgrade = settings.getLong(KEY_LAST_UPGRADE_CHECK_TIME, -1);
        if (last_upgrade == -1) {
            last_upgrade = System.currentTimeMillis();
            settings.putLong(KEY_LAST_UPGRADE_CHECK_TIME, last_upgrade);
        }
        // The current time must be strictly past the stored time plus the cool-down. Example: with
        // a time stored at T, a call at exactly T plus seven days returns false, and one a
        // millisecond later returns true and stores the new time.
        boolean ready = UPGRADE_CHECK_COOL_DOWN + last_upgrade < System.currentTimeMillis();
        if (ready) {
            settings.putLong(KEY_LAST_UPGRADE_CHECK_TIME, System.currentTimeMillis());
        }

        return ready;
    }


    /**
     * Unlike UpgradeDialog.onUpgrade, this method passes DownloadException on to the caller.
     */
    public void upgrade(AppInfo info) throws DownloadException {
        AppDownloadManager downloadManager = new AppDownloadManager(mContext);
        downloadManager.startDownload(info);
    }

    public int getAppVersion() {
        // Falling back to Integer.MAX_VALUE means no server versionCode can be higher, so a failed
        // lookup never offers an upgrade.
        int version = Integer.MAX_VALUE;
        try {
            PackageInfo myInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            if (myInfo != null) {
                version = myInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }


    public AppInfo getLastAppinfo() {
        try {
            AccountClient ac = new AccountClient(mContext, SimpleHttpClient.get());
            // Only the first parsed entry is used. An empty list or an IOException gives null,
            // which UpgradeTask treats as no upgrade.
            List<AppInfo> appInfos = AppInfo.parse(ac.getAppInfo(mContext.getPackageName(), ""));
            if(appInfos.size() > 0) {
                return appInfos.get(0);
            }
        } catch (IOException e) {
            //ignore
        }
        return null;
    }

}
