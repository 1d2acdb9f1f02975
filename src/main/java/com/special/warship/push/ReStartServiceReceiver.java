/*
 * Broadcast receiver that, whatever broadcast it receives, starts PushService with an extra naming
 * this receiver as the source.
 */
package com.special.warship.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

/**
 * 收到广播后重新启动推送服务
 */
 public class ReStartServiceReceiver extends BroadcastReceiver {
	public static final String TAG = "ReStartServiceReceiver";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d(PushService.TAG, "in " + this.getClass().getSimpleName() + " on Receive");
		
		Intent i = new Intent(context, PushService.class);
		i.putExtra(PushService.IntentKey,"from ReStartServiceReceiver onReceive");
		try {
			// Only below Android 8.0; on later levels the broadcast is ignored, and start failures
			// are only logged.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
				context.startService(i);
			}
		} catch (Exception e) {
			Log.d(TAG, "onDestroy restart service error : " + e.toString());
		}
	}
}
