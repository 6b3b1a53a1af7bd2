/*
 * Acts as the base and default implementation for a channel SDK. getSDK creates one process-wide
 * instance by calling getInstance by reflection, either on a class name passed in or, given an
 * Activity, on sdk.class from the loaded properties, and stores the Activity, Application and
 * channel URLs in static fields. Most interface and lifecycle methods here only log or do nothing,
 * so a channel subclass overrides them; all three pay overloads lead into the Map form. The
 * remaining helpers use the stored Activity, so setContext or getSDK with an Activity must run
 * before them.
 */
package com.telvato.sdk;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.telvato.ExtendHeader.BuglyBase;
import com.telvato.callback.CallbackListener;
import com.telvato.dialog.CakeResolveDialog;
import com.telvato.exception.ArgsTypeErrorException;
import com.telvato.ui.DownloadCircleDialog;
import com.telvato.utils.AppUtils;
import com.telvato.utils.GameUtils;
import com.telvato.utils.ToastUtil;
import com.telvato.vo.ChannelStatisticsVo;
import com.telvato.vo.GeneralInvokeVo;
import com.telvato.vo.OrderVo;
import com.google.gson.Gson;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

public class TelvaToSDK implements ITelvaToSDKInterface {

	private static final String TAG = "TelvaToSDK";

	/**
	 * Set by setContext. Every helper that calls getContext depends on it having been set first.
	 */
	private static Activity _context;
	/**
	 * Shared by getInstance and getSDK. getSDK may store a subclass instance created by
	 * reflection.
	 */
	private static TelvaToSDK _instance;
	private static Application _application;

	/**
	 * Plain flags and token with getters and setters. No method in this class reads them, so a
	 * subclass is expected to set and use them.
	 */
	private boolean _isInited;// 判断是否初始化
	private boolean _isLogin;// 判断是否登陆
	private String _sessionTokenId;// 通讯密钥

	/**
	 * Filled from sdk.notifyurl and sdk.orderurl only when getSDK receives an Activity and the
	 * properties are non-empty. Properties.getProperty returns null for a missing key, which
	 * replaces these empty defaults.
	 */
	private static String _notifyurl = "";
	private static String _orderurl = "";

	/**
	 * _channelType is filled from sdk.channel in the same way. _REAL_NAME_REGISTER and _channelAge
	 * keep these defaults unless a subclass assigns them.
	 */
	protected static String _channelType = "";
	protected static String _REAL_NAME_REGISTER = "";
	protected static int _channelAge = -1;
	/**
	 * Request code for the next requestPermissions call. It is incremented after every
	 * requestPermission call, so successive requests get distinct codes.
	 */
	private int permissionRequestCode = 0x00C8;

	private boolean debugMode = false;

