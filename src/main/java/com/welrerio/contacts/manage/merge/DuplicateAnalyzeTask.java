/*
 * Runs the contact duplicate analysis on an AsyncTask and passes its list of strings to the
 * listener on the UI thread. An optional spinner dialog is shown in onPreExecute and dismissed in
 * onPostExecute, around the background work done by a MergeHandler from MergeHandlerFactory.
 * showDialog must be called before startAnalyze to take effect.
 */
package com.welrerio.contacts.manage.merge;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;

public class DuplicateAnalyzeTask {

	private Context mContext;
	private IOnAnalyzeFinshed mFinshedListener;
	private boolean mShowDlg;
	private String mPromptMsg;

	public DuplicateAnalyzeTask(Context ctx,IOnAnalyzeFinshed finshedListener) {
		mContext = ctx;
		mFinshedListener = finshedListener;
		
	}

	/**
	 * Only stores the flag and message; onPreExecute reads them when execute starts the task, so
	 * later calls do not affect a task that is already running.
	 */
	public void showDialog(boolean isShow, String promptMsg) {
		mShowDlg = isShow;
		mPromptMsg = promptMsg;
	}

	/**
	 * Each call creates and runs a new task with its own dialog, so overlapping calls run separate
	 * analyses.
	 */
	public void startAnalyze() {
		AnalyzeTask task = new AnalyzeTask();
		task.execute();
	}

	public interface IOnAnalyzeFinshed {
		public void onAnalyzeFinshed(ArrayList<String> result);
	}

	private class AnalyzeTask extends AsyncTask<Void, Void, ArrayList<String>> {
		private ProgressDialog mMergeProgressDialog;

		@Override
		protected void onPreExecute() {
			if (mShowDlg) {
				if (mMergeProgressDialog != null
						&& mMergeProgressDialog.isShowing()) {
					mMergeProgressDialog.dismiss();
				}

				mMergeProgressDialog = new ProgressDialog(mContext);
				mMergeProgressDialog
						.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				mMergeProgressDialog.setIndeterminate(false);
				mMergeProgressDialog.setCancelable(false);
				if (!TextUtils.isEmpty(mPromptMsg)) {
					mMergeProgressDialog.setMessage(mPromptMsg);
				}
				mMergeProgressDialog.show();
			}
		}

		@Override
		protected void onPostExecute(ArrayList<String> result) {
			if (mMergeProgressDialog != null
					&& mMergeProgressDialog.isShowing()) {
				mMergeProgressDialog.dismiss();
			}
			if (mFinshedListener != null) {
				mFinshedListener.onAnalyzeFinshed(result);
			}
		}

		@Override
		protected ArrayList<String> doInBackground(Void... params) {

			MergeHandler handler = MergeHandlerFactory
					.newInstanceContactMergeHandler(mContext);
			return (ArrayList<String>) handler.analyzeMergeList();
		}
	}
}
