/*
 * Implements IChannel by passing nearly every call, with unchanged arguments, to the SDKAdpater
 * singleton; destoryFloatWindow does nothing. Constructing it also registers a fresh
 * ActivityCallbackAdapter with MultiSDK, so lifecycle events start reaching the channel library as
 * soon as the channel object exists. extendFunction can reach SDKAdpater's protected method
 * because both classes share a package.
 */
package com.dralevex.sdk;

import android.app.Activity;

import com.dralevex.sdk.beans.OrderInfo;
import com.dralevex.sdk.beans.RoleInfo;
import com.dralevex.sdk.interfaces.IChannel;
import com.dralevex.sdk.interfaces.IFcmCallback;

public class LihuoChannel implements IChannel{

	/**
	 * The activity argument is not used; only the listener registration happens here.
	 */
	public LihuoChannel(Activity activity){
		ActivityCallbackAdapter listener = new ActivityCallbackAdapter();
		MultiSDK.getInstance().setActivityListener(listener);
	}
	@Override
	public void init(Activity activity) {
		SDKAdpater.getInstance().init(activity);
	}

	@Override
	public void login(Activity activity) {
		SDKAdpater.getInstance().login(activity);
	}

	@Override
	public void pay(OrderInfo orderInfo, Activity activity) {
		SDKAdpater.getInstance().pay(orderInfo,activity);
	}

	@Override
	public void setRoleInfo(RoleInfo roleInfo, int type, Activity activity) {
		SDKAdpater.getInstance().setRoleInfo(roleInfo, type,activity);
	}

	@Override
	public void logout(Activity activity) {
		SDKAdpater.getInstance().logout(activity);
	}

	@Override
	public void showFloatWindow(Activity activity) {
		SDKAdpater.getInstance().showFloatWindow(activity);
	}

	@Override
	public void hideFloatWindow(Activity activity) {
		SDKAdpater.getInstance().hideFloatWindow(activity);
	}

	/**
	 * No SDKAdpater call is made, so destroying the float window has no effect for this channel.
	 */
	@Override
	public void destoryFloatWindow(Activity activity) {
	}

	@Override
	public void switchAccount(Activity activity) {
		SDKAdpater.getInstance().switchAccount(activity);
	}

	@Override
	public void exit(Activity activity) {
		SDKAdpater.getInstance().exit(activity);
	}

	@Override
	public void fcm(IFcmCallback fcmCallback, Activity activity) {
		SDKAdpater.getInstance().fcm(fcmCallback,activity);
	}
	
	@Override
	public void extendFunction(Activity activity, int funcType, Object data, Object callback) {
		SDKAdpater.getInstance().extendFunction(activity, funcType, data, callback);
	}
}
