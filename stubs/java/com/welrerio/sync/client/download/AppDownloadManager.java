/*
 * Replacement for the maker's app download manager (com.welrerio.sync.client.download
 * .AppDownloadManager), which can't be had: hands the download of a release on to Android's
 * DownloadManager. Only what the app calls.
 */
package com.welrerio.sync.client.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

public class AppDownloadManager {
    private Context mContext;

    public AppDownloadManager(Context context) {
        mContext = context;
    }

    /**
     * Enqueues the download of the release's address and returns its id.
     */
    public long startDownload(AppInfo info) throws DownloadException {
        String url = info.getDownloadUrl();
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            throw new DownloadException("No address to download from: " + url);
        }
        DownloadManager manager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            throw new DownloadException("No download manager");
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(info.getVersionName());
        request.setMimeType("application/vnd.android.package-archive");
        return manager.enqueue(request);
    }
}
