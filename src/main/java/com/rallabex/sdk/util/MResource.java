package com.rallabex.sdk.util;

import android.content.Context;

/**
 * Resource ids by name, e.g. ("layout", "wansdk_view_float"); 0 when there is none.
 */
public class MResource {
	public static int getIdByName(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
