/*
 * STAND-IN for the lihuo channel SDK's payment order (not rebuilt here): it keeps what it is
 * given, in order, for the stand-in's log.
 */
package com.sum.lihuo.domain;

import java.util.LinkedHashMap;
import java.util.Map;

public class PayInfor {
	private final Map<String, Object> fields = new LinkedHashMap<>();

	public void setAmount(String value) {
		fields.put("amount", value);
	}

	public void setServerId(String value) {
		fields.put("serverId", value);
	}

	public void setRoleId(String value) {
		fields.put("roleId", value);
	}

	public void setGoodsID(String value) {
		fields.put("goodsID", value);
	}

	public void setGoodsName(String value) {
		fields.put("goodsName", value);
	}

	public void setCpOrderID(String value) {
		fields.put("cpOrderID", value);
	}

	public void setGoodsdesc(String value) {
		fields.put("goodsdesc", value);
	}

	public void setExtrasParams(String value) {
		fields.put("extrasParams", value);
	}

	public void setServerName(String value) {
		fields.put("serverName", value);
	}

	public void setRoleName(String value) {
		fields.put("roleName", value);
	}

	public void setUserLevel(String value) {
		fields.put("userLevel", value);
	}

	public void setVipLevel(String value) {
		fields.put("vipLevel", value);
	}

	public void setGameRoleBalance(String value) {
		fields.put("gameRoleBalance", value);
	}

	public void setPartyName(String value) {
		fields.put("partyName", value);
	}

	public void setSign(String value) {
		fields.put("sign", value);
	}

	public void setCount(int value) {
		fields.put("count", value);
	}

	public String getCpOrderID() {
		return (String) fields.get("cpOrderID");
	}

	@Override
	public String toString() {
		return fields.toString();
	}
}
