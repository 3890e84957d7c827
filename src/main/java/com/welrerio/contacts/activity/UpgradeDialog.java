/*
 * Shows the version name and release date of an available update in an alert dialog, and starts
 * its download from a button inside it. The AppInfo travels in the fragment arguments, so the
 * dialog can be rebuilt from them when the fragment is recreated.
 */
package com.welrerio.contacts.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welrerio.contacts_plus.R;
import com.welrerio.sync.client.download.AppDownloadManager;
import com.welrerio.sync.client.download.AppInfo;
import com.welrerio.sync.client.download.DownloadException;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UpgradeDialog extends DialogFragment {

    public static UpgradeDialog newInstance(AppInfo info) {
        UpgradeDialog dialog = new UpgradeDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("app_info", info);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The arguments must come from newInstance; a fragment created any other way has no
        // arguments and fails here.
        final AppInfo info = (AppInfo) getArguments().getParcelable("app_info");
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.contact_sync_upgrade_info, null);
        TextView versionView = (TextView) contentView.findViewById(R.id.app_version);
        TextView lastUpdateView = (TextView) contentView.findViewById(R.id.app_last_update);
        String version = getString(R.string.contact_sync_app_upgrade_version, info.getVersionName());
        versionView.setText(version);
        String updateDate = formatDate(info.getLastUpdate());
        String lastUpdate = getString(R.string.contact_sync_app_upgrade_last_update, updateDate);
        lastUpdateView.setText(lastUpdate);
        contentView.findViewById(R.id.upgrade_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUpgrade(info);
            }
        });

        return new AlertDialog.Builder(getActivity()).setIcon(android.R.drawable.ic_dialog_info).
                setTitle(R.string.contact_sync_app_upgrade_btn_label).setView(contentView).create();

    }


    /**
     * The finally block dismisses the dialog both after a started download and after a
     * DownloadException, which is dropped without a message.
     */
    private void onUpgrade(AppInfo appInfo) {
       AppDownloadManager downloadManager = new AppDownloadManager(getActivity());
        try {
            downloadManager.startDownload(appInfo);
        } catch (DownloadException e) {
            return;
        } finally {
            dismiss();
        }
    }

    private String formatDate(long time) {
        // Uses the default locale and time zone, so a timestamp of 0 ms shows as 1970-01-01 in UTC
        // but as 1969-12-31 in zones west of it.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(new Date(time));
    }
}
