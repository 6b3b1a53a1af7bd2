/*
 * Sends a channel login to the aggregator's login-check endpoint and turns the JSON answer into a
 * UserInfo. Success goes only to the caller's IApiCallback. A refusal, malformed JSON or a failed
 * request is reported through MultiSDK.onLoginFailed instead, and the callback is not called.
 */
package com.dralevex.sdk;

import android.app.Activity;

import com.dralevex.sdk.beans.UserInfo;
import com.dralevex.sdk.interfaces.IApiCallback;
import com.dralevex.sdk.utils.HttpCallBack;
import com.dralevex.sdk.utils.HttpUtils;
import com.dralevex.sdk.utils.SDKUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks a channel login with the aggregator's server.
 */
public class MultiSdkChannel {
	private static MultiSdkChannel instance;

	public static MultiSdkChannel getInstance() {
		if (instance == null) {
			instance = new MultiSdkChannel();
		}
		return instance;
	}

	/**
	 * Posts the channel login (username, token, logintime). The server's 8U user goes to
	 * doSucess; a refusal or a failure goes to MultiSDK.onLoginFailed.
	 */
	public void sdkLogin(Map<String, String> map, Activity activity, final IApiCallback callback) {
		String gid = MultiSDK.getInstance().getClientParamsInfo().getAppid();
		String url = SDKUtils.getChannelConfigInfo(activity).getServerUrl()
				+ "/api_app/api_login_check/agent/lihuo/8u_gid/" + gid + "/8u_sdk_id/1027/";
		HttpUtils.doPost(url, map, new HttpCallBack() {
			@Override
			public void doSucess(String result) {
				try {
					JSONObject json = new JSONObject(result);
					// optString gives "" when msg is missing; a missing code, data, uid or token
					// throws and lands in the catch below.
					if (json.getInt("code") != 0) {
						MultiSDK.getInstance().onLoginFailed(json.optString("msg"));
						return;
					}
					JSONObject data = json.getJSONObject("data");
					UserInfo user = new UserInfo();
					user.setUid(data.getString("uid"));
					user.setToken(data.getString("token"));
					callback.doSucess(user);
				} catch (JSONException e) {
					MultiSDK.getInstance().onLoginFailed("登录校验异常！");
				}
			}

			@Override
			public void doFailure(String errorMessage, int errorCode) {
				MultiSDK.getInstance().onLoginFailed(errorMessage);
			}
		});
	}
}
