package com.telvato.vo;

/**
 * The role report that Unity sends as JSON; Gson fills the fields by name.
 */
public class ChannelStatisticsVo {
	public int type;
	public String account;
	public String roleId;
	public String roleName;
	public String roleLevel;
	public String zoneId;
	public String zoneName;
	public String roleCreateTime;
	public String power;
	public String diamond;
	public String vip;
	public String guildId;
	public String guildName;
}
