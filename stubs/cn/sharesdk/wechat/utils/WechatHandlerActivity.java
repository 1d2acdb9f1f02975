/*
 * Stand-in for ShareSDK's WechatHandlerActivity; WeChat is another app and is not here. It reads the
 * intent WeChat would send as two extras of its own: EXTRA_REQUEST, REQUEST_GET or REQUEST_SHOW, and
 * EXTRA_EXT_INFO. It hands the request on with a WXMediaMessage, whose mediaObject is a
 * WXAppExtendObject carrying the extInfo when the intent has one, and finishes.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
	public static final String EXTRA_REQUEST = "wechat_request";
	public static final String EXTRA_EXT_INFO = "wechat_ext_info";
	public static final String REQUEST_GET = "get";
	public static final String REQUEST_SHOW = "show";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		WXMediaMessage msg = new WXMediaMessage();
		if (intent.hasExtra(EXTRA_EXT_INFO)) {
			WXAppExtendObject obj = new WXAppExtendObject();
			obj.extInfo = intent.getStringExtra(EXTRA_EXT_INFO);
			msg.mediaObject = obj;
		}
		String request = intent.getStringExtra(EXTRA_REQUEST);
		if (REQUEST_GET.equals(request))
			onGetMessageFromWXReq(msg);
		else if (REQUEST_SHOW.equals(request))
			onShowMessageFromWXReq(msg);
		finish();
	}

	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	}

	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}
}
