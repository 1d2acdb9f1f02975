/*
 * Launches WXEntryActivity through the WechatHandlerActivity stub's extras and checks how it
 * answers WeChat's get and show requests.
 */
package com.special.warship.wxapi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.special.warship.MainActivity;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

	/**
	 * The ext-info extra is added only when it is non-null, so the stub leaves mediaObject unset.
	 */
	private static WXEntryActivity launch(String request, String extInfo) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
				.putExtra(WechatHandlerActivity.EXTRA_REQUEST, request);
		if (extInfo != null)
			intent.putExtra(WechatHandlerActivity.EXTRA_EXT_INFO, extInfo);
		return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
	}

	@Test
	public void getRequestBringsUpTheGame() {
		// A get request is expected to start MainActivity.
		Intent started = shadowOf(launch(WechatHandlerActivity.REQUEST_GET, null)).getNextStartedActivity();
		assertEquals(new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class), started.getComponent());
	}

	@Test
	public void showRequestToastsExtInfoOnly() {
		// A show request with no extInfo shows no toast; with extInfo, the toast text is exactly
		// that string.
		launch(WechatHandlerActivity.REQUEST_SHOW, null);
		assertEquals(0, ShadowToast.shownToastCount());

		launch(WechatHandlerActivity.REQUEST_SHOW, "room=42");
		assertEquals("room=42", ShadowToast.getTextOfLatestToast());
	}
}
