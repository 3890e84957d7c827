/*
 * Replacement for the maker's release description (com.welrerio.sync.client.download.AppInfo),
 * which can't be had: one release of a package as the Welrerio server lists it. Only what is
 * called.
 */
package com.welrerio.sync.client.download;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AppInfo implements Parcelable {
    private int mVersionCode;
    private String mVersionName;
    private long mLastUpdate;
    private String mDownloadUrl;

    public AppInfo(int versionCode, String versionName, long lastUpdate, String downloadUrl) {
        mVersionCode = versionCode;
        mVersionName = versionName;
        mLastUpdate = lastUpdate;
        mDownloadUrl = downloadUrl;
    }

    /**
     * The server's JSON list of releases, e.g. [{"versionCode":2,"versionName":"1.1",
     * "lastUpdate":1765843200000,"downloadUrl":"http://..."}], in its order. Text that is no such
     * list gives an empty list.
     */
    public static List<AppInfo> parse(String json) {
        List<AppInfo> infos = new ArrayList<AppInfo>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                infos.add(new AppInfo(o.getInt("versionCode"), o.optString("versionName"),
                        o.optLong("lastUpdate"), o.optString("downloadUrl")));
            }
        } catch (JSONException e) {
            infos.clear();
        }
        return infos;
    }

    public int getVersionCode() {
        return mVersionCode;
    }

    public String getVersionName() {
        return mVersionName;
    }

    public long getLastUpdate() {
        return mLastUpdate;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mVersionCode);
        dest.writeString(mVersionName);
        dest.writeLong(mLastUpdate);
        dest.writeString(mDownloadUrl);
    }

    public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
        @Override
        public AppInfo createFromParcel(Parcel source) {
            return new AppInfo(source.readInt(), source.readString(), source.readLong(), source.readString());
        }

        @Override
        public AppInfo[] newArray(int size) {
            return new AppInfo[size];
        }
    };
}
