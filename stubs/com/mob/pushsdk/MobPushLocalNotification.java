/*
 * Stand-in for the Mob push SDK's local notification, which is not here: it keeps what
 * MobPush.addLocalNotification shows.
 */
package com.mob.pushsdk;

import java.util.Map;

public class MobPushLocalNotification {
	int notificationId;
	final String title;
	final String content;
	final long timestamp;

	public MobPushLocalNotification(int style, String title, String content, String styleContent,
			String[] inboxStyleContent, Map<String, String> extras, String messageId, long timestamp,
			boolean voice, boolean shake, boolean light) {
		this.title = title;
		this.content = content;
		this.timestamp = timestamp;
	}

	public void setNotificationId(int notificationId) {
		this.notificationId = notificationId;
	}
}
