/*
 * Two small helpers: one hands an APK path to the system installer, and one reads the application
 * label through the context that TelvaToSDK holds.
 */
package com.telvato.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.telvato.sdk.TelvaToSDK;

import java.io.File;

public class AppUtils {

	/**
	 * Hands the APK file to the system installer.
	 */
	public static void installApk(Context context, String apkPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		// NEW_TASK lets a context that is not an activity start the installer, and the read grant
		// lets the installer open the file URI.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		context.startActivity(intent);
	}

	/**
	 * The label of the SDK activity's application.
	 */
	public static String getApplicationName() {
		Context context = TelvaToSDK.getContext();
		return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
	}
}
