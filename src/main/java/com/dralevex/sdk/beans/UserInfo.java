package com.dralevex.sdk.beans;

/**
 * The aggregator's (8U) user, as its login check answers it.
 */
public class UserInfo {
	private String uid;
	private String token;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
