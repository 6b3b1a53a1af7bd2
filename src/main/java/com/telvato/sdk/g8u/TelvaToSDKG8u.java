/*
 * Connects the game-facing base SDK calls to a channel SDK. initQkNotifiers registers one result
 * listener, which turns channel events into numeric codes on the stored init, login and payment
 * listeners. Payment makes a server round trip: pay builds a query from the cached role statistics
 * and fetches an order JSON on a background thread, and startPay hands that JSON's fields to the
 * channel pay call. setChannelStatistics must run before pay, because the query reads the vo it
 * caches. The field ov is shared between pay and the pay result callbacks, so every payment result
 * reports the most recent order.
 */
package com.telvato.sdk.g8u;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.telvato.callback.CallbackListener;
import com.telvato.sdk.TelvaToSDK;
import com.telvato.utils.GameUtils;
import com.telvato.vo.ChannelStatisticsVo;
import com.telvato.vo.OrderVo;
import com.dralevex.sdk.Game8USDK;
import com.dralevex.sdk.beans.FcmInfo;
import com.dralevex.sdk.beans.OrderInfo;
import com.dralevex.sdk.beans.RoleInfo;
import com.dralevex.sdk.beans.UserInfo;
import com.dralevex.sdk.interfaces.IFcmCallback;
import com.dralevex.sdk.interfaces.ISdkResultListener;

import java.util.Map;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class binds TelvaToSDK to Game8USDK. It keeps one shared instance and forwards lifecycle
 * events to Game8USDK after the base class has handled them.
 */
public class TelvaToSDKG8u extends TelvaToSDK {
	/**
	 * Order built by the latest pay call. The channel pay callbacks and payFail all report this
	 * object, so starting a second payment replaces what a pending result of the first will carry.
	 */
	private OrderVo ov;
	private static TelvaToSDKG8u instance;
	/**
	 * Set by initialization. The listener's init callbacks notify initCallback only once this is
	 * true. If the channel init finishes before the game calls initialization, initialization
	 * answers by itself through isInited().
	 */
	private Boolean mIsInitCalled;
	/**
	 * Holds "uid###token###channelType" from an account switch made inside the channel SDK until
	 * the next login call consumes it.
	 */
	private String switchUserInfo;
	/**
	 * Creates the instance on the first call and returns that same object afterwards.
	 */
	public static TelvaToSDKG8u getInstance() {
		if (instance == null) {
			instance = new TelvaToSDKG8u();
		}
		
		return instance;
	}
	private TelvaToSDKG8u(){
		sdkInit = false;
		mIsInitCalled = false;
	    switchUserInfo = null;
	}

    /**
     * Becomes true once the listener is registered and channel init has been started, which makes
     * later initQkNotifiers calls return at once. It stays false when the properties fail to load,
     * so a later call tries again.
     */
    private Boolean sdkInit;
    private CallbackListener<String> initCallback;
    private CallbackListener<String> loginCallback;
    private CallbackListener<OrderVo> paymentCallback;
    private ChannelStatisticsVo mStatisticsVo;
    private Map<String, String> extData;
    /**
     * Stored by checkServer and sent back as the text of code 6 when the real-name check passes.
     */
    private int servercodeId;
    private String serverUid;
	/**
	 * Counts consecutive channel init failures and is reset to 0 on success. Failures 1 to 5 each
	 * schedule a retry. The sixth makes the count 6, which is greater than 5, so initCallback gets
	 * code 1.
	 */
	private int initErrorTimes = 0;
	private static final String TAG = "TelvaToSDKQuick";

	/**
	 * 初始化SDK
	 */
	@Override
	public void initialization(final CallbackListener<String> paramCallbackListener) {
		super.initialization(paramCallbackListener);
		initCallback = paramCallbackListener;
		mIsInitCalled = true;
		Log.e(TAG, "sdk初始化成功initialization");
		// If the channel has already reported success, the result is code 0 right away. Otherwise
		// the listener and channel init are started, and the answer comes later from onInitSuccess
		// or onInitFailed.
		if (isInited()) {
			Log.e(TAG, "sdk初始化成功type:1");
			if (initCallback != null) {
				initCallback.callback(0,"");
			}
		} else {
			initQkNotifiers();
		}
	}

