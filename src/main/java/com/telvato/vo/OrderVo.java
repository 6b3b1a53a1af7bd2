package com.telvato.vo;

/**
 * The game's order as the pay callbacks report it.
 */
public class OrderVo {
	private String orderId;
	private float orderAmount;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setOrderAmount(float orderAmount) {
		this.orderAmount = orderAmount;
	}
}
