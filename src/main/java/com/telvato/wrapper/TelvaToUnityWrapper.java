/*
 * Exposes the TelvaToSDK to Unity as static calls that adapt its CallbackListener results into
 * small callback interfaces, turning null data or order objects into empty strings. initialization
 * stores the SDK instance from the given activity and posts SDK setup. The other entry points
 * either forward to the instance on the UI thread or read values from it synchronously, returning
 * "", -1 or 99999 when it is missing. The user-agreement flow keeps a flag in private
 * SharedPreferences: UserAgreement either answers at once or opens the agreement screen and waits
 * for UserAgreementAgree to store the result and fire the saved callback.
 */
package com.telvato.wrapper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.telvato.ExtendHeader.BuglyBase;
import com.telvato.callback.CallbackListener;
import com.telvato.sdk.TelvaToSDK;
import com.telvato.ui.UserAgreement;
import com.telvato.utils.AppUtils;
import com.telvato.vo.OrderVo;

/**
 * Static entry points for the Unity side. SDK calls are posted to the UI thread through
 * runJavaOnUiThread, so they run after the method returns and are dropped while no instance or
 * context exists. Static synchronized methods here lock TelvaToUnityWrapper.class, which is a
 * different monitor from the one used by the base-class methods.
 */
public class TelvaToUnityWrapper extends TelvaToScriptWrapper {

	private static final String TAG = "Qin:TelvaToUnity";

	public interface GetMessageByType {
		public String callback(int type);
	}

	public interface InitSDKCallback {
		public void callback(int code, String message);
	}

	public interface LoginCallback {
		public void callback(int code, String sessionId, String message);
	}

	public interface PayCallback {
		public void callback(int code, String message);
	}

	public interface UserAgreementCallback {
		public void callback(int code);
	}

	/**
	 * qin_data names the SharedPreferences file and user_agreement_key the int entry in it; both
	 * are public and non-final, and setData and getData read them on every call.
	 */
	public static String qin_data = "qin_data", user_agreement_key = "user_agreement";

	/**
	 * Holds the callback from the latest UserAgreement call that opened the agreement screen,
	 * until UserAgreementAgree uses it; it is not cleared afterwards, and a later call replaces
	 * it.
	 */
	private static UserAgreementCallback userAgreementCallback;

	/**
	 * 初始化一个SDK环境
	 * 
	 */
	public synchronized static void initialization(Activity activity, final InitSDKCallback initCallback) {

		Log.i(TAG, "初始化SDK");

		if (activity != null) {
			// _instance is set synchronously, so isInit() is true as soon as this returns, while
			// the SDK's own initialization runs later on the UI thread and only if
			// TelvaToSDK.getContext() is non-null at posting time.
			_instance = TelvaToSDK.getSDK(activity);
		} else {
			Log.e(TAG, "SDK初始化失败! Activity==null");
			return;
		}
		
		runJavaOnUiThread(new Runnable() {
			@Override
			public void run() {
				_instance.initialization(new CallbackListener<String>() {
					@Override
					public void callback(int code, String data) {
						
						if (initCallback != null) {
							// A null data string reaches the Unity callback as "".
							initCallback.callback(code, (data == null ? "" : data));
						}
					}
				});
			}
		});
		
	}

	/**
	 * 登录一个账号
	 * 
	 */
	public synchronized static void login(final LoginCallback loginCallback) {
		Log.i(TAG, "调用登陆");
		// No separate isInit() check is made here; runJavaOnUiThread drops the call before
		// initialization. loginCallback is called without a null check, so callers must pass one.
		runJavaOnUiThread(new Runnable() {
			@Override
			public void run() {
				_instance.login(new CallbackListener<String>() {
					@Override
					public void callback(int code, String message) {
						// The session token is read when the login result arrives, so it reflects
						// the state after login; a null token is passed on as "".
						loginCallback.callback(code, _instance.getSessionTokenId() == null ? "" : _instance
								.getSessionTokenId(), message);
					}
				});
			}
		});
	}