	public void initQkNotifiers() {
		if (sdkInit) {
			return;
		}
		Log.e(TAG, "sdk初始化开始");
		// The listener is registered before the channel init call at the end of this method, so
		// that call's results reach it.
		Game8USDK.getInstance().setSDKListener(new ISdkResultListener() {
			// 初始化 结果回调
			@Override
			public void onInitSuccess() {
				Log.e(TAG, "初始化成功:");
				// Marks the base class as initialized, so a later initialization call answers
				// immediately without starting the channel again.
				TelvaToSDKG8u.this.setInited(true);
				initErrorTimes = 0;
				if(mIsInitCalled){
					Log.e(TAG, "sdk初始化成功type:2");
					if (initCallback != null) {
						initCallback.callback(0,"");
					}
				}
				
			}

			@Override
			public void onInitFailed(String errMsg) {
				Log.e(TAG, "初始化失败:" + errMsg);
				TelvaToSDKG8u.this.setInited(false);
				initErrorTimes++;
				// 失败后最多重试5次，每次延迟500毫秒
				if (initErrorTimes <= 5) {
					Log.e(TAG, "sdk初始化成功失败重新尝试");
					try {
						TimerTask task = new TimerTask() {
							@Override
							public void run() {
								// Runs on the Timer's background thread 500 ms after the failure.
								// It reloads app.id from the properties, and each retry creates a
								// new Timer.
								Properties properties = GameUtils.loadProperties(getContext());
								String appId = properties.getProperty("app.id");
								Game8USDK.getInstance().init(appId, getContext());
							}
						};
						Timer timer = new Timer();
						timer.schedule(task, 500);
						// Returning here holds back the failure code, so the game sees code 1 only
						// after the retries are used up.
						return;
					}catch(Exception e){}
				}
				if(mIsInitCalled){
					if (initCallback != null) {
						initCallback.callback(1,"");
					}
				}
			}

			// 登录结果回调
			@Override
			public void onLoginSuccess(UserInfo userInfo) {
				// Codes for loginCallback: 0 for success, 2 for cancel, 3 for failure. On success
				// the text is uid, token and the literal "apk" joined by "###". For example, uid
				// 123 and token abc give "123###abc###apk". The floating window is shown only
				// after a successful login.
				Log.e(TAG, "登录成功，uid:" + userInfo.getUid());
				setLogin(true);
				setSessionTokenId(userInfo.getToken());
				if (loginCallback != null) {
					loginCallback.callback(0, userInfo.getUid() + "###" + userInfo.getToken() + "###apk");
				}
				Game8USDK.getInstance().showFloatWindow(getContext());
			}

			@Override
			public void onLoginCancel() {
				Log.e(TAG, "登录取消:");
				if (loginCallback != null) {
					loginCallback.callback(2,"");
				}
			}

			@Override
			public void onLoginFailed(String errMsg) {
				Log.e(TAG, "登录失败:" + errMsg);
				if (loginCallback != null) {
					loginCallback.callback(3,"");
				}
			}

			// 角色信息上报回调
			@Override
			public void onSetRoleInfoSuccess() {
				Log.e(TAG, "角色上报成功:");
			}

			@Override
			public void onSetRoleInfoFailed(String errMsg) {
				Log.e(TAG, "角色上报失败:" + errMsg);
			}

			// 支付结果回调
			@Override
			public void onPaySuccess(String orderId, String cpOrderId, String extString) {
				// Payment results map to 0 for success, 2 for cancel and 1 for failure. The
				// channel's order ids and ext string are ignored, and the amount and id come from
				// ov.
				Log.e(TAG, "支付成功:");
				if (paymentCallback != null) {
					paymentCallback.callback(0, ov);
				}
			}

			@Override
			public void onPayCancel(String cpOrderId) {
				Log.e(TAG, "支付取消:");
				if (paymentCallback != null) {
					paymentCallback.callback(2, ov);
				}
			}

			@Override
			public void onPayFailed(String cpOrderId, String errMsg) {
				Log.e(TAG, "支付失败:" + errMsg);
				if (paymentCallback != null) {
					paymentCallback.callback(1, ov);
				}
			}

			// 账号切换的回调
			@Override
			public void onSwitchAccountSuccess(UserInfo userInfo) {
				// Marks the session logged in with the new token and sends code 4 at once. The
				// cached string ends with getChannelType() instead of "apk", and the next login()
				// returns it as code 0 without opening the channel login.
				Log.e(TAG, "切换账号成功，uid:" + userInfo.getUid());
				setLogin(true);
				setSessionTokenId(userInfo.getToken());
				// 缓存切换后的用户信息
				if(userInfo!=null){
					switchUserInfo = userInfo.getUid() + "###" + userInfo.getToken() + "###" + getChannelType();
				}
			
				if (loginCallback != null) {
					loginCallback.callback(4, "");
				}
				Game8USDK.getInstance().showFloatWindow(getContext());
			}

			@Override
			public void onSwitchAccountCancel() {
				Log.e(TAG, "切换账号取消:");
			}

			@Override
			public void onSwitchAccountFailed(String errMsg) {
				Log.e(TAG, "切换账号失败:" + errMsg);
			}

			// 注销账号的回调
			@Override
			public void onLogoutSuccess() {
				Log.e(TAG, "注销账号成功:");
				// Sends the same code 4 that an account switch sends, but caches nothing, so the
				// next login() opens the channel login.
				setLogin(false);
				if (loginCallback != null) {
					loginCallback.callback(4, "");
				}
			}

			@Override
			public void onLogoutFailed(String errMsg) {
				Log.e(TAG, "注销账号失败:" + errMsg);
			}

			// 退出游戏的回调
			@Override
			public void onExitSuccess() {
				Log.e(TAG, "退出成功:");
				// A confirmed exit ends the process here.
				System.exit(0);
			}

			@Override
			public void onExitFailed(String errMsg) {
				Log.e(TAG, "退出失败:" + errMsg);
			}
		});
		Properties properties = GameUtils.loadProperties(getContext());
		// Without the properties, the game gets code 1 and sdkInit stays false.
		if (properties == null) {
			Log.e(TAG,"初始化失败! 请检查channel.properties文件");
			if (initCallback != null) {
				initCallback.callback(1,"");
			}
			return;
		}
		String appId = properties.getProperty("app.id");
		Game8USDK.getInstance().init(appId, getContext());
		// Set once the init call has been made, before its result arrives. Later results still
		// come through the listener.
		sdkInit = true;
	}

