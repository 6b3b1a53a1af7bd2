package com.dralevex.sdk.utils;

/**
 * The channel's settings from res/raw/channel.
 */
public class ChannelConfigInfo {
	private final String serverUrl;

	public ChannelConfigInfo(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	/**
	 * Scheme and host of the aggregator's server, e.g. "https://juhe.example".
	 */
	public String getServerUrl() {
		return serverUrl;
	}
}
