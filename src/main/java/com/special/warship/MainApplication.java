/*
 * Application class whose onCreate only runs the startup of the MobApplication base class, adding
 * no work of its own.
 */
package com.special.warship;

import com.mob.MobApplication;

public class MainApplication extends MobApplication {
	
	private static String TAG = "BattleWarShip";
	private static String MainActivityName = "com.special.warship";
	
	public MainApplication() {
	}

	@Override
	public void onCreate(){
		super.onCreate();
	}
}