	/*******************************************************************************************************************
	 * 登录帐号
	 ******************************************************************************************************************/
	@Override
	public void login(final CallbackListener<String> paramCallbackListener) {
		super.login(paramCallbackListener);
		// The listener is stored before anything else because the channel listener's login,
		// switch, logout and real-name callbacks all report through it.
		loginCallback = paramCallbackListener;
		// An account switched inside the channel SDK is answered from the cache, once.
		if (switchUserInfo != null) {
			loginCallback.callback(0, switchUserInfo);
			switchUserInfo = null;
			return;
		}
		// The result arrives asynchronously in onLoginSuccess, onLoginCancel or onLoginFailed.
		Game8USDK.getInstance().login(getContext());
	}

	/*******************************************************************************************************************
	 * 充值方法
	 ******************************************************************************************************************/
	@Override
	public void pay(final Map<String, String> payVO, final CallbackListener<OrderVo> paramCallbackListener) {
		super.pay(payVO, paramCallbackListener);
		// The callback is stored before the checks below. A rejected double click or an empty map
		// returns without calling it.
		paymentCallback = paramCallbackListener;
		if (GameUtils.isFastDoubleClick()) {
			Log.e(TAG,"两次点击相差时间太近");
			return;
		}
		if (payVO == null || payVO.isEmpty()) {
			return;
		}

		// Missing fields get defaults. An empty orderId becomes a random UUID, itemName becomes
		// "", the unit price becomes 0, the count becomes 1, and itemId becomes "1".
		String orderId = payVO.get("orderId");
		if (GameUtils.isEmpty(orderId)) {
			orderId = UUID.randomUUID().toString();
		}

		String itemName = payVO.get("itemName");
		if (itemName == null) {
			itemName = "";
		}

		String number = payVO.get("itemUnitPrice");
		if (GameUtils.isEmpty(number)) {
			number = "0";
		}
		float price = Float.parseFloat(number);

		number = payVO.get("itemCount");
		int count = 0;
		if (GameUtils.isEmpty(number)) {
			number = "1";
		}

		String group = payVO.get("itemId");
		if (GameUtils.isEmpty(group)) {
			group = "1";
		}
		// Parsing happens after the defaults are applied. A non-numeric itemCount or itemUnitPrice
		// throws NumberFormatException out of pay.
		count = Integer.parseInt(number);
		// A "group" key in the custom JSON replaces itemId as the goodsId sent to the server. A
		// missing or unparsable custom value lands in the catch, and itemId is kept.
		try {
			String custom =  payVO.get("custom");
			JSONObject customJson = new JSONObject(custom);
			if(customJson.has("group")){
				group = customJson.get("group").toString();
				Log.e(TAG,"++++++++++++++++++++++++++group:"+group);
			}
		} catch (Exception e) {
		}
		
		// The total is unit price times count. For example, "6" and "3" give 18.0, sent as
		// money=18.0. With both fields missing, 0 times 1 gives 0.0.
		price = price * count;
		this.ov = new OrderVo();
		this.ov.setOrderAmount(price);
		this.ov.setOrderId(orderId);

		// Reads app.id from the properties file again. The channel init reads the same key.
		final String appId = GameUtils.loadProperties(getContext()).getProperty("app.id");
		final String ordUrl = getOrderurl() + "?" + getGameSignParams(appId, orderId, group,price,itemName, count);
		Log.e(TAG,ordUrl);
		// The order request runs on a new thread. A non-empty reply goes to startPay on that same
		// thread. An empty reply, a parse error or any exception goes to payFail.
		Runnable runnable = () -> {
			try {
				String msg = UrlRequest.request(ordUrl);
				
				if(msg!=null && !msg.isEmpty()){
					Log.e(TAG, "getOrderurl onSuccess:" + msg);
					try {
						JSONObject json = new JSONObject(msg);
						startPay(json);
					}catch(Exception e){
						payFail();
					}
				}
				else {
					payFail();
				}
				
			}catch(Exception e){
				payFail();
			}
		};
		new Thread(runnable).start();
	}

