/*
 * Returns the width and height in pixels from the display metrics of the activity's resources,
 * read afresh on each call.
 */
package com.rallabex.sdk.util;

import android.app.Activity;

/**
 * The screen's size in pixels.
 */
public class ScreenUtil {
	public static int getScreenWidth(Activity activity) {
		return activity.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Activity activity) {
		return activity.getResources().getDisplayMetrics().heightPixels;
	}
}
