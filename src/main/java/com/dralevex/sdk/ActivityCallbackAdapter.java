/*
 * Forwards each host activity lifecycle event to the WsdkManger instance obtained for the activity
 * it receives, so the channel library follows the game's lifecycle. onCreate also keeps the
 * activity in a field, because onNewIntent gets only an Intent and uses that stored activity to
 * look up the manager. Back presses and configuration changes are received but not forwarded.
 */
package com.dralevex.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.dralevex.sdk.interfaces.IActivityListener;
import com.sum.lihuo.WsdkManger;

public class ActivityCallbackAdapter implements IActivityListener{
	/**
	 * Set only in onCreate, so an onNewIntent that arrives before onCreate would pass a null
	 * activity to getInstance.
	 */
	private Activity activity;

	@Override
	public void onCreate(Activity activity) {
		this.activity = activity;
		WsdkManger.getInstance(activity).onCreate(activity);
	}

	@Override
	public void onResume(Activity activity) {
		WsdkManger.getInstance(activity).onResume(activity);
	}

	@Override
	public void onRestart(Activity activity) {
		WsdkManger.getInstance(activity).onRestart(activity);
	}

	@Override
	public void onNewIntent(Intent intent) {
		WsdkManger.getInstance(activity).onNewIntent(intent);
	}

	@Override
	public void onStart(Activity activity) {
		WsdkManger.getInstance(activity).onStart(activity);
	}

	@Override
	public void onPause(Activity activity) {
		WsdkManger.getInstance(activity).onPause(activity);
	}

	@Override
	public void onStop(Activity activity) {
		WsdkManger.getInstance(activity).onStop(activity);
	}

	@Override
	public void onDestroy(Activity activity) {
		WsdkManger.getInstance(activity).onDestroy(activity);
	}

	@Override
	public void onBackPressed(Activity activity) {
		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// requestCode, resultCode and data pass through unchanged. The activity is used only for
		// getInstance.
		WsdkManger.getInstance(activity).onActivityResult(requestCode, resultCode, data);
	}

}
