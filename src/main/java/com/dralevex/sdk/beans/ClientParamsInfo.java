package com.dralevex.sdk.beans;

/**
 * The game's parameters on the aggregator.
 */
public class ClientParamsInfo {
	private String appid;

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}
}
