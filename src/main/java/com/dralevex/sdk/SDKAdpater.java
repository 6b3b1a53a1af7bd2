/*
 * Bridges the generic MultiSDK calls to the WsdkManger channel library: each method converts the
 * generic beans into library types, sets result listeners on WsdkManger, starts the library call
 * and reports outcomes through MultiSDK callbacks. init must run first, since it loads the channel
 * config that pay reads and sets the logout and switch listeners. Login and switch both end in
 * sdkLogin, which exchanges the library's username, token and login time for a generic user. Pay
 * first obtains a signature from a server before handing the order to the library.
 */
package com.dralevex.sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.dralevex.sdk.beans.FcmInfo;
import com.dralevex.sdk.beans.OrderInfo;
import com.dralevex.sdk.beans.RoleInfo;
import com.dralevex.sdk.interfaces.IApiCallback;
import com.dralevex.sdk.interfaces.IFcmCallback;
import com.dralevex.sdk.utils.ChannelConfigInfo;
import com.dralevex.sdk.utils.HttpCallBack;
import com.dralevex.sdk.utils.HttpUtils;
import com.dralevex.sdk.utils.SDKUtils;
import com.rallabex.sdk.window.FloatWindow;
import com.sum.lihuo.WsdkManger;
import com.sum.lihuo.domain.PayInfor;
import com.sum.lihuo.domain.UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Singleton. username is set only by a successful login or switch, and pay requires it. orderId
 * holds the value from the most recent pay call. Pay callbacks read the order they belong to, so a
 * later pay call does not change them.
 */
public class SDKAdpater {
	/**
	 * Created lazily by getInstance and held statically afterwards.
	 */
	private static SDKAdpater adpater;
	private String tag = "MultiSDK";
	/**
	 * Sent as cporderid in the sign request.
	 */
	private String orderId;
	private String username;
	/**
	 * Loaded in init; pay takes the sign server's base URL from it, so pay before init would
	 * dereference null.
	 */
	private ChannelConfigInfo configInfo;
	
	public static SDKAdpater getInstance(){
		if(adpater==null){
			adpater=new SDKAdpater();
		}
		return adpater;
	}
	Activity mContext;
	public void init(Activity activity) {
		Log.i(tag, "外部调用初始化====");
		mContext = activity;
		// Tells MultiSDK this channel provides its own exit dialog, which exit shows through
		// WsdkManger.
		MultiSDK.getInstance().setIsSupportExitDialog(true);
		this.configInfo = SDKUtils.getChannelConfigInfo(activity);
		// Set before init starts so a listener is in place when init reports; success and failure
		// map to MultiSDK's init callbacks.
		WsdkManger.getInstance(activity).setInitLinstener(new WsdkManger.InitLinstener() {	
			@Override
			public void onSuccess() {
				showLog("初始化成功");
				MultiSDK.getInstance().onInitSuccess();
			}
			
			@Override
			public void onFailed() {
				showLog("初始化失败");
				MultiSDK.getInstance().onInitFailed("初始化失败");
			}
		});
		WsdkManger.getInstance(activity).init(activity);
		// Logout and switch listeners are set only here, so logout and switchAccount results reach
		// MultiSDK only once init has run.
		WsdkManger.getInstance(activity).setLoginOutLinstener(new WsdkManger.LoginOutLinstener() {
			@Override
			public void onSuccess() {
				Log.i(tag, "注销登录：onSuccess");
				MultiSDK.getInstance().onLogoutSuccess();
			}
			
			@Override
			public void onFailed() {
				Log.i(tag, "注销登录：onFailed");
				MultiSDK.getInstance().onLogoutFailed("注销登录失败！");
			}
		});
		WsdkManger.getInstance(activity).setSwitchUserLinstener(new WsdkManger.SwitchUserLinstener() {
			@Override
			public void onSuccess(UserInfo userInfo) {
				Log.i(tag, "切换：onSuccess");
				// Kept for pay, which uses it both as the login check and as the sign request's
				// username.
				username = userInfo.getUsername();
				String logintime = userInfo.getLogin_time();
				String token = userInfo.getToken();
				Map<String, String> map = new HashMap<>();
				map.put("username", username);
				map.put("token", token);
				map.put("logintime", logintime);
				showLog("username===" + username);
				showLog("logintime===" + logintime);
				// Type 1 makes sdkLogin report the result as an account switch rather than a
				// login.
				sdkLogin(map,activity, 1);
				showLog("切换成功");
			}
			
			@Override
			public void onFailed() {
				Log.i(tag, "切换onFailed");
				MultiSDK.getInstance().onSwitchAccountFailed("切换账号失败！");
			}

			
		});
	}
	
