/*
 * Bridges a script engine to the single shared TelvaToSDK instance held in _instance. SDK calls
 * are posted to the Android UI thread, and results go back to the script by running code on the
 * cocos2d-x GL thread. callScript picks the path from _currentLanguage: it either evaluates a
 * JavaScript string or calls and then releases a Lua function handle. initWrapper must set the
 * instance first, since the posting helper and most entry points do nothing while it is null.
 */
package com.telvato.wrapper;

import android.util.Log;

import com.telvato.callback.CallbackListener;
import com.telvato.sdk.TelvaToSDK;
import com.telvato.utils.GameUtils;

import java.lang.reflect.Method;

public class TelvaToScriptWrapper {

	// 当前SDK实例
	protected static TelvaToSDK _instance = null;
	// 脚本环境
	protected static String _currentLanguage = null;

	/**
	 * 初始化 Wrapper
	 * 
	 * @param sdk
	 */
	public synchronized static void initWrapper(TelvaToSDK sdk) {
		_instance = sdk;
	}

	/**
	 * 获取 sdk 实例
	 * 
	 * @return TelvaToSDK
	 */
	public synchronized static TelvaToSDK getInstance() {
		if (_instance == null) {
			return null;
		}
		return _instance;

	}

	public synchronized static void setExtData(final String params) {
		runJavaOnUiThread(new Runnable() {
			@Override
			public void run() {
				// runJavaOnUiThread posts this only when isInit() is true; _instance is read again
				// when the runnable runs later on the UI thread.
				_instance.setExtData(params);
			}
		});
	}

	/**
	 * 判断是否已经登录成功
	 * 
	 * @return true 表示已经登录 false 表示未登录
	 */
	public static synchronized boolean isLogin() {
		if (_instance != null) {
			return _instance.isLogin();
		} else {
			return false;
		}
	}

	/**
	 * 退出游戏
	 */
	public synchronized static void exit() {
		runJavaOnUiThread(new Runnable() {
			@Override
			public void run() {
				_instance.exit(new CallbackListener<String>() {
					@Override
					public void callback(int code, String message) {
						if (code == 0) {
							// Only a success code of 0 finishes the current activity; any other
							// code leaves it running.
							TelvaToSDK.getContext().finish();
						}
					}
				});
			}
		});
	}

	/**
	 * 判断SDK是否已经初始化
	 * 
	 * @return
	 */
	protected static boolean isInit() {
		if (_instance == null) {
			return false;
		}
		return true;
	}

	/**
	 * 退出当前用户
	 * 
	 * @param isChange
	 */
	public synchronized static void logout(boolean isChange) {
		if (isInit()) {
			_instance.logout(isChange);
		}
	}
	
	
	/**
	 * 服务器回调脚本
	 * 
	 * @param code
	 * @param msg
	 * @param function
	 */
	protected static void callScript(final int code, final String msg, final Object function) {
		if (isInit()) {
			// Only "JS" and "lua" (exact case) produce a call; any other language value, or none,
			// does nothing. For function "login", code 0 and msg "ok", the evaluated script is
			// gtsdk.cocos_2dx_js_callback('cmd=login&code=0&message=ok'); backslashes, quotes and
			// line breaks in the payload are escaped, so it stays one string literal.
			if ("JS".equals(getCurrentLanguage())) {
				invokeStaticMethodOnOpenGL(new Runnable() {
					@Override
					public void run() {
						GameUtils.invokeStaticMethod("com.telvato.wrapper.Cocos2dxJavascriptJavaBridge", "evalString", new String[] { String
								.format("gtsdk.cocos_2dx_js_callback('%s')",
										String.format("cmd=%s&code=%s&message=%s",
												function.toString(), Integer.toString(code), msg).replace("\\", "\\\\")
										.replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")) }, String.class);
					}
				});
			} else if ("lua".equals(getCurrentLanguage())) {
				invokeStaticMethodOnOpenGL(new Runnable() {
					@Override
					public void run() {
						// The Lua payload is built without escaping, e.g. code 0 and msg ok give
						// code=0&message=ok; function must be the decimal text of a Lua function
						// handle, as Integer.parseInt reads it.
						String qin_params = String.format("code=%s&message=%s", code, msg);
						GameUtils.invokeStaticMethod("org.cocos2dx.lib.Cocos2dxLuaJavaBridge", "callLuaFunctionWithString",
								new Object[] { Integer.parseInt(function.toString()), qin_params }, int.class, String.class);
						// The handle is released right after the call, so each Lua function passed
						// in receives at most one result.
						GameUtils.invokeStaticMethod("org.cocos2dx.lib.Cocos2dxLuaJavaBridge", "releaseLuaFunction",
								new Object[] { Integer.parseInt(function.toString()) }, int.class);
					}
				});
			}
		}
	}

	public synchronized static Object invokeStaticMethodOnOpenGL(final Runnable r) {
		try {
			// Prefers the static Cocos2dxHelper.runOnGLThread found by reflection; the value
			// returned is whatever invoke returns, which is null for a void method.
			Class clazz = Class.forName("org.cocos2dx.lib.Cocos2dxHelper");
			Method method = clazz.getMethod("runOnGLThread", Runnable.class);
			return method.invoke(null, r);
		} catch (Exception e) {
			Log.i("GameUtils", "org.cocos2dx.lib.Cocos2dxHelper Class ClassNotFound", e);
		}
		// Reached only when the reflective lookup or call threw; the runnable is then handed to
		// the activity-based fallback.
		runOnGLThread(r);
		return null;

	}

	public static void runOnGLThread(final Runnable r) {
		try {
			// Looks up runOnGLThread declared directly on the immediate superclass of the current
			// activity's class; if it is absent or the call fails, the exception is logged and the
			// runnable never runs.
			Method m = TelvaToSDK.getContext().getClass().getSuperclass()
					.getDeclaredMethod("runOnGLThread", new Class[] { Runnable.class });
			m.invoke(TelvaToSDK.getContext(), new Object[] { r });
		} catch (Exception e) {
			Log.i("GameUtils", "Execute TelvaToScriptWrapper runOnGLThread", e);
		}
	}

	public synchronized static void runJavaOnUiThread(final Runnable r) {
		// Runnables are silently dropped while the SDK is uninitialized or no activity context
		// exists, so calls made before initWrapper are lost.
		if (isInit() && TelvaToSDK.getContext() != null) {
			TelvaToSDK.getContext().runOnUiThread(r);
		}
	}

	protected synchronized static String getCurrentLanguage() {
		return _currentLanguage;
	}

}
