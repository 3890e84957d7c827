/*
 * Replacement for the maker's contact service client (com.welrerio.sync.client.transport
 * .ContactServiceClient), which can't be had. Only what the app calls.
 */
package com.welrerio.sync.client.transport;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.welrerio.common.account.AccountException;
import com.welrerio.common.transport.SimpleHttpClient;

import java.io.IOException;

public class ContactServiceClient {
    private SimpleHttpClient mClient;

    public ContactServiceClient(Context context, SimpleHttpClient client) {
        mClient = client;
    }

    /**
     * The number of contacts the server keeps for the user, as the server's text.
     */
    public String countContacts(String userId) throws IOException, AccountException {
        if (TextUtils.isEmpty(userId)) {
            throw new AccountException("No Welrerio user is signed in");
        }
        return mClient.get("/contacts/count?user=" + Uri.encode(userId)).trim();
    }
}