	/**
	 * The channel order comes entirely from the server's JSON, not from the local values. It
	 * copies sixteen fields, including goodsId to product id, goodsName to product name and ext to
	 * the ext string. A missing key makes getString throw, which reports through payFail.
	 */
	private void startPay(JSONObject json) {
		try {
			OrderInfo orderInfo = new OrderInfo();
			orderInfo.setUid(json.getString("uid"));
			orderInfo.setAppId(json.getString("appid"));
			orderInfo.setServerId(json.getString("serverid"));
			orderInfo.setServerName(json.getString("servername"));
			orderInfo.setRoleId(json.getString("roleid"));
			orderInfo.setRoleName(json.getString("rolename"));
			orderInfo.setRoleLevel(json.getString("rolelevel"));
			orderInfo.setCpOrderId(json.getString("cpOrderId"));
			orderInfo.setMoney(json.getString("money"));
			orderInfo.setProductId(json.getString("goodsId"));
			orderInfo.setProductName(json.getString("goodsName"));
			orderInfo.setProductDesc(json.getString("desc"));
			orderInfo.setCount(json.getString("count"));
			orderInfo.setQuantifier(json.getString("quantifier"));
			orderInfo.setTime(json.getString("time"));
			orderInfo.setExtString(json.getString("ext"));
			Game8USDK.getInstance().pay(orderInfo, getContext());
		} catch (Exception e) {
			payFail();
		}
	}

