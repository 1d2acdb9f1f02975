/*
 * Drives MobPushSDK's static calls against the MobPush stub. It checks the stop and restart flag,
 * registration ids reaching Unity, and local notifications in NotificationManager. Each test first
 * launches MainActivity and calls InitSDK, and the later calls rely on that order.
 */
package com.special.warship.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.special.warship.MainActivity;
import com.unity3d.player.UnityPlayer;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MobPushSDKTest {
	private Activity activity;

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		MobPushSDK.InitSDK(activity);
	}

	/**
	 * The stub posts the registration callback to the main looper, so the looper must go idle
	 * before any message is logged. This returns every line logged under UnityPlayer's tag.
	 */
	private static List<ShadowLog.LogItem> unity() {
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowLog.getLogsForTag(UnityPlayer.TAG);
	}

	@Test
	public void stopAndRestartPush() {
		MobPushSDK.RestartPush();
		assertFalse(MobPushSDK.IsPushStopped());
		MobPushSDK.StopPush();
		assertTrue(MobPushSDK.IsPushStopped());
		// Stopping twice leaves the flag set, with no toggle.
		MobPushSDK.StopPush();
		assertTrue(MobPushSDK.IsPushStopped());
		MobPushSDK.RestartPush();
		assertFalse(MobPushSDK.IsPushStopped());
	}

	@Test
	public void registrationIdReachesUnityTheSameEachTime() {
		MobPushSDK.GetRegistrationId("Global", "OnRegId");
		// The stub keeps the id in SharedPreferences on the first call, so both callbacks carry
		// the same text.
		MobPushSDK.GetRegistrationId("Global", "OnRegId");
		List<ShadowLog.LogItem> sent = unity();
		assertEquals(2, sent.size());
		assertTrue(sent.get(0).msg.matches("Global\\.OnRegId\\(.+\\)"));
		assertEquals(sent.get(0).msg, sent.get(1).msg);
	}

	@Test
	public void registrationIdNeedsObjectAndMethod() {
		// With an empty game object or an empty method name, the test expects nothing to reach
		// Unity.
		MobPushSDK.GetRegistrationId("", "OnRegId");
		MobPushSDK.GetRegistrationId("Global", "");
		assertTrue(unity().isEmpty());
	}

	@Test
	public void localNotificationsAreShownRemovedAndCleared() {
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// The first argument becomes the NotificationManager id, so 7 and 8 can be looked up and
		// cancelled separately.
		MobPushSDK.AddLocalNotification(7, "m7", "Port", "Fleet is back", 1700000000000L);
		MobPushSDK.AddLocalNotification(8, "m8", "Port", "Repairs done", 1700000000000L);
		Notification shown = shadowOf(nm).getNotification(7);
		assertEquals("Port", shown.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Fleet is back", shown.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(1700000000000L, shown.when);

		MobPushSDK.RemoveLocalNotification(7);
		assertNull(shadowOf(nm).getNotification(7));
		assertNotNull(shadowOf(nm).getNotification(8));

		// Clearing cancels every id the stub recorded as shown; here only 8 is left, so the count
		// drops to zero.
		MobPushSDK.ClearLocalNotifications();
		assertEquals(0, shadowOf(nm).size());
	}
}
