package com.dralevex.sdk.utils;

import com.rallabex.sdk.util.Callback;
import com.rallabex.sdk.util.HttpHelper;

import java.util.HashMap;
import java.util.Map;

public class HttpUtils {

	/**
	 * Form POST through HttpHelper; the answer's text goes to doSucess, any error to doFailure
	 * with code -1.
	 */
	public static void doPost(String url, Map<String, String> params, final HttpCallBack callBack) {
		HttpHelper.getInstance().doRequest(url, new HashMap<String, Object>(params), false, new Callback(String.class) {
			@Override
			public void onSuccess(Object result) {
				callBack.doSucess((String) result);
			}

			@Override
			public void onError(Exception e) {
				callBack.doFailure(String.valueOf(e.getMessage()), -1);
			}
		});
	}
}