	public boolean isDebugMode() {
		return debugMode;
	}

	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}

	/**
	 * Lazily creates a plain TelvaToSDK when nothing is stored. If getSDK ran first, it returns
	 * the instance getSDK created, which may be a subclass.
	 */
	public static synchronized TelvaToSDK getInstance() {
		if (_instance == null) {
			_instance = new TelvaToSDK();
		}

		return _instance;
	}

	/**
	 * Returns null instead of creating an instance when neither getInstance nor getSDK has stored
	 * one.
	 */
	public static TelvaToSDK instance() {
		if (null == _instance) {
			return null;
		}
		return _instance;
	}

	public static Activity getContext() {
		return _context;
	}

	public static Application getApplication() {
		return _application;
	}

	/**
	 * Also caches the Activity's Application. A null activity throws NullPointerException here.
	 */
	public static void setContext(Activity activity) {
		_context = activity;
		_application = activity.getApplication();
	}

	private DownloadCircleDialog dialogProgress;

	/**
	 * 检查init SDK 并且返回实例
	 * 
	 * @param params
	 * @return
	 */
	public static synchronized TelvaToSDK getSDK(Object... params) {

		// Only the first successful call creates the instance. Later calls ignore params and go
		// straight to CreateBugly.
		if (_instance == null) {
			Log.i(TAG, "首次初始化SDK引擎");
			if (params != null && params.length > 0) {
				String className = null;

				// A String param is taken as a class name and no context is stored, so getContext
				// keeps whatever setContext set earlier.
				if (params[0].getClass() == String.class) {
					className = params[0].toString();
				} else if (params[0] instanceof Activity) {

					setContext((Activity) params[0]);

					Properties props = GameUtils.loadProperties(getContext());

					// Empty properties fall back to this class itself, which gives the
					// logging-only default.
					if (props.size() < 1) {
						className = TelvaToSDK.class.getName();
					} else {
						className = props.getProperty("sdk.class");
						_channelType = props.getProperty("sdk.channel");
						_notifyurl = props.getProperty("sdk.notifyurl");
						_orderurl = props.getProperty("sdk.orderurl");
					}

				} else {
					Log.e(TAG, "初始化SDK失败 参数类型错误");
					try {
						// The exception is caught at once, so execution continues with className
						// still null.
						throw new ArgsTypeErrorException("参数类型错误!");
					} catch (ArgsTypeErrorException e) {
						e.printStackTrace();
					}
				}

				// 判断类是否存在
				if (GameUtils.classIsExist(className)) {
					try {
						_instance = (TelvaToSDK) GameUtils.invokeStaticMethod(className, "getInstance");
					} catch (Exception e) {
						Log.e(TAG, "SDK初始化失败! 请在GameTreesSDK的实现类里加入 getInstance方法", e);
					}
				}

			} else {
				Log.e(TAG, "SDK初始化失败! SDK没有初始化 请传入类名/或者Activity");
			}
		}

		// 初始化Bugly
		BuglyBase.CreateBugly(getContext());

		return _instance;
	}

	// ==========================================================================================================================================================================================
	// sdk创建，不需要直接调用
	public void onCreate(Bundle savedInstanceState) {

	}

	/**
	 * Builds the progress dialog from the stored Activity, so a context must already be set.
	 */
	public void onCreate() {
		dialogProgress = new DownloadCircleDialog(getContext());
	}

	@Override
	public void initialization(CallbackListener<String> paramCallbackListener) {

		Log.d(TAG, "invoke method: TelvaToSDK::initialization");
	}

	public boolean isInited() {
		return _isInited;
	}

	public void setInited(boolean _isInited) {
		this._isInited = _isInited;
	}

	public boolean isLogin() {
		return _isLogin;
	}

	public void setLogin(boolean _isLogin) {
		this._isLogin = _isLogin;
	}

	public String getSessionTokenId() {
		return _sessionTokenId;
	}

	public void setSessionTokenId(String _sessionTokenId) {
		this._sessionTokenId = _sessionTokenId;
	}

	@Override
	public void login(CallbackListener<String> paramCallbackListener) {
		Log.d(TAG, "invoke method: login(CallbackListener<String> paramCallbackListener)");
	}
	/**
	 * Only prefixes msg to the log text; no login happens here.
	 */
	public void login(String msg,CallbackListener<String> paramCallbackListener){
		Log.d(TAG, msg+"invoke method: login(CallbackListener<String> paramCallbackListener)");
	}

	@Override
	public void pay(String param, final CallbackListener<String> paramCallbackListener) {
		Log.d(TAG, "invoke method:pay(String param, CallbackListener<String> paramCallbackListener) param is:" + param);
		// Parses param as URL-style parameters and passes them to the Map overload, then hands
		// back only the order id. The base Map overload never calls its listener, so
		// paramCallbackListener fires only when a subclass's override does.
		pay(GameUtils.getURLParams(param), new CallbackListener<OrderVo>() {
			@Override
			public void callback(int code, OrderVo vo) {
				if (paramCallbackListener != null) {
					paramCallbackListener.callback(code, vo.getOrderId());
				}
			}
		});
	}

	@Override
	public void pay(String orderId, String roleId, String roleName, String itemId, String itemName, String unitPrice, int defaultCount, String callBackInfo,
			CallbackListener<OrderVo> paramCallbackListener) {

		Log.d(TAG,
				"invoke method:pay(String roleId, String roleName,String itemId, String itemName,int unitPrice, int defaultCount, String callBackInfo,String callBackUrl, CallbackListener<OrderVO> paramCallbackListener)");
		Map<String, String> params = new HashMap<String, String>();

		// A null or blank order id is replaced by a random UUID, so the map always carries an
		// orderId.
		if (orderId == null || orderId.trim().equals("")) {
			orderId = UUID.randomUUID().toString();
		}

		// callBackInfo is stored under custom and the count as a decimal string; for example,
		// defaultCount 3 is stored as the string 3.
		params.put("orderId", orderId); // 订单ID
		params.put("roleId", roleId);
		params.put("roleName", roleName);
		params.put("itemId", itemId);
		params.put("itemName", itemName);
		params.put("custom", callBackInfo);
		params.put("itemCount", Integer.toString(defaultCount));
		params.put("itemUnitPrice", unitPrice);
		pay(params, paramCallbackListener);
	}

	/**
	 * Endpoint of all three pay overloads. Here it only logs the map, so the listener is never
	 * called unless a subclass overrides this method.
	 */
	@Override
	public void pay(Map<String, String> payVO, CallbackListener<OrderVo> paramCallbackListener) {
		Log.d(TAG, "invoke method: pay(Map<String, String> payVO,CallbackListener<OrderVO> paramCallbackListener)");
		Log.d(TAG, " 参数为:" + GameUtils.mapToString(payVO));

	}

	@Override
	public void setExtData(String extString) {
		Log.d(TAG, "invoke method:setExtData(String extString)");
	}

	@Override
	public void exit(final CallbackListener<String> paramCallbackListener) {
		Log.d(TAG, "invoke method:exit");

	}

	@Override
	public void logout(boolean isChange) {

		Log.d(TAG, "invoke method:logout");
	}

	@Override
	public void onDestroy() {
		Log.d(TAG, "invoke method:onDestroy");
	}

	public void openUserCenter() {

	}

	public void onStart() {

	}

	public void onPause() {

	}

	public void onResume() {

	}

	public void onStop() {

	}

	public void onRestart() {

	}

	public void onConfigurationChanged(Configuration newConfig) {

	}

	public void onRestoreInstanceState(Bundle savedInstanceState) {

	}

	public void onSaveInstanceState(Bundle outState) {

	}

	public void onNewIntent(Intent intent) {

	}

	public void onBackPressed() {

	}

	public void checkServer(int result) {

	}

	/**
	 * Opens url with ACTION_VIEW from the stored Activity. startActivity throws
	 * ActivityNotFoundException when nothing can handle the URI.
	 */
	protected void openBrowser(String url) {
		Uri uri = Uri.parse(url);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		TelvaToSDK.getContext().startActivity(it);
	}

	public void paySuccessNotify(int reqCount, int result) {

	}

	public void onSessionFail() {

	}

	// 第三方导入参数登陆所需方法
	/**
	 * 第三方账号密码
	 * 
	 * @param channelAccount
	 * @param channelToken
	 */
	public void setChannelData(String channelAccount, String channelToken) {

	}

	/**
	 * 设置角色等级
	 * 
	 * @param roleLevel
	 */
	public void setRoleLevel(int roleLevel) {

	}

	/**
	 * 设置角色名称
	 * 
	 * @param roleName
	 */
	public void setRoleName(String roleName) {

	}

	/**
	 * 创建角色
	 * 
	 * @param roleId
	 *            角色id
	 * @param serverId
	 *            服务器id
	 * @param serverName
	 *            服务器名称
	 */
	public void setCreateRole(String roleId, String serverId, String serverName) {

	}

	/**
	 * 设置账号
	 * 
	 * @param op
	 * @param accountId
	 * @param accountName
	 */
	public void setAccount(String op, String accountId, String accountName) {

	}

	/**
	 * 获取通知地址
	 */
	public String getNotifyurl() {
		return _notifyurl;
	}

	/**
	 * 获取订单
	 */
	public String getOrderurl() {
		return _orderurl;
	}

	/*******非游戏调用**********/
	/**
	 * 获取渠道类型
	 */
	public String getChannelType() {
		return _channelType;
	}

	/**
	 * 获取是否已经实名认证
	 */
	public int getChannelAge() {
		return _channelAge;
	}

	/**
	 * 获取实名认证地址
	 */
	public String getChannelIdentity() {
		return _REAL_NAME_REGISTER;
	}

	public void generalInvoke(int method) {
	}

	/**
	 * 通过json调用
	 * 
	 * @param method
	 * @param json
	 */
	public void generalInvokeJson(int method, String json) {

		// Gson fills GeneralInvokeVo fields by matching JSON names, then the typed overload
		// decides what to do.
		generalInvokeJson(method, new Gson().fromJson(json, GeneralInvokeVo.class));
	}

	/**
	 * 通过GeneralInvokeVo调用, method为1时显示新版本
	 */
	public void generalInvokeJson(int method, GeneralInvokeVo generalInvokeVo) {

		// Only method 1 is handled. apkUrl is URL-decoded as UTF-8 (for example, %2F becomes /)
		// and passed to showNewVersion, which is empty here. If decoding fails, the undecoded url
		// is passed on, and any other method value is ignored.
		if (method == 1) {
			String url = generalInvokeVo.apkUrl;
			try {
				url = URLDecoder.decode(url, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				Log.e(TAG, "ERROR:url");
			}
			Log.e(TAG, "url:" + url);
			this.showNewVersion(url);
		}
	}

	/**
	 * 显示新版本
	 * 
	 * @param url
	 */
	public void showNewVersion(String url) {

	}

	/**
	 * 设置渠道数据
	 * 
	 * @param vo
	 */
	public void setChannelStatistics(ChannelStatisticsVo vo) {

	}

	public void setChannelStatistics(String jsonMessage) {
		// Same JSON-to-object step as generalInvokeJson, feeding the overload above, which is
		// empty in this class.
		setChannelStatistics(new Gson().fromJson(jsonMessage, ChannelStatisticsVo.class));

	}

	/**
	 * 获取jsonByArrayList
	 */
	public String getJsonByArrayList(ArrayList<HashMap> array) {

		// Gson turns the list into a JSON array of objects; for example, one map holding a=b
		// yields [{"a":"b"}].
		return new Gson().toJson(array);

	}

	/**
	 * 打印日志
	 * 
	 * @param log
	 */
	public void log(String log) {

		// A new formatter is built on each call because SimpleDateFormat is not thread-safe, so a
		// shared one would need locking.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
		Date now = new Date(System.currentTimeMillis());
		String time = formatter.format(now);
		Log.d(TAG, time + ":" + log);
	}

	/**
	 * 复制到剪切板
	 */
	public void copyToClipboard(String content) {
		// Replaces whatever the primary clip held, using the label data.
		ClipboardManager clipboardManager = (ClipboardManager) TelvaToSDK.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
		clipboardManager.setPrimaryClip(ClipData.newPlainText("data", content));
	}

	/**
	 * 设置语言
	 */
	public void setLang(String lang) {

	}

	/**
	 * 请求初始权限
	 */
	public void requestInitPermission(String method) {

	}

	/**
	 * 请求权限
	 */
	public void requestPermission(String permission, String description) {
		// checkSelfPermission, shouldShowRequestPermissionRationale and requestPermissions are
		// Activity methods available from API 23. An already granted permission skips straight to
		// the counter increment.
		Log.d(TAG, "requestPermission:" + permission);
		// 判断是否已经具备权限
		if (getContext().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
			// When no rationale is due, the system prompt is requested with the current code. When
			// one is due, only a long toast naming description is shown and no request is made.
			if (!getContext().shouldShowRequestPermissionRationale(permission)) {
				// 第一次请求权限
				getContext().requestPermissions(new String[] { permission }, this.permissionRequestCode);
			} else {
				ToastUtil.showLong("缺少" + description + "权限,可前往应用管理开启");
			}
		}
		// Runs whether or not a request was made, so the code advances on every call.
		this.permissionRequestCode++;

	}

	// 移除权限回调
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Forwards every result to GameUtils without checking requestCode, so codes from
		// requestPermission and from anywhere else all end up there.
		GameUtils.DispathRemovePermissionsCallback(requestCode, permissions, grantResults);
	}

	// -----------------------------------------浮窗接口权限-----------------------------------------//
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 10086 is the code installApkO uses when opening the unknown-sources settings page.
		// Returning from that page retries installing the cached APK, whatever resultCode is.
		if (requestCode == 10086) {
			Log.i("onActivityResult", "设置了安装未知应用后的回调。。。");
			installApkO(getContext(), getApkPath(getContext()));
		}
	}

	private static String getApkPath(Activity activity) {
		// Cache directory plus package name plus .apk; for example, package a.b gives
		// <cacheDir>/a.b.apk.
		return activity.getCacheDir() + File.separator + activity.getPackageName() + ".apk";
	}

	/**
	 * 检查是否有悬浮窗权限
	 */
	public boolean checkFloatPermission(Context context) {
		// Below API 19, drawing overlays is treated as permitted.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			return true;
		}

		// 4.4 至 6.0 之间的判断, 通过反射调用 AppOpsManager.checkOp
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			// For API 19 to 22, reflection reaches Context.APP_OPS_SERVICE, AppOpsManager.checkOp
			// and MODE_ALLOWED. Any failure, or a service name that is not a String, returns
			// false.
			try {
				Class cls = Class.forName("android.content.Context");
				Field field = cls.getDeclaredField("APP_OPS_SERVICE");
				field.setAccessible(true);

				Object object = field.get(cls);

				if (!(object instanceof String)) {
					return false;
				}
				String str = (String) object;

				// 获取AppOpsManager 实例对象
				object = cls.getMethod("getSystemService", String.class).invoke(context, str);

				cls = Class.forName("android.app.AppOpsManager");
				Field modeField = cls.getDeclaredField("MODE_ALLOWED");
				modeField.setAccessible(true);

				Method method = cls.getMethod("checkOp", int.class, int.class, String.class);

				// Checks the op for the calling uid and this package; only an exact match with
				// MODE_ALLOWED returns true.
				int mode = (int) method.invoke(object, 24, Binder.getCallingUid(), context.getPackageName());
				int modeAllowed = modeField.getInt(cls);
				if (mode == modeAllowed) {
					return true;
				} else {
					return false;
				}
			} catch (Exception e) {
				return false;
			}
		}
		// API 26 and later also accept the app-op modes MODE_ALLOWED and MODE_IGNORED as granted.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// A missing AppOpsManager returns false before any check.
			AppOpsManager manager = context.getSystemService(AppOpsManager.class);
			if (manager == null)
				return false;
			int result = manager.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, android.os.Process.myUid(), context.getPackageName());
			return Settings.canDrawOverlays(context) || result == AppOpsManager.MODE_ALLOWED || result == AppOpsManager.MODE_IGNORED;
		}
		// 6.0 版本之后由于 google 增加了对悬浮窗权限的管理，所以方式就统一了
		return Settings.canDrawOverlays(context);
	}

	/**
	 * 检测请求浮窗权限
	 */
	public void requestFloatPermission(Activity context, int requestCode) {
		// Opens this package's overlay settings page, and any failure is swallowed. The caller
		// learns the outcome only through onActivityResult with requestCode, or by checking again.
		try {
			Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
			intent.setData(Uri.parse("package:" + context.getPackageName()));
			context.startActivityForResult(intent, requestCode);
		} catch (Exception ignored) {

		}
	}

	/**
	 * 8.0安装逻辑
	 */
	private void installApkO(Context context, String downloadApkPath) {
		// On API 26 and later, the install proceeds only if the app may request package installs.
		// Otherwise a dialog offers the unknown-sources settings page, and onActivityResult calls
		// this method again with code 10086 when that page returns.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// The permission is checked on the stored Activity, while installation uses the
			// context passed in.
			boolean haveInstallPermission = TelvaToSDK.getContext().getPackageManager().canRequestPackageInstalls();
			if (haveInstallPermission) {
				Log.i("installApkO", "8.0手机已经拥有安装未知来源应用的权限，直接安装！");
				AppUtils.installApk(context, downloadApkPath);
			} else {
				CakeResolveDialog cakeResolveDialog = new CakeResolveDialog(context, "安装应用需要打开安装未知来源应用权限，请去设置中开启权限", new CakeResolveDialog.OnOkListener() {
					@Override
					public void onOkClick() {
						Uri packageURI = Uri.parse("package:" + getContext().getPackageName());
						Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
						getContext().startActivityForResult(intent, 10086);
					}
				});
				cakeResolveDialog.show();
			}
		} else {
			// Before API 26 there is no per-app install permission, so the APK is installed
			// directly.
			AppUtils.installApk(context, downloadApkPath);
		}
	}

}
