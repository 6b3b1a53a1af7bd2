/*
 * Base for the SDK tests. Before each test it nulls the static singletons and cached state of the
 * SDK classes by reflection, resets GameUtils' double-click timer, starts StandInServer and builds
 * a plain activity; after each test it stops the server. Subclasses call initialize and login to
 * reach the states under test and collect callbacks as text in calls. They use idle, waitFor,
 * click and find to drive dialogs on Robolectric's paused main looper.
 */
package com.telvato;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dralevex.sdk.Game8USDK;
import com.dralevex.sdk.MultiSDK;
import com.dralevex.sdk.SDKAdpater;
import com.rallabex.sdk.window.FloatWindow;
import com.sum.lihuo.WsdkManger;
import com.telvato.ExtendHeader.BuglyBase;
import com.telvato.sdk.TelvaToSDK;
import com.telvato.sdk.g8u.TelvaToSDKG8u;
import com.telvato.utils.GameUtils;
import com.telvato.wrapper.TelvaToScriptWrapper;
import com.telvato.wrapper.TelvaToUnityWrapper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

/**
 * A fresh game activity with the SDK's singletons cleared (Robolectric keeps static state between
 * tests), the stand-in server on loopback, and the helpers that wait for and answer dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
	protected Activity activity;
	protected StandInServer server;

	/** Every callback a test collects: "code|data". */
	protected final List<String> calls = Collections.synchronizedList(new ArrayList<>());

	@Before
	public void setUpSdk() throws Exception {
		// Each row names a class and a static field that is set to null, so that no SDK instance,
		// context, language or callback carries over from an earlier test; a renamed field makes
		// setup fail with NoSuchFieldException.
		Object[][] statics = { { TelvaToSDK.class, "_context" }, { TelvaToSDK.class, "_instance" },
				{ TelvaToSDK.class, "_application" }, { TelvaToScriptWrapper.class, "_instance" },
				{ TelvaToScriptWrapper.class, "_currentLanguage" },
				{ TelvaToSDKG8u.class, "instance" }, { Game8USDK.class, "instance" }, { MultiSDK.class, "instance" },
				{ SDKAdpater.class, "adpater" }, { WsdkManger.class, "instance" }, { FloatWindow.class, "instance" },
				{ BuglyBase.class, "_instance" }, { TelvaToUnityWrapper.class, "userAgreementCallback" } };
		for (Object[] s : statics) {
			Field f = ((Class<?>) s[0]).getDeclaredField((String) s[1]);
			f.setAccessible(true);
			f.set(null, null);
		}
		Field click = GameUtils.class.getDeclaredField("lastClickTime");
		click.setAccessible(true);
		// With lastClickTime at 0, the first isFastDoubleClick of a test answers false, which
		// RulesTest relies on.
		click.set(null, 0L);
		server = StandInServer.start();
		activity = Robolectric.setupActivity(Activity.class);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The game activity's onCreate hook, then Unity's initialization. */
	protected void initialize() {
		TelvaToSDK.getSDK(activity).onCreate();
		// The init answer is recorded as "init code|data", which keeps it apart from the
		// "code|session|data" entries that login adds.
		TelvaToUnityWrapper.initialization(activity, (code, data) -> calls.add("init " + code + "|" + data));
		idle();
	}

	/** Unity's login, typing the account name into the lihuo stand-in's dialog. */
	protected void login(String account) {
		TelvaToUnityWrapper.login((code, session, data) -> calls.add(code + "|" + session + "|" + data));
		idle();
		// answerLogin takes the newest AlertDialog, so no other dialog may open between the login
		// call and this line.
		answerLogin(account);
	}

	protected void answerLogin(String account) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Takes the first EditText found depth first in the dialog's view tree.
		EditText name = find(dialog.getWindow().getDecorView(), EditText.class);
		name.setText(account);
		click(dialog, DialogInterface.BUTTON_POSITIVE);
	}

	protected static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		idle();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the condition holds (HTTP answers come from other threads). */
	protected static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Gives up after 250 rounds of 20 ms without failing, leaving the check to the caller; the
		// final idle runs whatever the last answer posted.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			idle();
			Thread.sleep(20);
		}
		idle();
	}

	protected void waitForCalls(int count) throws InterruptedException {
		waitFor(() -> calls.size() >= count);
	}

	@SuppressWarnings("unchecked")
	protected static <V extends View> V find(View root, Class<V> type) {
		if (type.isInstance(root)) {
			return (V) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				V found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
