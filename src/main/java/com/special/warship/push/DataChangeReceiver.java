package com.special.warship.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by PushService for ACTION_TIME_TICK: once a minute it asks the service for a due message.
 */
public class DataChangeReceiver extends BroadcastReceiver {
	public PushService con;

	@Override
	public void onReceive(Context context, Intent intent) {
		con.MakeNotificationForActivity();
	}
}
