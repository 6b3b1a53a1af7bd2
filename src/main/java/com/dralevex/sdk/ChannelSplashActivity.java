/*
 * An abstract splash screen on top of WanSplashActivity: subclasses supply the splash-stop
 * handling and the window color, and onCreate only defers to the parent.
 */
package com.dralevex.sdk;

import android.os.Bundle;

import com.sum.lihuo.WanSplashActivity;

public abstract class ChannelSplashActivity extends WanSplashActivity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * sdk闪屏消失时分发该消息，修改闪屏所在窗口的颜色
	 */
	@Override
	public abstract void onSplashStop();
	/**
	 * 设置闪屏窗口背景色
	 */
	public abstract int getBackgroundColor();
	
}
