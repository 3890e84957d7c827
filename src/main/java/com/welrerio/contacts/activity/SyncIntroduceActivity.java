/*
 * Shows an introduction screen with register, login and cancel buttons, and is started for a
 * result by its caller. Register and login both start account sign-in through AccountAdapter with
 * a LoginListener. When the sign-in callback arrives, the activity sets RESULT_OK on success or
 * RESULT_CANCELED otherwise, then finishes. Cancel finishes without setting a result, so the
 * caller receives RESULT_CANCELED.
 */
package com.welrerio.contacts.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.welrerio.account.login.service.AccountService;
import com.welrerio.contacts.AccountAdapter;
import com.welrerio.contacts_plus.R;

public class SyncIntroduceActivity extends FragmentActivity {
	public static void showActivity(Activity from) {
		Intent i = new Intent(from, SyncIntroduceActivity.class);
		// Request code 0 is never checked by SyncPortalActivity.onActivityResult, which reads only
		// the result code.
		from.startActivityForResult(i, 0);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_sync_introduce);
		bindView();
	}
	
	private void bindView() {
		findViewById(R.id.contact_sync_register).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onRegister();
			}
		});
		findViewById(R.id.contact_sync_login).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onLogin();
			}
		});
		findViewById(R.id.contact_introduce_cancel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onClose();
			}
		});
		
		TextView bottomText = (TextView)findViewById(R.id.bottom_text);
		bottomText.setTypeface(Typeface.MONOSPACE, Typeface.ITALIC);
		
	}
	
	private void onRegister() {
		AccountAdapter.requestAccountSignin(this, new LoginListener());
	}
	
	private void onLogin() {
		AccountAdapter.requestAccountSignin(this, new LoginListener());
	}
	
	private void onClose() {
		finish();
	}
	
	private class LoginListener implements AccountService.IOnAccountLogin{
		
		@Override
        public void onAccountLogin(boolean isSuccess, AccountService.AccountSessionData data) {
			// The result must be set before finish so that the caller's onActivityResult sees it;
			// in the portal, RESULT_OK starts a new server count fetch.
			setResult(isSuccess ? RESULT_OK : RESULT_CANCELED);
			finish();
		}
	}
}
