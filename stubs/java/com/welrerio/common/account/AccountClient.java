/*
 * Replacement for the maker's account service client (com.welrerio.common.account.AccountClient),
 * which can't be had. Only what the app calls.
 */
package com.welrerio.common.account;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.welrerio.common.transport.SimpleHttpClient;

import java.io.IOException;

public class AccountClient {
    private SimpleHttpClient mClient;

    public AccountClient(Context context, SimpleHttpClient client) {
        mClient = client;
    }

    /**
     * The server's releases of a package as a JSON list, newest first; channel narrows them when
     * not empty.
     */
    public String getAppInfo(String packageName, String channel) throws IOException {
        String path = "/apps?package=" + Uri.encode(packageName);
        if (!TextUtils.isEmpty(channel)) {
            path += "&channel=" + Uri.encode(channel);
        }
        return mClient.get(path);
    }
}
