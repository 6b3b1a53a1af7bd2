/*
 * Drives TelvaToUnityWrapper's static entry points, and some of TelvaToScriptWrapper's, the way
 * game scripts call them. Effects are checked through Robolectric's logs and shadows and through
 * the SDK's own fields. Most tests first run initialize so that the lihuo channel SDK,
 * TelvaToSDKG8u, answers, and the default answers before that point are checked too. Effects on
 * the channel SDK appear as log lines under the WsdkManger, Game8USDK, TelvaToSDKQuick and
 * BuglyBase tags, and the ext data map is read by reflection.
 */
package com.telvato.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.telvato.SdkTestBase;
import com.telvato.sdk.TelvaToSDK;
import com.telvato.sdk.g8u.TelvaToSDKG8u;
import com.telvato.ui.UserAgreement;
import com.telvato.utils.GameUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The role report, exit, ext data, answers, user agreement, permissions, clipboard and log,
 * CallMethod, generalInvoke, the crash-report hooks and the base hooks, as Unity (and Cocos)
 * reach them.
 */
public class GameCallsTest extends SdkTestBase {

	private static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
	}

	@SuppressWarnings("unchecked")
	private static Map<String, String> extData() throws Exception {
		// extData is private to TelvaToSDKG8u, so it is read by reflection from the object getSDK
		// returns, which must be a TelvaToSDKG8u, as it is after initialize.
		Field f = TelvaToSDKG8u.class.getDeclaredField("extData");
		f.setAccessible(true);
		return (Map<String, String>) f.get(TelvaToSDK.getSDK());
	}

	@Test
	public void roleReportMapsTypesAndKeepsFourAndFive() throws Exception {
		initialize();
		// Six reports, of types 1, 2, 3, 7, 4 and 5, lead to four setRoleInfo calls at Game8USDK,
		// with types 3, 2, 4 and 4 in that order, and to four reports at WsdkManger.
		for (int type : new int[] { 1, 2, 3, 7, 4, 5 }) {
			TelvaToUnityWrapper.setChannelStatistics("{\"type\":" + type + ",\"roleId\":\"r" + type
					+ "\",\"roleName\":\"Hero\",\"roleLevel\":\"9\",\"zoneId\":\"1\",\"zoneName\":\"S1\","
					+ "\"roleCreateTime\":\"1700000000\"}");
		}
		idle();
		assertEquals(List.of("setRoleInfo type:3", "setRoleInfo type:2", "setRoleInfo type:4", "setRoleInfo type:4"),
				logs("Game8USDK"));
		List<String> received = logs("WsdkManger").stream().filter(m -> m.startsWith("setRoleInfo"))
				.collect(Collectors.toList());
		assertEquals(4, received.size());
		String role = received.get(0);
		// The first forwarded role carries roleId r1, a creation time turned from seconds into
		// milliseconds (1700000000 becomes 1700000000000), a gender value the JSON never sent, and
		// vipLevel null when no vip is sent.
		assertTrue(role, role.contains("roleId=r1") && role.contains("roleCreateTime=1700000000000")
				&& role.contains("gameRoleGender=女") && role.contains("vipLevel=null"));
	}

	@Test
	public void exitBeforeInitIsLocalAndCancelOnlyCloses() {
		// initWrapper without initialize leaves the SDK uninitialized, so exit shows the local
		// confirm dialog; its negative button only closes it, and no exit line appears under
		// TelvaToSDKQuick.
		TelvaToScriptWrapper.initWrapper(TelvaToSDK.getSDK(activity));
		TelvaToUnityWrapper.exit();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否退出游戏?", shadowOf(dialog).getMessage().toString());
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertTrue(logs("TelvaToSDKQuick").stream().noneMatch(m -> m.startsWith("退出")));
	}

	@Test
	public void exitAfterInitOpensTheChannelSdksDialog() {
		initialize();
		TelvaToUnityWrapper.exit();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		// After initialize, exit opens the channel SDK's dialog instead, and its negative button
		// logs the failed-exit message under TelvaToSDKQuick.
		assertTrue(logs("TelvaToSDKQuick").contains("退出失败:退出失败！"));
	}

	@Test
	public void gettersAnswerDefaultsBeforeInitAndTheSdksValuesAfter() throws Exception {
		// Before initialize, the getters answer empty strings, -1 for the age, 99999 for a
		// permission state and 1 for getQinyouSdkVersion.
		assertEquals("", TelvaToUnityWrapper.getPlatUid());
		assertEquals("", TelvaToUnityWrapper.getPackageName());
		assertEquals("", TelvaToUnityWrapper.getApplicationName());
		assertEquals("", TelvaToUnityWrapper.getChannelType());
		assertEquals(-1, TelvaToUnityWrapper.getChannelAge());
		assertEquals("", TelvaToUnityWrapper.getChannelIdentity());
		assertEquals(99999, TelvaToUnityWrapper.getPermissionState(Manifest.permission.CAMERA));
		assertEquals(1, TelvaToUnityWrapper.getQinyouSdkVersion());

		initialize();
		assertEquals("com.telvato.game", TelvaToUnityWrapper.getPackageName());
		assertEquals("TelvaTo Game", TelvaToUnityWrapper.getApplicationName());
		assertEquals("lihuo", TelvaToUnityWrapper.getChannelType());
		// After initialize, the permission state is the system check's answer, and it turns to
		// granted once the shadow application grants CAMERA.
		assertEquals(PackageManager.PERMISSION_DENIED, TelvaToUnityWrapper.getPermissionState(Manifest.permission.CAMERA));
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		assertEquals(PackageManager.PERMISSION_GRANTED, TelvaToUnityWrapper.getPermissionState(Manifest.permission.CAMERA));

		// The ext data string is split like URL parameters into the SDK's map.
		TelvaToUnityWrapper.setExtData("server=s1&vip=3");
		idle();
		assertEquals(Map.of("server", "s1", "vip", "3"), extData());

		// the base hooks this channel leaves as they are run and return
		TelvaToUnityWrapper.openUserCenter();
		TelvaToUnityWrapper.setAccount("op", "1", "a");
		TelvaToUnityWrapper.setRoleLevel(3);
		TelvaToUnityWrapper.setRoleName("Hero");
		TelvaToUnityWrapper.setCreateRole("r1", "1", "S1");
		TelvaToUnityWrapper.setLang("zh");
		TelvaToUnityWrapper.paySuccessNotify(6, 60);
		TelvaToUnityWrapper.setChannelData("a", "t");
		TelvaToUnityWrapper.login("tag", (code, session, data) -> calls.add("tagged"));
		idle();
		// None of these calls records anything, and the tagged login's callback is never called
		// either, so only the init answer is present.
		assertEquals(List.of("init 0|"), calls);
	}

	@Test
	public void userAgreementScreenStoresTheAnswer() {
		List<Integer> answers = new ArrayList<>();
		assertFalse(TelvaToUnityWrapper.isUserAgreement(activity));
		// With no stored answer, UserAgreement starts the UserAgreement screen and finishes the
		// calling activity.
		TelvaToUnityWrapper.UserAgreement(activity, answers::add);
		ShadowActivity launcher = shadowOf(activity);
		assertTrue(activity.isFinishing());
		Intent intent = launcher.getNextStartedActivity();
		assertEquals(UserAgreement.class.getName(), intent.getComponent().getClassName());
		// The screen is built from the started intent; its agree button passes 1 to the callback,
		// finishes the screen and makes isUserAgreement true.
		Activity screen = Robolectric.buildActivity(UserAgreement.class, intent).setup().get();
		screen.findViewById(screen.getResources().getIdentifier("agree", "id", screen.getPackageName())).performClick();
		assertEquals(List.of(1), answers);
		assertTrue(screen.isFinishing());
		assertTrue(TelvaToUnityWrapper.isUserAgreement(activity));

		Activity next = Robolectric.setupActivity(Activity.class);
		// Once an answer is stored, a later call answers 1 at once and starts no screen.
		TelvaToUnityWrapper.UserAgreement(next, answers::add);
		assertEquals(List.of(1, 1), answers);
		assertTrue(shadowOf(next).getNextStartedActivity() == null);

		TelvaToSDK.setContext(next);
		// userAgreementSet with 0 makes isUserAgreement false again for the activity now held as
		// the SDK's context.
		TelvaToUnityWrapper.userAgreementSet(0, "keep");
		assertFalse(TelvaToUnityWrapper.isUserAgreement(next));
	}

	@Test
	public void permissionsAreAskedOrToastedAndResultsReachTheCallbacks() {
		initialize();
		// CAMERA is not granted, so the wrapper requests it from the activity.
		TelvaToUnityWrapper.requestPermission(Manifest.permission.CAMERA);
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(List.of(Manifest.permission.CAMERA), List.of(request.requestedPermissions));

		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
		// When a rationale is due, a toast built from the second argument is shown.
		TelvaToUnityWrapper.requestPermission(Manifest.permission.RECORD_AUDIO, "录音");
		assertEquals("缺少录音权限,可前往应用管理开启", ShadowToast.getTextOfLatestToast());
		TelvaToUnityWrapper.requestInitPermission("init");

		List<String> results = new ArrayList<>();
		GameUtils.PermissionsCallback callback = (code, permissions, grants) -> results.add(code + permissions[0] + grants[0]);
		GameUtils.PermissionsCallback[] once = new GameUtils.PermissionsCallback[1];
		// once removes itself while the result is being delivered, and callback, which was added
		// after it, still receives the result as the request code, the permission and grant 0
		// joined together.
		once[0] = (code, permissions, grants) -> GameUtils.RemovePermissionsCallback(once[0]);
		GameUtils.AddPermissionsCallback(once[0]);
		GameUtils.AddPermissionsCallback(callback);
		TelvaToSDK.getSDK(activity).onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
				new int[] { PackageManager.PERMISSION_GRANTED });
		GameUtils.RemovePermissionsCallback(callback);
		assertEquals(List.of(request.requestCode + Manifest.permission.CAMERA + "0"), results);
	}

	@Test
	public void clipboardLogsCallMethodAndGeneralInvoke() throws Exception {
		initialize();
		TelvaToUnityWrapper.copyToClipboard("code-123");
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("code-123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		TelvaToUnityWrapper.log("hello");
		TelvaToUnityWrapper.logger("from unity");
		// log prefixes the text with a timestamp (four-digit year, two-digit month and day, then
		// hours, minutes and seconds) and a colon under the TelvaToSDK tag, while logger writes
		// the text unchanged under UnityWrapper.
		assertTrue(logs("TelvaToSDK").stream().anyMatch(m -> m.matches("\\d{4}年\\d{2}月\\d{2}日 +\\d{2}:\\d{2}:\\d{2}:hello")));
		assertTrue(logs("UnityWrapper").contains("from unity"));

		// CallMethod invokes the named SDK method by reflection, either with no arguments or with
		// the given parameter type and values.
		TelvaToUnityWrapper.CallMethod("onResume");
		assertTrue(logs("WsdkManger").contains("onResume"));
		TelvaToUnityWrapper.CallMethod("setExtData", String.class, new Object[] { "a=1" });
		assertEquals(Map.of("a", "1"), extData());

		// Together, the two calls log the apkUrl in decoded form, with %3A and %2F turned into ":"
		// and "/".
		TelvaToUnityWrapper.generalInvokeJson(1, "{\"apkUrl\":\"http%3A%2F%2F127.0.0.1%2Fgame.apk\"}");
		TelvaToUnityWrapper.generalInvoke(1);
		assertTrue(logs("TelvaToSDK").contains("url:http://127.0.0.1/game.apk"));
	}

	@Test
	public void crashReportHooksReachTheConfiguredBugly() throws Exception {
		initialize();
		// Each row is a method name followed by its arguments; every declared method of that name,
		// private ones included, is invoked statically with those arguments.
		Object[][] hooks = { { "bugly_setRoleId", "r1", "1" }, { "bugly_setAccountId", "a1" },
				{ "bugly_setDevice", "d1", "m1" }, { "bugly_putUserData", "k", "v" }, { "bugly_setMap", "{}" },
				{ "bugly_initAppInfo", "app", "lihuo", "1.0", "op", false, false },
				{ "bugly_postException", 1, "t", "m", "s", "x" } };
		for (Object[] hook : hooks) {
			for (Method m : TelvaToUnityWrapper.class.getDeclaredMethods()) {
				if (m.getName().equals(hook[0])) {
					m.setAccessible(true);
					Object[] args = new Object[hook.length - 1];
					System.arraycopy(hook, 1, args, 0, args.length);
					m.invoke(null, args);
				}
			}
		}
		// The log opens with init, and the list ends at initAppInfo, so bugly_postException adds
		// no line under BuglyBase.
		assertEquals(List.of("init", "setRoleId", "setAccountId", "setDevice", "putUserData", "setMap", "initAppInfo"),
				logs("BuglyBase"));
	}

	@Test
	public void scriptWrapperCallsReachTheSdk() throws Exception {
		initialize();
		// The wrapper is given the initialized SDK so that its setExtData, login state, logout and
		// exit reach the channel.
		TelvaToScriptWrapper.initWrapper(TelvaToSDK.getSDK(activity));
		assertNotNull(TelvaToScriptWrapper.getInstance());
		TelvaToScriptWrapper.setExtData("zone=2");
		assertEquals(Map.of("zone", "2"), extData());
		login("alice");
		// Waits for the init entry plus the login answer, which arrives from an HTTP thread.
		waitForCalls(2);
		assertTrue(TelvaToScriptWrapper.isLogin());
		TelvaToScriptWrapper.logout(false);
		assertFalse(TelvaToScriptWrapper.isLogin());
		TelvaToScriptWrapper.exit();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		click(dialog, DialogInterface.BUTTON_NEGATIVE);

		Cocos2dxJavascriptJavaBridge.scripts.clear();
		// While _currentLanguage is unset after setup, callScript adds no script. Once it is "JS",
		// it builds a call to gtsdk.cocos_2dx_js_callback with cmd, code and message as a query
		// string and puts a backslash before each single quote.
		TelvaToScriptWrapper.callScript(0, "ok", "login");
		TelvaToScriptWrapper._currentLanguage = "JS";
		TelvaToScriptWrapper.callScript(0, "it's ok", "login");
		assertEquals(List.of("gtsdk.cocos_2dx_js_callback('cmd=login&code=0&message=it\\'s ok')"),
				Cocos2dxJavascriptJavaBridge.scripts);
	}
}