	/**
	 * 登录一个账号
	 * 
	 */
	public synchronized static void login(final String tag, final LoginCallback loginCallback) {
		Log.i(TAG, "调用登陆: tag is:" + tag);
		runJavaOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Same as the untagged overload, except that tag is handed to the SDK's login.
				_instance.login(tag, new CallbackListener<String>() {
					@Override
					public void callback(int code, String message) {
						loginCallback.callback(code, _instance.getSessionTokenId() == null ? "" : _instance
								.getSessionTokenId(), message);
					}
				});
			}
		});
	}

	/**
	 * 调起sdk支付
	 * 
	 * @param orderId
	 *            游戏订单id
	 * @param roleId
	 *            角色ID
	 * @param roleName
	 *            角色姓名
	 * @param itemId
	 *            道具ID
	 * @param itemName
	 *            道具 名称
	 * @param unitPrice
	 *            单价
	 * @param defaultCount
	 *            默认选中数量
	 * @param callBackInfo
	 *            透传参数
	 * @param callback
	 *            订单生成回调
	 */
	public synchronized static void pay(final String orderId, final String roleId, final String roleName, final String itemId, final String itemName,
			final String unitPrice, final int defaultCount, final String callBackInfo, final PayCallback callback) {
		runJavaOnUiThread(new Runnable() {
			@Override
			public void run() {
				_instance.pay(orderId, roleId, roleName, itemId, itemName, unitPrice, defaultCount, callBackInfo, new CallbackListener<OrderVo>() {
					@Override
					public void callback(int code, OrderVo vo) {
						if (callback != null) {
							// The order id is turned into text with String.valueOf, and a null
							// OrderVo yields ""; with a null callback the result is ignored.
							callback.callback(code, (vo == null ? "" : String.valueOf(vo.getOrderId())));
						}
					}
				});
			}
		});
	}

	/**
	 * 调起sdk支付
	 * 
	 * @param params
	 *            支付参数
	 * 
	 */
	public synchronized static void pay(final String params, final PayCallback callback) {
		runJavaOnUiThread(new Runnable() {
			@Override
			public void run() {				
				_instance.pay(params, new CallbackListener<String>() {
					@Override
					public void callback(int code, String data) {
						if (callback != null) {
							callback.callback(code, (data == null ? "" : data));
						}
					}
				});
			}
		});
	}

	/**
	 * 设置扩展数据
	 * 
	 * @param params
	 */
	public synchronized static void setExtData(final String params) {
		Log.i(TAG, "设置扩展数据");
		runJavaOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Checked again here because the runnable runs later than the post, after the
				// caller has returned.
				if (isInit()) {
					_instance.setExtData(params);
				} else {
					Log.e(TAG, "设置扩展数据失败! SDK未初始化");
				}
			}
		});
	}

	/**
	 * 退出当前用户
	 * 
	 * @param isChange
	 */
	public synchronized static void logout(final boolean isChange) {
		// Hides the base class logout(boolean): this version posts the call to the UI thread
		// instead of calling the SDK directly, and relies on runJavaOnUiThread for the
		// initialization check.
		runJavaOnUiThread(new Runnable() {
			@Override
			public void run() {
				_instance.logout(isChange);
			}
		});
	}

	/**
	 * 退出用户
	 */
	public synchronized static void logout() {
		runJavaOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Equivalent to logout(true).
				_instance.logout(true);
			}
		});
	}

	/**
	 * 打开用户中心
	 */
	public synchronized static void openUserCenter() {
		// This guard and the one inside runJavaOnUiThread both require an instance; most
		// forwarding methods below repeat the same double check.
		if (isInit()) {
			runJavaOnUiThread(new Runnable() {
				@Override
				public void run() {
					_instance.openUserCenter();
				}
			});
		}
	}

	/**
	 * 设置服务器id
	 * 
	 * @param serverCode
	 */
	public synchronized static void checkServer(final int serverCode) {
		if (isInit()) {
			runJavaOnUiThread(new Runnable() {
				@Override
				public void run() {

					_instance.checkServer(serverCode);
				}
			});
		}
	}


	/**
	 * 退出游戏
	 */
	public synchronized static void exit() {
		// Unlike the base class exit, which only finishes the activity, a success code of 0 here
		// kills the whole process; other codes leave the game running.
		if (_instance != null) {
			runJavaOnUiThread(new Runnable() {
				@Override
				public void run() {				
					_instance.exit(new CallbackListener<String>() {
						@Override
						public void callback(int code, String message) {
							if (code == 0) {
								android.os.Process.killProcess(android.os.Process.myPid());
								System.exit(0);
							}
						}
					});
					
				}
			});
		}
	}

	/**
	 * 获取平台用户token id
	 * @return
	 */
	public synchronized static String getPlatUid() {
		if (isInit()) {
			// Read synchronously on the caller's thread, unlike the posted calls; returns ""
			// before initialization.
			return _instance.getSessionTokenId();
		}
		return "";
	}

	/**
	 * 获取包名
	 * 
	 * @return
	 */
	public synchronized static String getPackageName() {
		if (isInit()) {
			try {
				// Any exception from the context lookup is swallowed and "" is returned.
				return TelvaToSDK.getContext().getApplicationContext().getPackageName();
			} catch (Exception e) {

			}

		}
		return "";
	}

	/**
	 * 获取应用名称
	 * 
	 * @return
	 */
	public synchronized static String getApplicationName() {
		if (isInit()) {
			return AppUtils.getApplicationName();
		}
		return "";
	}

	/**
	 * 获取渠道包标识
	 * 
	 * @return
	 */
	public synchronized static String getChannelType() {
		if (isInit()) {
			return _instance.getChannelType();
		}

		return "";
	}

	/**
	 * 获取渠道用户年龄
	 * 
	 * @return
	 */

	public synchronized static int getChannelAge() {

		if (isInit()) {
			return _instance.getChannelAge();
		}
		// -1 signals that no SDK instance exists yet.
		return -1;
	}

	/**
	 * 获取用户身份
	 * 
	 * @return
	 */
	public synchronized static String getChannelIdentity() {
		if (isInit()) {
			return _instance.getChannelIdentity();
		}
		return "";
	}

	/**
	 * 泛调用
	 * 
	 * @param type
	 */
	public synchronized static void generalInvoke(final int type) {
		if (isInit()) {
			runJavaOnUiThread(new Runnable() {
				@Override
				public void run() {
					_instance.generalInvoke(type);
				}
			});
		}
	}

	/**
	 * 泛调用
	 * 
	 * @param type
	 * @param json
	 */
	public synchronized static void generalInvokeJson(final int type, final String json) {
		if (isInit()) {
			runJavaOnUiThread(new Runnable() {
				@Override
				public void run() {					
					_instance.generalInvokeJson(type, json);
				}
			});
		}
	}

	/**
	 * log 接口
	 * 
	 * @param log
	 *            log message
	 */
	public synchronized static void logger(final String log) {

		// Logs directly on the caller's thread and works before initialization, unlike log, which
		// forwards to the SDK.
		Log.i("UnityWrapper", log);
	}

	/**
	 * 设置用户账号
	 * 
	 * @param op
	 *            类型
	 * @param accountId
	 *            用户ID
	 * @param accountName
	 *            用户别名
	 */
	public synchronized static void setAccount(final String op, final String accountId, final String accountName) {
		// Like the setters that follow, the values are forwarded unchanged and only after the
		// caller returns; before initialization they are dropped.
		if (isInit()) {
			runJavaOnUiThread(new Runnable() {
				@Override
				public void run() {
					_instance.setAccount(op, accountId, accountName);
				}
			});
		}

	}

	/**
	 * 设置用户角色等级
	 * 
	 * @param level
	 *            等级
	 */
	public synchronized static void setRoleLevel(final int level) {
		if (isInit()) {
			runJavaOnUiThread(new Runnable() {
				@Override
				public void run() {
					_instance.setRoleLevel(level);
				}
			});
		}

	}

	/**
	 * 设置用户角色名称
	 * 
	 * @param name
	 *            角色名称
	 */
	public synchronized static void setRoleName(final String name) {
		if (isInit()) {
			runJavaOnUiThread(new Runnable() {
				@Override
				public void run() {
					_instance.setRoleName(name);
				}
			});
		}

	}

	/**
	 * 创建角色
	 * 
	 * @param roleId
	 *            角色ID
	 * @param serverId
	 *            服务器ID
	 * @param serverName
	 *            服务器名称
	 */
	public synchronized static void setCreateRole(final String roleId, final String serverId, final String serverName) {
		if (isInit()) {
			runJavaOnUiThread(new Runnable() {
				@Override
				public void run() {
					_instance.setCreateRole(roleId, serverId, serverName);
				}
			});
		}

	}

	/**
	 * 设置渠道统计信息
	 * 
	 * @param message
	 */
	public synchronized static void setChannelStatistics(final String message) {
		if (isInit()) {
			runJavaOnUiThread(new Runnable() {
				@Override
				public void run() {
					_instance.setChannelStatistics(message);
				}
			});
		}

	}

	/**
	 * 设置使用的语言
	 * 
	 * @param lang
	 *            语言
	 */
	public synchronized static void setLang(final String lang) {
		if (isInit()) {
			runJavaOnUiThread(new Runnable() {
				@Override
				public void run() {
					_instance.setLang(lang);
				}
			});
		}

	}

	/**
	 * log 接口
	 * 
	 * @param log
	 *            日志
	 */
	public synchronized static void log(final String log) {
		if (isInit()) {
			runJavaOnUiThread(new Runnable() {
				@Override
				public void run() {
					_instance.log(log);
				}
			});
		}

	}

	/**
	 * 支付成功通知
	 * 
	 * @param rmbCount
	 *            rmb人民币单位
	 * @param diamondCount
	 *            游戏钻石数量
	 */
	public synchronized static void paySuccessNotify(final int rmbCount, final int diamondCount) {
		if (isInit()) {
			runJavaOnUiThread(new Runnable() {
				@Override
				public void run() {
					_instance.paySuccessNotify(rmbCount, diamondCount);
				}
			});
		}

	}

	/**
	 * 复制到剪贴板
	 * 
	 * @param text
	 */

	public synchronized static void copyToClipboard(final String text) {
		if (isInit()) {
			runJavaOnUiThread(new Runnable() {
				@Override
				public void run() {
					_instance.copyToClipboard(text);
				}
			});
		}

	}

	/**
	 * 设置渠道账号
	 * 
	 * @param accountName
	 *            账号
	 * @param accountToken
	 *            token
	 */
	public synchronized static void setChannelData(final String accountName, final String accountToken) {
		if (isInit()) {
			runJavaOnUiThread(new Runnable() {
				@Override
				public void run() {
					_instance.setChannelData(accountName, accountToken);
				}
			});
		}

	}

	/**
	 * 申请权限
	 * 
	 * @param param
	 *            需要的权限
	 */

	public synchronized static void requestPermission(final String param) {
		if (isInit()) {
			runJavaOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The single-argument form passes an empty description.
					_instance.requestPermission(param, "");
				}
			});
		}
	}

	/**
	 * 申请权限
	 * 
	 * @param param
	 *            需要的权限
	 * @param describe
	 *            描述
	 */

	public synchronized static void requestPermission(final String param, final String describe) {
		if (isInit()) {
			runJavaOnUiThread(new Runnable() {
				@Override
				public void run() {
					_instance.requestPermission(param, describe);
				}
			});
		}
	}

	/**
	 * 初始化权限申请
	 * 
	 * @param param
	 *            初始化参数
	 */

	public synchronized static void requestInitPermission(final String param) {
		if (isInit()) {
			runJavaOnUiThread(new Runnable() {
				@Override
				public void run() {
					_instance.requestInitPermission(param);
				}
			});
		}
	}

	/**
	 * 保存用户协议状态，类型为 exitGame 时退出游戏
	 * 
	 * @param codeKey
	 * @param stringKey
	 */

	public synchronized static void userAgreementSet(final int codeKey, final String stringKey) {
		// Works from the current activity alone, without the isInit() check used elsewhere; with
		// no activity nothing is stored.
		Activity mContext = TelvaToSDK.getContext();
		if (mContext != null) {
			setData(mContext, user_agreement_key, codeKey);
			// The state code is stored first, with commit, so it is on disk before the process is
			// killed. stringKey must be non-null, since equals is called on it; only the exact
			// text "exitGame" ends the process.
			if (stringKey.equals("exitGame")) {
				mContext.finish();
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
		}
	}

	/**
	 * 检测权限
	 * 
	 * @param permission
	 * @return
	 */
	public synchronized static int getPermissionState(final String permission) {
		try {
			Activity mContext = TelvaToSDK.getContext();
			if (mContext != null) {
				// Returns the platform result, PackageManager.PERMISSION_GRANTED (0) or
				// PERMISSION_DENIED (-1); 99999 means there was no activity or the check threw, so
				// callers can tell it apart from both.
				return mContext.checkSelfPermission(permission);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 99999;

	}

	/**
	 * 获取版本code
	 * 
	 * @return
	 */
	public synchronized static int getQinyouSdkVersion() {
		// Fixed value, independent of the SDK instance.
		return 1;
	}

	/**
	 * 通过反射调用SDK方法
	 * 
	 * @param name
	 */
	public synchronized static void CallMethod(final String name, final Class<?> argType, final Object[] args) {
		// args is passed as the whole argument array to invoke, so it must hold exactly one
		// element assignable to argType.
		if (isInit()) {
			runJavaOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						// getDeclaredMethod finds only methods declared on the runtime class of
						// _instance, not inherited ones, and this overload matches exactly one
						// parameter of type argType. Lookup or invocation failures are printed
						// and dropped, and any return value is discarded.
						_instance.getClass().getDeclaredMethod(name,argType).invoke(_instance, args);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * 通过反射调用SDK方法
	 * 
	 * @param name
	 */
	public synchronized static void CallMethod(final String name) {
		if (isInit()) {
			runJavaOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						// The no-argument overload follows the same rules: only methods declared
						// on the runtime class are found, and errors are printed and dropped.
						_instance.getClass().getDeclaredMethod(name).invoke(_instance);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * 获取用户协议
	 */

	public static void UserAgreement(Activity mContext, UserAgreementCallback back) {
		// 获取启动器上一次的状态
		Log.i(TAG, "用户协议start");
		// If a stored value of 1 shows the user already agreed, the callback gets 1 at once.
		// Otherwise the callback is saved, the agreement activity starts without transition
		// animation and the calling activity is finished, so the result arrives later through
		// UserAgreementAgree.
		if (isUserAgreement(mContext)) {
			if (back != null) {
				back.callback(1);
			}
		} else {
			// 存储这个方法
			userAgreementCallback = back;
			Intent intent = new Intent(mContext, UserAgreement.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			mContext.startActivity(intent);
			mContext.overridePendingTransition(0, 0);
			mContext.finish();
		}
	}

	/**
	 * 协议展示 确认
	 */

	public static void UserAgreementAgree(Activity mContext, int code) {
		// 同意后保存值
		setData(mContext, user_agreement_key, code);
		// 调用返回值
		if (userAgreementCallback != null) {
			// The stored code decides the next check: code 1 makes isUserAgreement true from then
			// on, while 0 is stored and shows the agreement screen again next time.
			userAgreementCallback.callback(code);
		}
	}

	/**
	 * 通过本地信息查看用户是否已同意协议
	 * 
	 * @param mContext
	 * @return
	 */

	public static boolean isUserAgreement(Activity mContext) {
		// Missing entries read as 0; only exactly 1 counts as agreed.
		int data = getData(mContext, user_agreement_key, 0);
		return (data == 1);
	}

	/**
	 * 保存文件信息
	 * 
	 * @param mContext
	 * @param key
	 * @param value
	 */

	private static void setData(Activity mContext, String key, int value) {
		// getData reads from the same private preferences file, so values written here are what
		// isUserAgreement sees.
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(qin_data, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(key, value);
		// commit() writes to disk before it returns, so the value survives the process being killed
		// right after, as userAgreementSet does for exitGame.
		editor.commit();
	}

	/**
	 * 获取文件信息
	 * 
	 * @param mContext
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	private static int getData(Activity mContext, String key, int defaultValue) {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(qin_data, Context.MODE_PRIVATE);
		return sharedPreferences.getInt(key, defaultValue);
	}

	private synchronized static void bugly_init(final String params, final boolean isDebug) {
	}

	private synchronized static void bugly_setRoleId(final String roleId, final String zoneid) {
		Log.e(TAG, "setRoleId");
		runJavaOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Each bugly_ method follows this pattern: the call is posted to the UI thread and
				// skipped when BuglyBase.instance() returns null, so nothing is recorded before
				// that instance exists.
				if (BuglyBase.instance() != null) {
					BuglyBase.instance().setRoleId(TelvaToSDK.getContext(), roleId, zoneid);
				}

			}
		});
	}

	private synchronized static void bugly_initAppInfo(final String appId, final String channel, final String version, final String op,
			final boolean isDebug, final boolean isTest) {
		Log.e(TAG, "initAppInfo");
		runJavaOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (BuglyBase.instance() != null) {
					BuglyBase.instance().initAppInfo(TelvaToSDK.getContext(), appId, channel, version, op, isDebug, isTest);
				}

			}
		});
	}

	private synchronized static void bugly_setAccountId(final String accountId) {
		Log.e(TAG, "bugly_setAccountId");
		runJavaOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (BuglyBase.instance() != null) {
					BuglyBase.instance().setAccountId(TelvaToSDK.getContext(), accountId);
				}

			}
		});
	}

	private synchronized static void bugly_setDevice(final String deviceId, final String deviceModel) {
		Log.e(TAG, "bugly_setDevice");
		runJavaOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (BuglyBase.instance() != null) {
					BuglyBase.instance().setDevice(TelvaToSDK.getContext(), deviceId, deviceModel);
				}

			}
		});
	}

	private synchronized static void bugly_putUserData(final String key, final String value) {
		Log.e(TAG, "bugly_putUserData");
		runJavaOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (BuglyBase.instance() != null) {
					BuglyBase.instance().putUserData(TelvaToSDK.getContext(), key, value);
				}

			}
		});
	}

	private synchronized static void bugly_setMap(final String key) {
		Log.e(TAG, "bugly_setMap");
		runJavaOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (BuglyBase.instance() != null) {
					BuglyBase.instance().setMap(key);
				}

			}
		});
	}

	private synchronized static void bugly_postException(final int error, final String detail, final String errorMessage, final String stackTrace,
			final String appext) {
		Log.e(TAG, "bugly_putUserData");
		runJavaOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (BuglyBase.instance() != null) {
					// The error code and texts are forwarded unchanged together with the current
					// activity.
					BuglyBase.instance().postException(TelvaToSDK.getContext(), error, detail, errorMessage, stackTrace, appext);
				}
			}
		});
	}

}
