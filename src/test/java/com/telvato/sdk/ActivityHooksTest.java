/*
 * Checks the activity hooks of the object that TelvaToSDK.getSDK(activity) returns. Life-cycle
 * calls are forwarded in order to WsdkManger, which logs each one under its own tag, and onCreate
 * asks for the INTERNET permission. A result with request code 10086 either asks for the
 * unknown-sources setting or installs the cached APK. The overlay permission helpers check and
 * request that permission.
 */
package com.telvato.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.telvato.SdkTestBase;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;

/** The game activity's hooks on TelvaToSDK.getSDK(activity). */
public class ActivityHooksTest extends SdkTestBase {

	@Test
	public void lifeCycleReachesTheChannelSdkFromOnCreateOn() {
		TelvaToSDK sdk = TelvaToSDK.getSDK(activity);
		sdk.onCreate();
		sdk.onStart();
		sdk.onResume();
		sdk.onPause();
		sdk.onStop();
		sdk.onRestart();
		sdk.onNewIntent(new Intent());
		sdk.onActivityResult(7, 0, null);
		// Only the messages are compared, so the exact order and the request code 7 passed to
		// onActivityResult are part of what is checked.
		List<String> seen = ShadowLog.getLogsForTag("WsdkManger").stream().map(l -> l.msg).collect(Collectors.toList());
		assertEquals(List.of("onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart", "onNewIntent",
				"onActivityResult 7"), seen);
		assertEquals("android.permission.INTERNET", shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
	}

	@Test
	public void unknownSourcesResultInstallsTheCachedApkOrAsksForThePermission() {
		TelvaToSDK sdk = TelvaToSDK.getSDK(activity);
		// When the app may not install packages, the result shows a dialog whose positive button
		// asks for ACTION_MANAGE_UNKNOWN_APP_SOURCES under the same code, 10086.
		sdk.onActivityResult(10086, 0, null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("安装应用需要打开安装未知来源应用权限，请去设置中开启权限", shadowOf(dialog).getMessage().toString());
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, asked.intent.getAction());
		assertEquals(10086, asked.requestCode);

		// Once installs are allowed, the same result starts the installer on the cached
		// com.telvato.game.apk file.
		shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
		sdk.onActivityResult(10086, 0, null);
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getData().getPath().endsWith("/com.telvato.game.apk"));
	}

	@Test
	public void floatPermissionIsCheckedAndRequested() {
		TelvaToSDK sdk = TelvaToSDK.getSDK(activity);
		// The check reads the overlay setting that this shadow sets, and the request starts
		// ACTION_MANAGE_OVERLAY_PERMISSION with the caller's code.
		ShadowSettings.setCanDrawOverlays(true);
		assertTrue(sdk.checkFloatPermission(activity));
		sdk.requestFloatPermission(activity, 1002);
		ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.intent.getAction());
		assertEquals(1002, asked.requestCode);
	}
}