	/**
	 * Reports code 1 with the current ov. The toast is posted to the UI thread because this runs
	 * on the request thread.
	 */
	private void payFail(){
		if (paymentCallback != null) {
			paymentCallback.callback(1, ov);
		}
		getContext().runOnUiThread(new Runnable() {
			 @Override
			 public void run() {
                 Toast.makeText(getContext(), "获取订单失败", Toast.LENGTH_SHORT).show();
			 }
	    });
	}

	/**
	 * Money is written with Float's string form, so 18 becomes "18.0". The quantifier is always
	 * "个". Text values are percent-encoded, so spaces, & and = stay inside their value.
	 */
	private String getGameSignParams(String appid, String cpOrderId,String productId, float money,String itemName, int itemCount) {
		// The fields come from the statistics cached by setChannelStatistics. itemName fills both
		// goodsName and desc, and goodsId carries itemId or the custom group. Count is the parsed
		// integer, and money is the total, not the unit price.
		String output = "uid=" + Uri.encode(mStatisticsVo.account) + 
				"&appid=" + Uri.encode(appid) +
				"&goodsName=" + Uri.encode(itemName) + 
				"&roleid=" + Uri.encode(mStatisticsVo.roleId) +
				"&rolename=" + Uri.encode(mStatisticsVo.roleName) + 
				"&rolelevel=" + Uri.encode(mStatisticsVo.roleLevel)
				+ "&serverid=" + Uri.encode(mStatisticsVo.zoneId) +
				"&servername=" + Uri.encode(mStatisticsVo.zoneName) + 
				"&cpOrderId=" + Uri.encode(cpOrderId) +
				"&goodsId=" + Uri.encode(productId) +
				"&desc=" + Uri.encode(itemName) + 
				"&count=" + itemCount + 
				"&quantifier=个" +
				"&money=" + money;
		return output;

	}

	/*******************************************************************************************************************
	 * 切换帐号 / 注销帐号
	 ******************************************************************************************************************/
	@Override
	public void logout(boolean isChange) {
		super.logout(isChange);
		// With isChange true, the channel's switch flow runs, and its result comes back through
		// onSwitchAccountSuccess as code 4 plus the cache. With false, the logout flow runs, and
		// its result comes back through onLogoutSuccess.
		if(isChange){
			Game8USDK.getInstance().switchAccount(getContext());
		}
		else {
			Game8USDK.getInstance().logout(getContext());
		}
	}


