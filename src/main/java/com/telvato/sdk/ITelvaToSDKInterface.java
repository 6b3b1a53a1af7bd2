package com.telvato.sdk;

import com.telvato.callback.CallbackListener;
import com.telvato.exception.CallbackListenerNullPointException;
import com.telvato.vo.OrderVo;

import java.util.Map;

/**
 * Contract for channel SDKs. TelvaToSDK implements it and drops the declared
 * CallbackListenerNullPointException from its overrides.
 */
public interface ITelvaToSDKInterface {
	/*
	 * 初始化
	 */
	public abstract void initialization(
			CallbackListener<String> paramCallbackListener)
					throws CallbackListenerNullPointException;

	/*
	 * 登陆
	 */
	public abstract void login(CallbackListener<String> paramCallbackListener)
			throws CallbackListenerNullPointException;

	/*
	 * 支付
	 * @param orderId 订单号
	 * 
	 * @param roleId 角色id
	 * 
	 * @param roleName 角色名称 
	 * 
	 * @param itemId 道具id
	 * 
	 * @param itemName 道具名称
	 * 
	 * @param unitPrice 单价
	 * 
	 * @param defaultCount 默认数量
	 * 
	 * @param callBackInfo 自定义参数
	 */
	public abstract void pay(String orderId, String roleId, String roleName,
			String itemId, String itemName, String unitPrice, int defaultCount,
			String callBackInfo, CallbackListener<OrderVo> paramCallbackListener);

	/*
	 * 支付
	 */
	public abstract void pay(String param,
			CallbackListener<String> paramCallbackListener)
					throws CallbackListenerNullPointException;
	
	/*
	 * 支付
	 */
	public abstract void pay(Map<String, String> payVoMap,
			CallbackListener<OrderVo> paramCallbackListener)
					throws CallbackListenerNullPointException;

	/**
	 * The base implementation only logs and never calls the listener.
	 */
	public abstract void exit(CallbackListener<String> paramCallbackListener)
			throws CallbackListenerNullPointException;

	/**
	 * The base implementation only logs; isChange is not read there.
	 */
	public abstract void logout(boolean isChange)
			throws CallbackListenerNullPointException;
	
	/**
	 * The base implementation only logs; the string is not stored.
	 */
	public abstract void setExtData(String extString);

	public abstract void onDestroy();

}
