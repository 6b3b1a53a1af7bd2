/*
 * Game8USDK.lifecycle delivers create, start, resume, pause, stop, restart, destroy, new-intent
 * and activity-result events through this interface, looking it up from MultiSDK on each call.
 * onNewIntent and onConfigurationChanged receive no activity.
 */
package com.dralevex.sdk.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * The host activity's life cycle, as the channel receives it.
 */
public interface IActivityListener {
	void onCreate(Activity activity);

	void onResume(Activity activity);

	void onRestart(Activity activity);

	void onNewIntent(Intent intent);

	void onStart(Activity activity);

	void onPause(Activity activity);

	void onStop(Activity activity);

	void onDestroy(Activity activity);

	void onBackPressed(Activity activity);

	void onConfigurationChanged(Configuration newConfig);

	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
