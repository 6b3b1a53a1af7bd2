/*
 * STAND-IN for the lihuo channel SDK's role report (not rebuilt here): it keeps what it is
 * given, in order, for the stand-in's log.
 */
package com.sum.lihuo.domain;

import java.util.LinkedHashMap;
import java.util.Map;

public class RoleInfo {
	private final Map<String, Object> fields = new LinkedHashMap<>();

	public void setServerId(String value) {
		fields.put("serverId", value);
	}

	public void setServerName(String value) {
		fields.put("serverName", value);
	}

	public void setRoleName(String value) {
		fields.put("roleName", value);
	}

	public void setRoleId(String value) {
		fields.put("roleId", value);
	}

	public void setRoleLevel(String value) {
		fields.put("roleLevel", value);
	}

	public void setRoleCreateTime(String value) {
		fields.put("roleCreateTime", value);
	}

	public void setProfession(String value) {
		fields.put("profession", value);
	}

	public void setProfessionId(String value) {
		fields.put("professionId", value);
	}

	public void setGameRoleGender(String value) {
		fields.put("gameRoleGender", value);
	}

	public void setGameRolePower(String value) {
		fields.put("gameRolePower", value);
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

	public void setPartyId(String value) {
		fields.put("partyId", value);
	}

	public void setPartyRoleName(String value) {
		fields.put("partyRoleName", value);
	}

	public void setPartyRoleId(String value) {
		fields.put("partyRoleId", value);
	}

	public void setFriendlist(String value) {
		fields.put("friendlist", value);
	}

	@Override
	public String toString() {
		return fields.toString();
	}
}
