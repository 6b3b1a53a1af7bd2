/*
 * Drives login, logout, account switch and the real-name check through TelvaToUnityWrapper. Each
 * answer is recorded in calls as "code|session|data", and login(account) supplies the name that
 * WsdkManger's account dialog receives.
 */
package com.telvato.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dralevex.sdk.LihuoChannel;
import com.rallabex.sdk.window.FloatWindow;
import com.telvato.SdkTestBase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Login, logout, account switch, the real-name check, isLogin. */
public class LoginTest extends SdkTestBase {

	/**
	 * Clears the init entry first, so index 0 of calls in each test is this login's answer.
	 */
	private void loggedIn(String account) throws Exception {
		initialize();
		calls.clear();
		login(account);
		waitForCalls(1);
	}

	@Test
	public void loginAnswersTheAggregatorsUserAndShowsTheFloatWindow() throws Exception {
		assertFalse(TelvaToScriptWrapper.isLogin());
		loggedIn("alice");
		// Data is uid###session###source. The uid is "8u" plus the first 12 hex digits of the
		// SHA-256 of the username, as StandInServer's login check builds it, and a fresh login's
		// source is "apk".
		String[] call = calls.get(0).split("\\|");
		assertEquals("0", call[0]);
		String[] data = call[2].split("###");
		assertTrue(data[0].matches("8u[0-9a-f]{12}"));
		assertEquals(call[1], data[1]);
		assertEquals("apk", data[2]);
		assertEquals(call[1], TelvaToUnityWrapper.getPlatUid());
		assertTrue(TelvaToScriptWrapper.isLogin());
		// The float window is expected visible right after login, and LihuoChannel's hide and show
		// switch that same view to GONE and back.
		View icon = FloatWindow.instance.floatView;
		assertEquals(View.VISIBLE, icon.getVisibility());
		LihuoChannel channel = new LihuoChannel(activity);
		channel.hideFloatWindow(activity);
		assertEquals(View.GONE, icon.getVisibility());
		channel.showFloatWindow(activity);
		assertEquals(View.VISIBLE, icon.getVisibility());
	}

	@Test
	public void emptyAccountAnswersThreeAndARetryLogsIn() throws Exception {
		loggedIn("");
		// An empty name makes WsdkManger's dialog call onFailed, which is expected here as code 3
		// with an empty session and empty data.
		assertEquals("3||", calls.get(0));
		assertFalse(TelvaToScriptWrapper.isLogin());
		login("harbor_lin");
		waitForCalls(2);
		assertTrue(calls.get(1), calls.get(1).matches("0\\|[^|]+\\|8u[0-9a-f]{12}###[^|]+###apk"));
	}

	@Test
	public void logoutAnswersFourAndEndsTheLogin() throws Exception {
		loggedIn("alice");
		TelvaToUnityWrapper.logout(false);
		idle();
		assertTrue(calls.get(1).startsWith("4|"));
		assertFalse(TelvaToScriptWrapper.isLogin());
		login("alice");
		waitForCalls(3);
		TelvaToUnityWrapper.logout();
		idle();
		assertTrue(calls.get(3).startsWith("4|"));
	}

	@Test
	public void switchInsideTheChannelSdkIsCachedForTheNextLogin() throws Exception {
		loggedIn("alice");
		String alice = calls.get(0).split("\\|")[2];
		login("bob");
		waitForCalls(2);
		// Entering bob while alice is signed in makes WsdkManger report a switch, which is
		// expected as code 4. The next login must then reuse the cached bob without a new dialog,
		// so the dialog count stays the same and the source is "lihuo".
		assertTrue(calls.get(1).startsWith("4|"));
		int dialogs = ShadowAlertDialog.getShownDialogs().size();
		TelvaToUnityWrapper.login((code, session, data) -> calls.add(code + "|" + session + "|" + data));
		idle();
		assertEquals(dialogs, ShadowAlertDialog.getShownDialogs().size());
		String[] call = calls.get(2).split("\\|");
		assertEquals("0", call[0]);
		String[] bob = call[2].split("###");
		assertTrue(!bob[0].equals(alice.split("###")[0]));
		assertEquals(call[1], bob[1]);
		assertEquals("lihuo", bob[2]);
	}

	@Test
	public void realNameCheckAnswersSixWithTheAgeAndIdentity() throws Exception {
		loggedIn("alice");
		// The 7 is expected back at the end of the code 6 answer, and age 20 is read afterwards.
		TelvaToUnityWrapper.checkServer(7);
		idle();
		assertTrue(calls.get(1).startsWith("6|") && calls.get(1).endsWith("|7"));
		assertEquals(20, TelvaToUnityWrapper.getChannelAge());
		JSONObject identity = new JSONObject(TelvaToUnityWrapper.getChannelIdentity());
		assertEquals(20, identity.getInt("age"));
		assertTrue(identity.getBoolean("realName"));
		assertTrue(identity.getBoolean("resumeGame"));
		assertEquals("", identity.getString("other"));
	}
}
