/*
 * Passes each Android life-cycle event and each result (new intent, activity result, permission
 * result) to the object TelvaToSDK.getSDK returns for this activity. For create, start, resume,
 * restart, new intent, the results and destroy, the framework method runs first and the SDK is
 * told after. For pause and stop, the SDK is told first, while the activity is still resumed or
 * started.
 */
package com.telvato.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telvato.sdk.TelvaToSDK;

/**
 * The game's activity, as a Unity player activity would be: it forwards its life cycle to the SDK.
 */
public class GameActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TelvaToSDK.getSDK(this).onCreate();
	}

	@Override
	protected void onStart() {
		super.onStart();
		TelvaToSDK.getSDK(this).onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		TelvaToSDK.getSDK(this).onResume();
	}

	@Override
	protected void onPause() {
		TelvaToSDK.getSDK(this).onPause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		TelvaToSDK.getSDK(this).onStop();
		super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		TelvaToSDK.getSDK(this).onRestart();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		TelvaToSDK.getSDK(this).onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		TelvaToSDK.getSDK(this).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		TelvaToSDK.getSDK(this).onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * Unlike pause and stop, destroy reaches the SDK only after the framework's own teardown has
	 * run.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		TelvaToSDK.getSDK(this).onDestroy();
	}
}
