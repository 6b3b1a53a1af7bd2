/*
 * Writes info-level messages to the Android log under the tag "wsdk".
 */
package com.rallabex.sdk.util;

import android.util.Log;

public class Logger {
	public static void msg(String msg) {
		Log.i("wsdk", msg);
	}
}
