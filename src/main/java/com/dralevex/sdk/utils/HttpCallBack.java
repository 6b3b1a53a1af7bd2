package com.dralevex.sdk.utils;

/**
 * Answer of HttpUtils.doPost, on the main thread.
 */
public interface HttpCallBack {
	void doSucess(String result);

	void doFailure(String errorMessage, int errorCode);
}
