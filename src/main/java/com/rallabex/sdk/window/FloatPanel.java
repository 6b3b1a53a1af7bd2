package com.rallabex.sdk.window;

import android.app.Activity;
import android.app.Dialog;

import com.rallabex.sdk.util.MResource;

/**
 * The panel that the float icon opens: a plain dialog over the activity.
 */
public class FloatPanel extends Dialog {
	public FloatPanel(Activity activity) {
		super(activity);
		setContentView(MResource.getIdByName(activity, "layout", "wansdk_float_panel"));
		setCanceledOnTouchOutside(true);
	}
}
