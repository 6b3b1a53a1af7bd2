package com.telvato.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.sum.lihuo.WanSplashActivity;
import com.telvato.wrapper.TelvaToUnityWrapper;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

/**
 * Does Unity's part under Robolectric: starts the launcher, then makes Unity's calls on
 * TelvaToUnityWrapper in order and prints each callback as it arrives. Started by ExampleMain.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
	/**
	 * Callbacks printed so far, across every listener; each step's await target is one more than
	 * the step before.
	 */
	private final AtomicInteger answers = new AtomicInteger();

	private void print(String call, int code, String data) {
		System.out.println(call + " -> code " + code + ", data " + data);
		answers.incrementAndGet();
	}

	/** Runs the main looper until the callbacks counted so far reach count. */
	private void await(int count) throws InterruptedException {
		// Gives up after 500 rounds of idling plus a 20 ms sleep (about 10 s) even if the count is
		// not reached, and does not fail the test itself.
		for (int i = 0; i < 500 && answers.get() < count; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	private static void typeAccount(String account) {
		// Uses the latest alert dialog Robolectric recorded, so login must already have shown it;
		// if findEditText returns null, setText throws.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		EditText name = findEditText(dialog.getWindow().getDecorView());
		name.setText(account);
		System.out.println("(typed \"" + account + "\" into the lihuo login dialog)");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/**
	 * Depth-first search that returns the first EditText in child order, or null when the tree has
	 * none.
	 */
	private static EditText findEditText(View view) {
		if (view instanceof EditText) {
			return (EditText) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				EditText found = findEditText(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void play() throws Exception {
		String account = System.getProperty("example.account", "player1");
		String item = System.getProperty("example.item", "60钻石");
		String price = System.getProperty("example.price", "6");
		int count = Integer.parseInt(System.getProperty("example.count", "1"));
		StandInServer.start();

		Activity launcher = Robolectric.setupActivity(GameLauncher.class);
		// Advances the main looper by the splash time, so the splash has ended and the launcher
		// has started GameActivity before that intent is read below.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(WanSplashActivity.SPLASH_MILLIS));
		Activity game = Robolectric.buildActivity(GameActivity.class, shadowOf(launcher).getNextStartedActivity())
				.setup().get();
		System.out.println("launcher -> splash ended, game activity started");

		TelvaToUnityWrapper.initialization(game, (code, data) -> print("initialization", code, data));
		await(1);
		TelvaToUnityWrapper.login((code, session, data) -> print("login", code, data + " (session " + session + ")"));
		// Idles once so the login dialog is showing before typeAccount looks for it.
		shadowOf(Looper.getMainLooper()).idle();
		typeAccount(account);
		await(2);

		String role = "{\"type\":2,\"account\":\"" + account + "\",\"roleId\":\"1001\",\"roleName\":\"勇者\","
				+ "\"roleLevel\":\"12\",\"zoneId\":\"1\",\"zoneName\":\"一区\",\"roleCreateTime\":\"1700000000\"}";
		TelvaToUnityWrapper.setChannelStatistics(role);
		System.out.println("setChannelStatistics -> " + role);

		TelvaToUnityWrapper.pay("order-" + System.currentTimeMillis(), "1001", "勇者", "1", item, price, count, "",
				(code, data) -> print("pay " + count + " x " + item + " at " + price, code, data));
		await(3);

		TelvaToUnityWrapper.checkServer(1);
		await(4);
		System.out.println("getChannelAge -> " + TelvaToUnityWrapper.getChannelAge() + ", getChannelIdentity -> "
				+ TelvaToUnityWrapper.getChannelIdentity());

		TelvaToUnityWrapper.logout(false);
		await(5);

		TelvaToUnityWrapper.exit();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("exit -> confirming the exit dialog; the process ends");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("exit -> the process did not end");
		System.exit(1);
	}
}
