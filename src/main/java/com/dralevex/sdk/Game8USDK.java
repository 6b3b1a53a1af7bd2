/*
 * Routes the game's calls to one channel and its life-cycle events to MultiSDK's activity
 * listener. Channel operations go through call, which posts the work to the given activity's UI
 * thread; there the channel is fetched or, on first use, created as a LihuoChannel with that
 * activity. Life-cycle methods go through lifecycle, which makes sure the channel exists on the
 * calling thread and then forwards the event to whatever listener MultiSDK holds at that moment.
 * init stores the app id where MultiSdkChannel.sdkLogin reads it for its URL.
 */
package com.dralevex.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.dralevex.sdk.beans.OrderInfo;
import com.dralevex.sdk.beans.RoleInfo;
import com.dralevex.sdk.interfaces.IActivityListener;
import com.dralevex.sdk.interfaces.IChannel;
import com.dralevex.sdk.interfaces.IFcmCallback;
import com.dralevex.sdk.interfaces.ISdkResultListener;

import java.util.UUID;
import java.util.function.Consumer;

/**
 * The aggregator's entry point for the game. It creates the one channel with the first activity
 * it is handed, runs channel calls on that activity's UI thread and hands life-cycle calls to
 * MultiSDK's activity listener.
 */
public class Game8USDK {
	private static final String TAG = "Game8USDK";
	private static Game8USDK instance;
	/**
	 * Set by the first channel(activity) call and kept; activities passed later reach its methods
	 * but never replace it.
	 */
	private IChannel channel;

	public static Game8USDK getInstance() {
		if (instance == null) {
			instance = new Game8USDK();
		}
		return instance;
	}

	/**
	 * Synchronized because it runs both in UI-thread tasks from call and on the caller's thread
	 * from lifecycle; the lock keeps the null check and the assignment together.
	 */
	private synchronized IChannel channel(Activity activity) {
		if (channel == null) {
			channel = new LihuoChannel(activity);
		}
		return channel;
	}

	/**
	 * runOnUiThread runs the task at once when already on that thread and otherwise posts it, so
	 * the public method may return before the channel acts.
	 */
	private void call(final Activity activity, final Consumer<IChannel> call) {
		activity.runOnUiThread(() -> call.accept(channel(activity)));
	}

	private void lifecycle(Activity activity, Consumer<IActivityListener> call) {
		if (activity != null) {
			channel(activity);
		}
		IActivityListener listener = MultiSDK.getInstance().getActivityListener();
		// With no listener set, the event is dropped.
		if (listener != null) {
			call.accept(listener);
		}
	}

	public void setSDKListener(ISdkResultListener listener) {
		MultiSDK.getInstance().setSdkResultListener(listener);
	}

	public void init(String appId, final Activity activity) {
		MultiSDK.getInstance().getClientParamsInfo().setAppid(appId);
		call(activity, c -> c.init(activity));
	}

	public void login(final Activity activity) {
		call(activity, c -> c.login(activity));
	}

	/**
	 * The aggregator gives the order its own id before the channel sees it.
	 */
	public void pay(final OrderInfo orderInfo, final Activity activity) {
		// A UUID's 36-character text minus its four hyphens leaves 32 hex characters; each call
		// overwrites any orderId already present before the channel sees the order.
		orderInfo.setOrderId(UUID.randomUUID().toString().replace("-", ""));
		call(activity, c -> c.pay(orderInfo, activity));
	}

	public void logout(final Activity activity) {
		call(activity, c -> c.logout(activity));
	}

	public void switchAccount(final Activity activity) {
		call(activity, c -> c.switchAccount(activity));
	}

	public void exit(final Activity activity) {
		call(activity, c -> c.exit(activity));
	}

	public boolean isSupportExitDialog() {
		return MultiSDK.getInstance().isSupportExitDialog();
	}

	public void setRoleInfo(final RoleInfo roleInfo, final int type, final Activity activity) {
		Log.i(TAG, "setRoleInfo type:" + type);
		call(activity, c -> c.setRoleInfo(roleInfo, type, activity));
	}

	public void fcm(final IFcmCallback fcmCallback, final Activity activity) {
		call(activity, c -> c.fcm(fcmCallback, activity));
	}

	public void showFloatWindow(final Activity activity) {
		call(activity, c -> c.showFloatWindow(activity));
	}

	public void onCreate(final Activity activity) {
		lifecycle(activity, l -> l.onCreate(activity));
	}

	public void onStart(final Activity activity) {
		lifecycle(activity, l -> l.onStart(activity));
	}

	public void onResume(final Activity activity) {
		lifecycle(activity, l -> l.onResume(activity));
	}

	public void onPause(final Activity activity) {
		lifecycle(activity, l -> l.onPause(activity));
	}

	public void onStop(final Activity activity) {
		lifecycle(activity, l -> l.onStop(activity));
	}

	public void onRestart(final Activity activity) {
		lifecycle(activity, l -> l.onRestart(activity));
	}

	public void onDestroy(final Activity activity) {
		lifecycle(activity, l -> l.onDestroy(activity));
	}

	/**
	 * A new intent comes with no activity, so no channel is created and only a listener that is
	 * already set receives it.
	 */
	public void onNewIntent(final Intent intent) {
		lifecycle(null, l -> l.onNewIntent(intent));
	}

	public void onActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent data) {
		lifecycle(activity, l -> l.onActivityResult(activity, requestCode, resultCode, data));
	}
}
