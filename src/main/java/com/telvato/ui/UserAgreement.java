/*
 * Shows the user_agreement layout, looked up by name at run time, and wires its agree and refuse
 * buttons to answer 1 or 0 through TelvaToUnityWrapper.UserAgreementAgree, after which the screen
 * closes itself.
 */
package com.telvato.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.telvato.wrapper.TelvaToUnityWrapper;

/**
 * Shows the user agreement. Agree stores 1, refuse stores 0, through
 * TelvaToUnityWrapper.UserAgreementAgree, which answers the game's callback.
 */
public class UserAgreement extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(resId("layout", "user_agreement"));
		findViewById(resId("id", "agree")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				answer(1);
			}
		});
		findViewById(resId("id", "refuse")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				answer(0);
			}
		});
	}

	private void answer(int code) {
		TelvaToUnityWrapper.UserAgreementAgree(this, code);
		finish();
	}

	/**
	 * Resources are found by name instead of through R; getIdentifier returns 0 when the app's
	 * package has no resource of that type and name.
	 */
	private int resId(String type, String name) {
		return getResources().getIdentifier(name, type, getPackageName());
	}
}
