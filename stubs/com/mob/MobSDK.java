/*
 * Stand-in for the Mob SDK's MobSDK, which is not here: init keeps the application context and the key.
 */
package com.mob;

import android.content.Context;

public class MobSDK {
	private static Context context;
	private static String appKey;

	public static void init(Context context, String appKey, String appSecret) {
		MobSDK.context = context.getApplicationContext();
		MobSDK.appKey = appKey;
	}

	public static Context getContext() {
		return context;
	}
}
