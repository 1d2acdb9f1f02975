/*
 * Stand-in for the Mob SDK's MobApplication, which is not here: the Application base class, nothing more.
 */
package com.mob;

import android.app.Application;

public class MobApplication extends Application {
}
