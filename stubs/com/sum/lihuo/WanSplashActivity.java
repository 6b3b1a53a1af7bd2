/*
 * STAND-IN for the lihuo channel SDK's splash screen (not rebuilt here): a plain screen for
 * SPLASH_MILLIS, then onSplashStop().
 */
package com.sum.lihuo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public abstract class WanSplashActivity extends Activity {
	public static final long SPLASH_MILLIS = 1500;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView splash = new TextView(this);
		splash.setText("lihuo");
		splash.setGravity(Gravity.CENTER);
		setContentView(splash);
		new Handler(Looper.getMainLooper()).postDelayed(this::onSplashStop, SPLASH_MILLIS);
	}

	public abstract void onSplashStop();
}
