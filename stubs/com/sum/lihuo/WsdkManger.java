/*
 * STAND-IN for the lihuo channel SDK (a sign-in and billing service, not rebuilt here). Plain
 * behaviour only: init succeeds; login asks the account name in a dialog; payment answers unpaid
 * unless a test's own call to nextPayment says otherwise; the life-cycle calls only log.
 */
package com.sum.lihuo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.EditText;

import com.sum.lihuo.domain.PayInfor;
import com.sum.lihuo.domain.RoleInfo;
import com.sum.lihuo.domain.UserInfo;

import java.util.UUID;

public class WsdkManger {
	private static final String TAG = "WsdkManger";
	private static WsdkManger instance;

	public interface InitLinstener {
		void onSuccess();

		void onFailed();
	}

	public interface LoginLinstener {
		void onSuccess(UserInfo user);

		void onFailed(String message);
	}

	public interface LoginOutLinstener {
		void onSuccess();

		void onFailed();
	}

	public interface SwitchUserLinstener {
		void onSuccess(UserInfo userInfo);

		void onFailed();
	}

	public interface PayLinstener {
		void onSuccess(String cpOrderId);

		void onCancel(String cpOrderId);

		void onFailed(String cpOrderId);
	}

	public interface ExitLinstener {
		void onSuccess();

		void onFailed();
	}

	/** What the next payment answers; only a test's own call changes it, for one payment. */
	public enum PayOutcome { UNPAID, PAID, CANCELLED }

	private static PayOutcome nextPayment = PayOutcome.UNPAID;

	private InitLinstener initLinstener;
	private LoginLinstener loginLinstener;
	private LoginOutLinstener loginOutLinstener;
	private SwitchUserLinstener switchUserLinstener;
	private PayLinstener payLinstener;
	private ExitLinstener exitLinstener;
	private UserInfo user;

	public static synchronized WsdkManger getInstance(Context context) {
		if (instance == null) {
			instance = new WsdkManger();
		}
		return instance;
	}

	public static void nextPayment(PayOutcome outcome) {
		nextPayment = outcome;
	}

	public void setInitLinstener(InitLinstener l) {
		initLinstener = l;
	}

	public void setLoginLinstener(LoginLinstener l) {
		loginLinstener = l;
	}

	public void setLoginOutLinstener(LoginOutLinstener l) {
		loginOutLinstener = l;
	}

	public void setSwitchUserLinstener(SwitchUserLinstener l) {
		switchUserLinstener = l;
	}

	public void setPayLinstener(PayLinstener l) {
		payLinstener = l;
	}

	public void setExitLinstener(ExitLinstener l) {
		exitLinstener = l;
	}

	public void init(Activity activity) {
		initLinstener.onSuccess();
	}

	/**
	 * Asks the account name. OK signs it in with a fresh token; another account than the one
	 * signed in is reported as a switch. An empty name or Cancel fails the login.
	 */
	public void login(Activity activity) {
		final EditText account = new EditText(activity);
		new AlertDialog.Builder(activity).setTitle("登录").setView(account).setCancelable(false)
				.setPositiveButton("确定", (d, w) -> {
					String name = account.getText().toString().trim();
					if (name.isEmpty()) {
						loginLinstener.onFailed("账号不能为空");
						return;
					}
					boolean isSwitch = user != null && !user.getUsername().equals(name);
					user = new UserInfo(name, UUID.randomUUID().toString(),
							String.valueOf(System.currentTimeMillis() / 1000));
					if (isSwitch) {
						switchUserLinstener.onSuccess(user);
					} else {
						loginLinstener.onSuccess(user);
					}
				})
				.setNegativeButton("取消", (d, w) -> loginLinstener.onFailed("取消登录")).show();
	}

	public void LoginOut(Activity activity) {
		if (user == null) {
			loginOutLinstener.onFailed();
			return;
		}
		user = null;
		loginOutLinstener.onSuccess();
	}

	public void pay(Activity activity, PayInfor payInfor) {
		Log.i(TAG, "pay: " + payInfor);
		PayOutcome outcome = nextPayment;
		nextPayment = PayOutcome.UNPAID;
		if (outcome == PayOutcome.PAID) {
			payLinstener.onSuccess(payInfor.getCpOrderID());
		} else if (outcome == PayOutcome.CANCELLED) {
			payLinstener.onCancel(payInfor.getCpOrderID());
		} else {
			payLinstener.onFailed(payInfor.getCpOrderID());
		}
	}

	public void setRoleInfo(RoleInfo roleInfo) {
		Log.i(TAG, "setRoleInfo: " + roleInfo);
	}

	public void showExitDialod(Activity activity) {
		new AlertDialog.Builder(activity).setTitle("退出").setMessage("是否退出游戏?")
				.setPositiveButton("确定", (d, w) -> exitLinstener.onSuccess())
				.setNegativeButton("取消", (d, w) -> exitLinstener.onFailed()).show();
	}

	public void onCreate(Activity activity) {
		Log.i(TAG, "onCreate");
	}

	public void onStart(Activity activity) {
		Log.i(TAG, "onStart");
	}

	public void onResume(Activity activity) {
		Log.i(TAG, "onResume");
	}

	public void onRestart(Activity activity) {
		Log.i(TAG, "onRestart");
	}

	public void onPause(Activity activity) {
		Log.i(TAG, "onPause");
	}

	public void onStop(Activity activity) {
		Log.i(TAG, "onStop");
	}

	public void onDestroy(Activity activity) {
		Log.i(TAG, "onDestroy");
	}

	public void onNewIntent(Intent intent) {
		Log.i(TAG, "onNewIntent");
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult " + requestCode);
	}
}
