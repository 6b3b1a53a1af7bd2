package com.telvato.vo;

/**
 * Arguments of generalInvokeJson; Gson fills the fields by name.
 */
public class GeneralInvokeVo {
	public String apkUrl;
}
