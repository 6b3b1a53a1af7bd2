/*
 * MultiSDK forwards init, login, logout, switch-account, pay and exit results here one to one. It
 * has no method that calls onLoginCancel, onSetRoleInfoSuccess, onSetRoleInfoFailed or
 * onSwitchAccountCancel. A pay success names both orderId and cpOrderId; failure and cancel carry
 * only cpOrderId.
 */
package com.dralevex.sdk.interfaces;

import com.dralevex.sdk.beans.UserInfo;

/**
 * The game side's receiver of every aggregator result.
 */
public interface ISdkResultListener {
	void onInitSuccess();

	void onInitFailed(String errMsg);

	void onLoginSuccess(UserInfo userInfo);

	void onLoginCancel();

	void onLoginFailed(String errMsg);

	void onSetRoleInfoSuccess();

	void onSetRoleInfoFailed(String errMsg);

	void onPaySuccess(String orderId, String cpOrderId, String extString);

	void onPayCancel(String cpOrderId);

	void onPayFailed(String cpOrderId, String errMsg);

	void onSwitchAccountSuccess(UserInfo userInfo);

	void onSwitchAccountCancel();

	void onSwitchAccountFailed(String errMsg);

	void onLogoutSuccess();

	void onLogoutFailed(String errMsg);

	void onExitSuccess();

	void onExitFailed(String errMsg);
}
