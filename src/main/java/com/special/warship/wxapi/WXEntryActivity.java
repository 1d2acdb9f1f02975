/*
 * WeChat entry activity built on ShareSDK's handler base class. A request from WeChat relaunches
 * this app through its own launcher intent. A message shown from WeChat displays its extra text
 * only when it carries an app-extend object.
 */
package com.special.warship.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {

    /**
     * 收到微信发来的请求时，启动本应用。
     */
    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        Intent iLaunchMyself =
                getPackageManager().getLaunchIntentForPackage(getPackageName());
        startActivity(iLaunchMyself);
    }

    /**
     * 显示微信发来的消息中的附加信息。
     */
    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        // A message that is null, has no media object or holds another media type shows nothing.
        if (msg != null && msg.mediaObject != null
                && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
        }
    }
}
