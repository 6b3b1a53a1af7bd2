/*
 * Carries one role's details from the game through Game8USDK.setRoleInfo to the channel. Every
 * field is a String kept exactly as set, with no parsing, defaults or checks, so numeric values
 * such as level, fight value and money count travel as text, and an unset field reads as null. The
 * kind of report is not stored here; setRoleInfo passes it beside the object as a separate int.
 */
package com.dralevex.sdk.beans;

/**
 * The game's role as the aggregator hands it to the channel.
 */
public class RoleInfo {
	private String roleId;
	private String roleName;
	/**
	 * Text, not a number: comparing two levels as strings puts "9" after "12".
	 */
	private String roleLevel;
	private String serverId;
	private String serverName;
	/**
	 * Held in whatever form the game supplies; nothing here converts it.
	 */
	private String roleCreateTime;
	private String fightValue;
	private String moneyNum;
	/**
	 * Also a String, so "0" and an unset null are different values.
	 */
	private String vip;
	private String partyId;
	private String partyName;
	private String roleLevelTime;
	private String partyRoleId;
	private String partyRoleName;
	private String gender;
	private String professionId;
	private String profession;
	/**
	 * The whole list as one String; any inner format is left to the caller and the channel.
	 */
	private String friendList;
	/**
	 * Write-only: there is no getAttach, so the value can be set but not read back through this
	 * class.
	 */
	private String attach;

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

	public String getRoleCreateTime() {
		return roleCreateTime;
	}

	public void setRoleCreateTime(String roleCreateTime) {
		this.roleCreateTime = roleCreateTime;
	}

	public String getFightValue() {
		return fightValue;
	}

	public void setFightValue(String fightValue) {
		this.fightValue = fightValue;
	}

	public String getMoneyNum() {
		return moneyNum;
	}

	public void setMoneyNum(String moneyNum) {
		this.moneyNum = moneyNum;
	}

	public String getVip() {
		return vip;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public String getPartyId() {
		return partyId;
	}

	public void setPartyId(String partyId) {
		this.partyId = partyId;
	}

	public String getPartyName() {
		return partyName;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public String getRoleLevelTime() {
		return roleLevelTime;
	}

	public void setRoleLevelTime(String roleLevelTime) {
		this.roleLevelTime = roleLevelTime;
	}

	public String getPartyRoleId() {
		return partyRoleId;
	}

	public void setPartyRoleId(String partyRoleId) {
		this.partyRoleId = partyRoleId;
	}

	public String getPartyRoleName() {
		return partyRoleName;
	}

	public void setPartyRoleName(String partyRoleName) {
		this.partyRoleName = partyRoleName;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getProfessionId() {
		return professionId;
	}

	public void setProfessionId(String professionId) {
		this.professionId = professionId;
	}

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public String getFriendList() {
		return friendList;
	}

	public void setFriendList(String friendList) {
		this.friendList = friendList;
	}

	public void setAttach(String attach) {
		this.attach = attach;
	}
}