	public void login(Activity activity) {
		Log.i(tag, "外部调用登录====");
		WsdkManger.getInstance(activity).setLoginLinstener(new WsdkManger.LoginLinstener() {
			@Override
			public void onSuccess(UserInfo user) {
				username = user.getUsername();
				String logintime = user.getLogin_time();
				String token = user.getToken();
				Map<String, String> map = new HashMap<>();
				map.put("username", username);
				map.put("token", token);
				map.put("logintime", logintime);
				showLog("username===" + username);
				showLog("logintime===" + logintime);
				// Type 0 reports the exchanged user as a login; library failures go straight to
				// onLoginFailed with the library's message.
				sdkLogin(map,activity, 0);
				showLog("登陆成功");
			}
			
			@Override
			public void onFailed(String message) {
				Log.i(tag, "message:" + message);
				MultiSDK.getInstance().onLoginFailed(message);
			}
		});
		WsdkManger.getInstance(activity).login(activity);
	}
	
	public void pay(OrderInfo orderInfo, Activity activity) {
		final String goodsName = orderInfo.getProductName();
		
		// Count falls back to 0 when missing, empty or not an integer: "3" gives 3, while "" and
		// "abc" give 0.
		int count = 0;
		try {
			if (orderInfo.getCount() != null
					&& orderInfo.getCount().length() > 0)
				count = Integer.parseInt(orderInfo.getCount());
		} catch (Exception e) {
		}
		final int goodsCount = count;

		final String serverId = orderInfo.getServerId();
		final String serverName = orderInfo.getServerName();
		final String roleId = orderInfo.getRoleId();

		this.orderId = orderInfo.getOrderId();
		final String goodsId = orderInfo.getProductId();
		// A missing description and role level become "无" and "0" before they are sent to the
		// library.
		String goodsdesc = "无";
		if (orderInfo.getProductDesc() != null) {
			goodsdesc = orderInfo.getProductDesc();
		}
		String rolename = orderInfo.getRoleName();
		String roleLevel = "0";
		if (orderInfo.getRoleLevel() != null) {
			roleLevel = orderInfo.getRoleLevel();
		}

		// Without a username only a toast is shown; neither the sign request nor any MultiSDK pay
		// callback happens.
		if (TextUtils.isEmpty(this.username)) {
			Toast.makeText(activity, "请先登录！", Toast.LENGTH_SHORT).show();
		}else{
			double moneyValue = 0.0;
			try {
				moneyValue = Double.parseDouble(orderInfo.getMoney());
			} catch (NumberFormatException | NullPointerException e) {
				System.out.println("字符串不是合法的数字格式：" + e.getMessage());
				// Missing or unparseable money ends pay without any MultiSDK pay callback.
				return;
			}
			// Money is sent with exactly two decimals: "6" becomes "6.00" and "0.5" becomes
			// "0.50".
			final String amount = String.format("%.2f",moneyValue);
			// The app id from MultiSDK's client params goes into the path of the sign URL, which
			// is built on the configured server URL.
			String gid_8u = MultiSDK.getInstance().getClientParamsInfo().getAppid();
			String signurl = configInfo.getServerUrl() + "/api_app/api_get_pre_pay_sign/agent/lihuo/8u_gid/"+gid_8u+"/8u_sdk_id/1027/";
			Map<String, String> map = new HashMap<String, String>();
			map.put("username", this.username);
			map.put("roleid", roleId);
			map.put("cporderid", this.orderId);
			map.put("amount", amount);
			final String productDesc = goodsdesc;
			final String userLevel = roleLevel;
			// Only code 0 with a non-empty data.sign goes on to the library payment; every other
			// response, and a failed request, ends in onPayFailed.
			HttpUtils.doPost(signurl, map, new HttpCallBack(){

				@Override
				public void doSucess(String result) {
					try {
						
						JSONObject json = new JSONObject(result);
						int code = json.getInt("code");
						if (code == 0){
							// optString yields an empty string when sign is absent, which the next
							// check treats as failure; a missing data object throws and is caught
							// below.
							String sign = json.getJSONObject("data").optString("sign");
							if (TextUtils.isEmpty(sign)) {
								MultiSDK.getInstance().onPayFailed(orderInfo.getCpOrderId(),
										"无效签名，支付失败！");
							} else {
								// Fields the generic order does not carry are sent as empty
								// strings; amount, count, description and level reuse the values
								// normalized above.
								PayInfor payInfor = new PayInfor();
								payInfor.setAmount(amount);
								payInfor.setServerId(serverId);
								payInfor.setRoleId(roleId);
								payInfor.setGoodsID(goodsId);
								payInfor.setGoodsName(goodsName);
								payInfor.setCpOrderID(orderInfo.getOrderId());
								payInfor.setCount(goodsCount);
								payInfor.setGoodsdesc(productDesc);
								payInfor.setExtrasParams("");
								payInfor.setServerName(serverName);
								payInfor.setRoleName(rolename);
								payInfor.setUserLevel(userLevel);
								payInfor.setVipLevel("");
								payInfor.setGameRoleBalance("");
								payInfor.setPartyName("");
								payInfor.setSign(sign);
								// Set only after the signature arrives and just before pay starts;
								// each callback reports this order's cpOrderId rather than the one
								// the library passes back.
								WsdkManger.getInstance(activity).setPayLinstener(new WsdkManger.PayLinstener() {
									@Override
									public void onSuccess(String cpOrderId) {
										Log.i(tag, "充值成功：" + "money：" + orderInfo.getMoney() + ",cpOrderId:" + cpOrderId);
										// Reports orderId, cpOrderId and ext from this order.
										MultiSDK.getInstance().onPaySuccess(orderInfo.getOrderId(), orderInfo.getCpOrderId(), orderInfo.getExtString());
									}
									
									@Override
									public void onCancel(String cpOrderId) {
										showLog("支付取消:" + cpOrderId);
										MultiSDK.getInstance().onPayCancel(orderInfo.getCpOrderId());
									}
									
									@Override
									public void onFailed(String cpOrderId) {
										showLog("支付失败:" + cpOrderId);
										MultiSDK.getInstance().onPayFailed(orderInfo.getCpOrderId(),"支付失败！");
									}
								});
								WsdkManger.getInstance(activity).pay(activity, payInfor);
							}
							
						}else{
							// On a non-zero code the server's msg is shown to the player and
							// passed on as the failure reason.
							String msg = json.getString("msg");
							Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
							MultiSDK.getInstance().onPayFailed(orderInfo.getCpOrderId(), msg);
							Log.e(tag, "支付失败====msg:" + msg);
							return;
						}
					} catch (Exception e) {
						// Covers malformed JSON, a missing code, data or msg, and anything thrown
						// while starting the library payment.
						MultiSDK.getInstance().onPayFailed(orderInfo.getCpOrderId(), "请求预支付异常！");
						Log.e(tag, "支付失败====请求预支付异常！");
						e.printStackTrace();
					}
					
				}

				@Override
				public void doFailure(String errorMessage, int errorCode) {
					Log.e(tag,"支付失败:" + errorMessage+"  errorCode:"+errorCode);
					MultiSDK.getInstance().onPayFailed(orderInfo.getCpOrderId(), errorMessage);
				}

			});
		}
	}
	