	/*******************************************************************************************************************
	 * 退出游戏
	 ******************************************************************************************************************/
	@Override
	public void exit(CallbackListener<String> paramCallbackListener) {
		super.exit(paramCallbackListener);
		Log.e(TAG,"exit");
        final Activity activity = getContext();
        // When the channel provides its own exit dialog, exit is handed to it. Otherwise a local
        // confirm dialog is shown. Confirming calls the channel exit when initialized, whose
        // onExitSuccess ends the process, or exits directly when not. Cancelling only closes the
        // dialog.
        if(Game8USDK.getInstance().isSupportExitDialog()){
            Game8USDK.getInstance().exit(activity);
        }else {
            CharSequence title = "退出";
            CharSequence message = "是否退出游戏?";
            CharSequence ok = "确定";
            CharSequence cancel = "取消";
            new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton(ok, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(isInited()){
                        Game8USDK.getInstance().exit(getContext());
                    }else {
                        System.exit(0);
                    }
                }
            }).setNegativeButton(cancel, null).show();
        }
	}

	@Override
	public void setExtData(String extStr) {
		super.setExtData(extStr);
		// Parses URL-style key=value pairs from extStr into a map.
		this.extData = GameUtils.getURLParams(extStr);
	}

	@Override
	public void setChannelStatistics(ChannelStatisticsVo vo) {
		super.setChannelStatistics(vo);
		// The vo is cached before the type check, so pay can build its query even after a type 4
		// or 5 report.
		this.mStatisticsVo = vo;
		if (vo.type != 5 && vo.type != 4) {
			RoleInfo roleinfo = new RoleInfo();
			// Each value is turned into a string by concatenation, so a null field is sent as the
			// text "null".
			roleinfo.setRoleId(mStatisticsVo.roleId+"");
			roleinfo.setRoleName(mStatisticsVo.roleName+"");
			roleinfo.setRoleLevel(mStatisticsVo.roleLevel+"");
			roleinfo.setServerId(mStatisticsVo.zoneId+"");
			roleinfo.setServerName(mStatisticsVo.zoneName+"");
			roleinfo.setRoleCreateTime(mStatisticsVo.roleCreateTime+"");
			roleinfo.setFightValue(mStatisticsVo.power+"");
			roleinfo.setMoneyNum(mStatisticsVo.diamond+"");
			roleinfo.setVip(mStatisticsVo.vip+"");
			roleinfo.setPartyId(mStatisticsVo.guildId+"");
			roleinfo.setPartyName(mStatisticsVo.guildName+"");
			roleinfo.setRoleLevelTime("0");
			roleinfo.setPartyRoleId("0");
			roleinfo.setPartyRoleName("0");
			roleinfo.setGender("0");
			roleinfo.setProfessionId("0");
			roleinfo.setProfession("0");
			roleinfo.setFriendList("[{}]");
			roleinfo.setAttach("{}");
			// 将统计类型映射为上报类型，0表示不上报
			int type = 0;
			// Tracing the mapping: a type of 2 gives 2, 1 gives 3, and 3 or 7 give 4. Any other
			// type, such as 6, leaves 0, and nothing is reported.
			if (vo.type == 2) {
				type = 2;
			}
			if (vo.type == 1) {
				type = 3;
			} else if (vo.type == 3 || vo.type == 7) {
				type = 4;
			}
			if(type != 0){
				Game8USDK.getInstance().setRoleInfo(roleinfo,type,getContext());	
			}
		}
	}

	/*******************************************************************************************************************
	 * 初始化
	 ******************************************************************************************************************/
	@Override
	public void onCreate() {
		super.onCreate();

		// The channel SDK gets onCreate before the INTERNET permission is requested. Any exception
		// from the request is ignored.
		Game8USDK.getInstance().onCreate(getContext());

		try {
			requestPermission("android.permission.INTERNET", "网络");
		} catch (Exception e) {

		}

	}
	
	@Override
	public void requestInitPermission(String res){
			super.requestInitPermission(res);
	}

	/*******************************************************************************************************************
	 * 申请权限的回调
	 ******************************************************************************************************************/
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		Log.e(TAG, "申请权限回调:" + requestCode);
	}

	private static final int Jurisdiction1 = 1001;
	private static final int FloatRequestCode = 1002;

	/*******************************************************************************************************************
	 * 验证实名制
	 ******************************************************************************************************************/
	@Override
	public void checkServer(int servercode) {
		// Clears the previous real-name result so a stale value cannot be read while the check
		// runs. The channel check starts on the UI thread, and its result arrives in onSuccess.
		_REAL_NAME_REGISTER =  "";
		servercodeId = servercode;
		Log.e(TAG, "==========REAL_NAME_REGISTER=验证实名制start");
		getContext().runOnUiThread(new Runnable() {
			@Override
			public void run() {
                Game8USDK.getInstance().fcm(new IFcmCallback() {
                    @Override
                    public void onSuccess(FcmInfo fcmInfo) {
                        String uid = fcmInfo.getUid();
                        boolean realName = fcmInfo.getRealName();
                        int age = fcmInfo.getAge();
                        boolean resumeGame = fcmInfo.getResumeGame();
                        String other = fcmInfo.getExt();
						// The age is stored before the JSON is built, so it is set even if
						// building fails.
						_channelAge = age;
						try {
							JSONObject obj = new JSONObject();
							obj.put("age",age);
							obj.put("realName",realName);
							obj.put("resumeGame",resumeGame);
							obj.put("other",other);
							_REAL_NAME_REGISTER = obj.toString();
							// The check passes when either realName or resumeGame is true. For
							// example, realName false with resumeGame true still sends code 6 with
							// the server code. When both are false, "RealNameNull" is sent.
							if(realName || resumeGame)
							ToVerifyRealName();
							else {
								ToVerifyRealNameFailed("RealNameNull");
							}
						}
						catch(Exception e){
							// If building the result fails, _REAL_NAME_REGISTER becomes
							// {"error":"RealNameError"} and the game gets that error text.
							try {
								JSONObject obj = new JSONObject();
								obj.put("error","RealNameError");
								_REAL_NAME_REGISTER = obj.toString();
								ToVerifyRealNameFailed("RealNameError");
							}
							catch(JSONException e1){
								e1.printStackTrace();
								ToVerifyRealNameFailed("RealNameError");
							}
						}
					}
                }, TelvaToSDK.getContext());
			}
		});
	}

	/**
	 * Success and failure share code 6. The listener tells them apart by the text: the server code
	 * as digits on success, or "RealNameNull" or "RealNameError" on failure.
	 */
	private void ToVerifyRealName() {
        if (loginCallback != null)
            loginCallback.callback(6, String.valueOf(servercodeId));
    }

    private void ToVerifyRealNameFailed(String error) {
        if (loginCallback != null)
            loginCallback.callback(6,error);
    }

	/*******************************************************************************************************************
	 * 销毁
	 ******************************************************************************************************************/
	@Override
	public void onDestroy() {
		// Unlike the other lifecycle methods, the channel SDK runs before the base class here. The
		// process is then killed, so nothing after this method runs.
		Game8USDK.getInstance().onDestroy(getContext());
		super.onDestroy();
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	/*******************************************************************************************************************
	 * 接收新的Intent
	 ******************************************************************************************************************/
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Game8USDK.getInstance().onNewIntent(intent);
	}

	/*******************************************************************************************************************
	 * 屏幕处于后台状态
	 ******************************************************************************************************************/
	@Override
	public void onPause() {
		super.onPause();
		Game8USDK.getInstance().onPause(getContext());
	}

	/*******************************************************************************************************************
	 * 重新启动
	 ******************************************************************************************************************/
	@Override
	public void onRestart() {
		super.onRestart();
		Game8USDK.getInstance().onRestart(getContext());
	}

	/*******************************************************************************************************************
	 * 继续屏幕
	 ******************************************************************************************************************/
	@Override
	public void onResume() {
		super.onResume();
		Game8USDK.getInstance().onResume(getContext());
	}

	/*******************************************************************************************************************
	 * onStart
	 ******************************************************************************************************************/
	@Override
	public void onStart() {
		super.onStart();
		Game8USDK.getInstance().onStart(getContext());

	}

	/*******************************************************************************************************************
	 * 停止
	 ******************************************************************************************************************/
	@Override
	public void onStop() {
		super.onStop();
		Game8USDK.getInstance().onStop(getContext());
	}
	
	/*******************************************************************************************************************
	 * 结果返回
	 ******************************************************************************************************************/
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Passes the activity along with the request code, result code and data.
		Game8USDK.getInstance().onActivityResult(getContext(),requestCode, resultCode, data);
	}
}
