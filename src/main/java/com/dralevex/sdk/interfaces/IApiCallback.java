package com.dralevex.sdk.interfaces;

/**
 * Answer of an aggregator server call.
 */
public interface IApiCallback {
	void doSucess(Object obj);
}
