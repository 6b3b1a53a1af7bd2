/*
 * STAND-IN for the lihuo channel SDK's signed-in user (not rebuilt here).
 */
package com.sum.lihuo.domain;

public class UserInfo {
	private final String username;
	private final String token;
	private final String loginTime;

	public UserInfo(String username, String token, String loginTime) {
		this.username = username;
		this.token = token;
		this.loginTime = loginTime;
	}

	public String getUsername() {
		return username;
	}

	public String getToken() {
		return token;
	}

	public String getLogin_time() {
		return loginTime;
	}
}