	/**
	 * Copies the generic role into the library's RoleInfo, giving each null optional field a
	 * default: numeric fields "0", text fields "无", balance empty, and the create time the current
	 * Unix seconds.
	 */
	public void setRoleInfo(RoleInfo info, int type, Activity activity) {
		String serverId = info.getServerId();
		String serverName = info.getServerName();
		String roleId = info.getRoleId();

		String rolename = info.getRoleName();
		String roleLevel = "0";
		if (info.getRoleLevel() != null) {
			roleLevel = info.getRoleLevel();
		}
		String vip = "0";
		if (info.getVip() != null) {
			vip = info.getVip();
		}
		String gender = "0";
		if (info.getGender() != null) {
			gender = info.getGender();
		}
		String professionId = "0";
		if (info.getProfessionId() != null) {
			professionId = info.getProfessionId();
		}
		String profession = "无";
		if (info.getProfession() != null) {
			profession = info.getProfession();
		}
		String partyId = "0";
		if (info.getPartyId() != null) {
			partyId = info.getPartyId();
		}
		String partyName = "无";
		if (info.getPartyName() != null) {
			partyName = info.getPartyName();
		}
		String partyRoleId = "0";
		if (info.getPartyRoleId() != null) {
			partyRoleId = info.getPartyRoleId();
		}
		String partyRoleName = "无";
		if (info.getPartyRoleName() != null) {
			partyRoleName = info.getPartyRoleName();
		}
		String moneyNum = "";
		if (info.getMoneyNum() != null) {
			moneyNum = info.getMoneyNum();
		}
		
		String roleCreateTime = String.valueOf(System.currentTimeMillis()/1000);
		if (info.getRoleCreateTime() != null) {
			roleCreateTime = info.getRoleCreateTime();
		}
		String roleLevelTime = String.valueOf(System.currentTimeMillis()/1000);
		if (info.getRoleLevelTime() != null) {
			roleLevelTime = info.getRoleLevelTime();
		}
		String fightValue = "0";
		if (info.getFightValue() != null) {
			fightValue = info.getFightValue();
		}
		String friendList = "无";
		if (info.getFriendList() != null) {
			friendList = info.getFriendList();
		}
		// role create time is passed on in milliseconds
		long roletime = System.currentTimeMillis();
		// Seconds become milliseconds: "100" gives 100000; a non-numeric value leaves roletime at
		// the current time in milliseconds.
		if (roleCreateTime != null && roleCreateTime.length() > 0) {
			try {
				roletime = Long.parseLong(roleCreateTime) * 1000;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		com.sum.lihuo.domain.RoleInfo roleInfo = new com.sum.lihuo.domain.RoleInfo();
		roleInfo.setServerId(serverId);
		roleInfo.setServerName(serverName);
		roleInfo.setRoleName(rolename);
		roleInfo.setRoleId(roleId);
		roleInfo.setRoleLevel(roleLevel);
		roleInfo.setRoleCreateTime(roletime + "");
		roleInfo.setProfession(profession);
		roleInfo.setProfessionId(professionId);
		// Only "1" maps to 男; any other value, including the default "0", maps to 女.
		roleInfo.setGameRoleGender(gender.equals("1") ? "男" : "女");
		roleInfo.setGameRolePower(fightValue);
		roleInfo.setVipLevel(vip);
		roleInfo.setGameRoleBalance(moneyNum);
		roleInfo.setPartyName(partyName);
		roleInfo.setPartyId(partyId);
		roleInfo.setPartyRoleName(partyRoleName);
		roleInfo.setPartyRoleId(partyRoleId);
		roleInfo.setFriendlist(friendList);
		WsdkManger.getInstance(activity).setRoleInfo(roleInfo);
	}
	
	public void logout(Activity activity) {
		Log.i(tag, "外部调用登出====");
		WsdkManger.getInstance(activity).LoginOut(activity);
	}
	
	public void switchAccount(Activity activity) {
		// Makes the same LoginOut call as logout; switch results from the library are handled only
		// by the switch listener set in init.
		WsdkManger.getInstance(activity).LoginOut(activity);
	}
	
	/**
	 * The float window is shown and hidden through the FloatWindow instance for the given
	 * activity, not through WsdkManger.
	 */
	public void showFloatWindow(Activity activity) {
		FloatWindow.getInstance(activity).show();
	}
	
	public void hideFloatWindow(Activity activity) {
		FloatWindow.getInstance(activity).hide();
	}
	
	public void exit(Activity activity) {
		Log.i(tag, "调用退出接口====");
		// Set before the dialog is shown; success and failure go to MultiSDK's exit callbacks.
		WsdkManger.getInstance(activity).setExitLinstener(new WsdkManger.ExitLinstener() {	
			@Override
			public void onSuccess() {
				MultiSDK.getInstance().onExitSuccess();
			}
			
			@Override
			public void onFailed() {
				MultiSDK.getInstance().onExitFailed("退出失败！");
			}
		});
		WsdkManger.getInstance(activity).showExitDialod(activity);
	}
	//防沉迷设置
	public void fcm(IFcmCallback fcmCallback, Activity activity) {
		// Reports fixed values without asking the channel: age 20, real name verified, resume
		// allowed, and the uid of MultiSDK's current user; the callback runs synchronously.
		FcmInfo fcmi = new FcmInfo();
		fcmi.setAge(20);
		fcmi.setExt("");
	    fcmi.setRealName(true);
	    fcmi.setResumeGame(true);
	    fcmi.setUid(MultiSDK.getInstance().getUserInfo().getUid());
	    fcmCallback.onSuccess(fcmi);
	}
	
	/**
	 * Every extended function gets a not-supported toast; funcType, data and callback are ignored,
	 * so the callback is never invoked.
	 */
	protected void extendFunction(Activity activity, int funcType, Object data, Object callback) {
		Toast.makeText(activity, "不支持该功能", Toast.LENGTH_SHORT).show();
	}
	
	public void sdkLogin(Map<String, String> map, Activity activity, int type){
		// MultiSdkChannel turns the username, token and login time into a generic user; only its
		// success path is handled here, and type selects the switch or login success callback.
		MultiSdkChannel.getInstance().sdkLogin(map,activity, new IApiCallback() {
			
			@Override
			public void doSucess(Object obj) {
				if (type == 1)
					MultiSDK.getInstance().onSwitchAccountSuccess((com.dralevex.sdk.beans.UserInfo)obj);
				else
					MultiSDK.getInstance().onLoginSuccess((com.dralevex.sdk.beans.UserInfo) obj);
			}
		});
	}
	private void showLog(String log) {
		Log.i(tag, log);
	}
}
