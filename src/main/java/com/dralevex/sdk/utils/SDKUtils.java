package com.dralevex.sdk.utils;

import android.app.Activity;

import com.telvato.utils.GameUtils;

public class SDKUtils {

	/**
	 * Reads the channel's settings from res/raw/channel; sdk.juheurl names the aggregator's server.
	 */
	public static ChannelConfigInfo getChannelConfigInfo(Activity activity) {
		return new ChannelConfigInfo(GameUtils.loadProperties(activity).getProperty("sdk.juheurl"));
	}
}
