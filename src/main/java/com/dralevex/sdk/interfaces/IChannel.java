/*
 * Game8USDK creates one implementation, LihuoChannel. It invokes init, login, pay, setRoleInfo,
 * logout, switchAccount, exit, fcm and showFloatWindow on the passed activity's UI thread. Every
 * method returns void, so results come back by another route.
 */
package com.dralevex.sdk.interfaces;

import android.app.Activity;

import com.dralevex.sdk.beans.OrderInfo;
import com.dralevex.sdk.beans.RoleInfo;

/**
 * What the aggregator asks of a channel plug-in.
 */
public interface IChannel {
	void init(Activity activity);

	void login(Activity activity);

	void pay(OrderInfo orderInfo, Activity activity);

	void setRoleInfo(RoleInfo roleInfo, int type, Activity activity);

	void logout(Activity activity);

	void showFloatWindow(Activity activity);

	void hideFloatWindow(Activity activity);

	void destoryFloatWindow(Activity activity);

	void switchAccount(Activity activity);

	void exit(Activity activity);

	void fcm(IFcmCallback fcmCallback, Activity activity);

	void extendFunction(Activity activity, int funcType, Object data, Object callback);
}
