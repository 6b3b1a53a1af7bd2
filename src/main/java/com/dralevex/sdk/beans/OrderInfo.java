/*
 * Carries one order from the game through Game8USDK.pay to the channel. Every field is a String
 * with no parsing or checks, so amounts and counts travel as text (money "6", count "1"), and an
 * unset field reads as null. orderId is the one field Game8USDK changes: pay overwrites it with a
 * fresh 32-character hex id before posting the channel call.
 */
package com.dralevex.sdk.beans;

/**
 * The game's order as the aggregator hands it to the channel. orderId is the aggregator's own id for it.
 */
public class OrderInfo {
	private String uid;
	/**
	 * Write-only here: there is no getAppId, so the value can be set but not read back through
	 * this class.
	 */
	private String appId;
	private String serverId;
	private String serverName;
	private String roleId;
	private String roleName;
	private String roleLevel;
	/**
	 * Left unchanged by Game8USDK.pay, unlike orderId; MultiSDK's pay results take a cpOrderId
	 * parameter of the same name.
	 */
	private String cpOrderId;
	private String money;
	private String productId;
	private String productName;
	private String productDesc;
	private String count;
	/**
	 * quantifier and time, like appId, have setters only.
	 */
	private String quantifier;
	private String time;
	private String extString;
	private String orderId;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getCpOrderId() {
		return cpOrderId;
	}

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setQuantifier(String quantifier) {
		this.quantifier = quantifier;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getExtString() {
		return extString;
	}

	public void setExtString(String extString) {
		this.extString = extString;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
