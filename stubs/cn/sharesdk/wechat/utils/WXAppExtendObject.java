/*
 * Stand-in for ShareSDK's WeChat app-extend media object; WeChat is another app and is not here.
 */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {
	public String extInfo;
}
