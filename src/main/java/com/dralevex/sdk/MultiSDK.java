/*
 * Holds the process-wide aggregator state: the game's result listener, the channel's activity
 * listener, the exit-dialog flag, the client parameters and the last logged-in user. The on*
 * methods pass their arguments straight to the ISdkResultListener. Login and switch-account
 * successes first record the user, so getUserInfo already returns it when the listener runs.
 */
package com.dralevex.sdk;

import com.dralevex.sdk.beans.ClientParamsInfo;
import com.dralevex.sdk.beans.UserInfo;
import com.dralevex.sdk.interfaces.IActivityListener;
import com.dralevex.sdk.interfaces.ISdkResultListener;

/**
 * The aggregator's state. The channel reports every result here, and each is handed to the
 * game's ISdkResultListener.
 */
public class MultiSDK {
	private static MultiSDK instance;
	/**
	 * Must be set through setSdkResultListener before any result arrives; every on* method calls
	 * it with no null check.
	 */
	private ISdkResultListener resultListener;
	/**
	 * Read by Game8USDK.lifecycle on each life-cycle event; while it is null, those events are
	 * dropped.
	 */
	private IActivityListener activityListener;
	/**
	 * false until setIsSupportExitDialog is called.
	 */
	private boolean supportExitDialog;
	/**
	 * final, so the appid that Game8USDK.init writes stays in this one object for the whole
	 * process.
	 */
	private final ClientParamsInfo clientParamsInfo = new ClientParamsInfo();
	private UserInfo userInfo;

	public static MultiSDK getInstance() {
		if (instance == null) {
			instance = new MultiSDK();
		}
		return instance;
	}

	public void setSdkResultListener(ISdkResultListener listener) {
		this.resultListener = listener;
	}

	public IActivityListener getActivityListener() {
		return activityListener;
	}

	public void setActivityListener(IActivityListener listener) {
		this.activityListener = listener;
	}

	public boolean isSupportExitDialog() {
		return supportExitDialog;
	}

	public void setIsSupportExitDialog(boolean support) {
		this.supportExitDialog = support;
	}

	public ClientParamsInfo getClientParamsInfo() {
		return clientParamsInfo;
	}

	/**
	 * The 8U user of the last successful login or switch.
	 */
	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void onInitSuccess() {
		resultListener.onInitSuccess();
	}

	public void onInitFailed(String msg) {
		resultListener.onInitFailed(msg);
	}

	public void onLoginSuccess(UserInfo user) {
		this.userInfo = user;
		resultListener.onLoginSuccess(user);
	}

	public void onLoginFailed(String msg) {
		resultListener.onLoginFailed(msg);
	}

	/**
	 * Logout leaves userInfo as it was; only a later login or switch replaces it.
	 */
	public void onLogoutSuccess() {
		resultListener.onLogoutSuccess();
	}

	public void onLogoutFailed(String msg) {
		resultListener.onLogoutFailed(msg);
	}

	public void onSwitchAccountSuccess(UserInfo user) {
		this.userInfo = user;
		resultListener.onSwitchAccountSuccess(user);
	}

	public void onSwitchAccountFailed(String msg) {
		resultListener.onSwitchAccountFailed(msg);
	}

	public void onPaySuccess(String orderId, String cpOrderId, String ext) {
		resultListener.onPaySuccess(orderId, cpOrderId, ext);
	}

	public void onPayFailed(String cpOrderId, String msg) {
		resultListener.onPayFailed(cpOrderId, msg);
	}

	public void onPayCancel(String cpOrderId) {
		resultListener.onPayCancel(cpOrderId);
	}

	public void onExitSuccess() {
		resultListener.onExitSuccess();
	}

	public void onExitFailed(String msg) {
		resultListener.onExitFailed(msg);
	}
}
