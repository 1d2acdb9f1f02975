package com.special.warship;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.special.warship.util.UaaBase;

/**
 * The launcher activity, in the Unity activity's place: it hands itself to UaaBase.
 */
public class MainActivity extends Activity {
	private static String TAG = "BattleWarShip";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UaaBase.initUaa(this);
	}

	public static void logDebug(String msg) {
		if (BuildConfig.DEBUG)
			Log.d(TAG, msg);
	}
}
