/*
 * Stand-in for ShareSDK's WeChat media message; WeChat is another app and is not here.
 */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
	public Object mediaObject;
}
