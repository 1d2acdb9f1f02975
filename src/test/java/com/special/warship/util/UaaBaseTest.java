/*
 * Checks UaaBase's Unity messaging and posting, and YaSuoPicThread's photo path. Every message
 * goes to UnityPlayer.UnitySendMessage, which the stub logs, so the tests read the log under its
 * tag.
 */
package com.special.warship.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.util.Base64;

import com.special.warship.MainActivity;
import com.special.warship.push.AndAPIs;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UaaBaseTest {

	@Before
	public void launch() {
		Robolectric.buildActivity(MainActivity.class).setup();
	}

	/**
	 * Collects the text of each logged UnitySendMessage call, in order.
	 */
	private static List<String> unity() {
		List<String> sent = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG))
			sent.add(item.msg);
		return sent;
	}

	@Test
	public void messagesReachTheEventTarget() {
		// Before the setters run, the defaults show as "EventTarget.EventCallback" with "#"
		// joining code and text. After them, "|" joins the parts, a one-argument send passes the
		// text alone, and the multi-argument send uses its first argument as the method and joins
		// the rest.
		UaaBase uaa = new UaaBase();
		uaa.sendMsgToUnity("101", "ok");
		uaa.setDOT("|");
		uaa.setEventTarget("Global");
		uaa.setEventCallback("OnEvent");
		uaa.sendMsgToUnity("102", "done");
		uaa.sendMsgToUnity("ready");
		uaa.sendMulEventMsgToUnity("OnScore", "alice", 3, 4.5);

		assertEquals(List.of("EventTarget.EventCallback(101#ok)", "Global.OnEvent(102|done)",
				"Global.OnEvent(ready)", "Global.OnScore(alice|3|4.5)"), unity());
	}

	@Test
	public void runPostsOnTheMainHandler() {
		boolean[] ran = { false };
		// run only posts the task; it runs when the main looper goes idle.
		AndAPIs.GetInstance().run(() -> ran[0] = true);
		assertFalse(ran[0]);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ran[0]);
	}

	@Test
	public void photoIsScaledToFitAndSentAsBase64Jpeg() throws InterruptedException {
		// A 1000×2000 picture is expected back as a 375×750 JPEG, keeping the 1:2 proportions.
		YaSuoPicThread thread = new YaSuoPicThread(Bitmap.createBitmap(1000, 2000, Bitmap.Config.ARGB_8888));
		thread.start();
		thread.join();

		List<String> sent = unity();
		assertEquals(1, sent.size());
		String prefix = "Global.ShowPhoto(";
		assertTrue(sent.get(0).startsWith(prefix));
		// The Base64 text is what lies between the prefix and the closing parenthesis.
		byte[] jpeg = Base64.decode(sent.get(0).substring(prefix.length(), sent.get(0).length() - 1), Base64.DEFAULT);
		BitmapFactory.Options size = new BitmapFactory.Options();
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, size);
		// A JPEG stream begins with the start-of-image marker 0xFFD8.
		assertEquals(0xFFD8, (jpeg[0] & 0xFF) << 8 | (jpeg[1] & 0xFF));
		assertEquals(375, size.outWidth);
		assertEquals(750, size.outHeight);
	}
}
