/*
 * Holds static settings: a debug-log flag and an application ID.
 */
package com.special.warship.wxapi;

public class Constants {

	public static boolean IsDebugLog = true;

	// 微信开放平台审核通过的应用APPID
	public static String APP_ID = "";

}
