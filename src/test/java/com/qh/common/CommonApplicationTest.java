/*
 * Checks the application Robolectric builds from the manifest: it is CommonApplication's instance
 * and has read version 1.0, code 1, at start. The second test follows an activity's registration.
 * setup() makes the activity the current screen, and exit() finishes it and empties activityMap.
 * After destroy no screen is left, so getNowActivity() throws.
 */
package com.qh.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.garberex.android.wrstar.views.activities.DetailVideoActivity;
import com.qh.common.model.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CommonApplicationTest {

	@Test
	public void startsAsTheManifestsApplicationWithItsVersion() {
		assertSame(RuntimeEnvironment.getApplication(), CommonApplication.getInstance());
		assertEquals("1.0", AppInfo.versionName);
		assertEquals(1, AppInfo.versionCode);
	}

	@Test
	public void keepsTheOpenScreenAndExitFinishesIt() {
		CommonApplication app = CommonApplication.getInstance();
		ActivityController<DetailVideoActivity> controller = Robolectric.buildActivity(DetailVideoActivity.class).setup();
		assertSame(controller.get(), app.getNowActivity());
		app.exit();
		assertTrue(controller.get().isFinishing());
		assertTrue(app.activityMap.isEmpty());
		controller.destroy();
		assertThrows(IndexOutOfBoundsException.class, app::getNowActivity);
	}
}
