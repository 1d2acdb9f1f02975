/*
 * Launches MainActivity under Robolectric and checks the state that UaaBase.initUaa leaves behind:
 * the application class, the activity kept as UaaBase.context, a handler on the main looper, and
 * the Mob-AppKey meta-data read through UaaBase.
 */
package com.special.warship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.special.warship.util.UaaBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launchHandsTheActivityAndMetaDataToUaaBase() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
		assertSame(activity, UaaBase.context);
		// Because the handler is bound to the main looper, any work posted through it runs on the
		// UI thread.
		assertSame(Looper.getMainLooper(), UaaBase.handler.getLooper());
		assertEquals("your-mob-app-key", UaaBase.getApplicationMetaData().getString("Mob-AppKey"));
	}
}
