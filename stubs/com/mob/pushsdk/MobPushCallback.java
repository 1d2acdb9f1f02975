/*
 * Stand-in for the Mob push SDK's callback type, which is not here.
 */
package com.mob.pushsdk;

public interface MobPushCallback<T> {
	void onCallback(T result);
}
