/*
 * Drives CameraSurfaceView under Robolectric with the stub camera manager. startPreview() wires
 * the view and calls onSurfaceCreated by hand, since no GL thread makes the surface, then waits
 * for onPreviewStarted. The tests check the frame rate asked for each preview size and that
 * preview frames reach the listener unchanged. They also check how the view measures itself, that
 * it keeps the time interval, and that onPause releases the renderer on the GL thread.
 */
package com.netease.livestreamingFilter.view;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.view.View.MeasureSpec;

import com.netease.LSMediaCapture.MediaCaptureParam;
import com.netease.LSMediaCapture.VideoCameraManager;
import com.netease.livestreamingFilter.render.CameraRenderer;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraSurfaceViewTest {
	/**
	 * JUnit makes a new test instance per method, so each test gets its own activity.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	private CameraSurfaceView startPreview(VideoCameraManager cameraManager) throws InterruptedException {
		CameraSurfaceView view = new CameraSurfaceView(activity);
		CountDownLatch started = new CountDownLatch(1);
		view.setVideoCameraManager(cameraManager);
		view.setWindowManager(activity.getWindowManager());
		view.setMediaCaptureParam(new MediaCaptureParam() {
			@Override
			public void onPreviewStarted() {
				started.countDown();
			}
		});
		// The renderer ignores both GL arguments, so nulls are enough here.
		view.getRenderer().onSurfaceCreated(null, null);
		assertTrue(started.await(5, SECONDS));
		return view;
	}

	@Test
	public void previewStartsAtTheFrameRateOfItsSize() throws Exception {
		// Each row is width, height and the frame rate the view must ask for. A new manager per
		// row opens its own camera.
		for (int[] size : new int[][] { { 800, 600, 25 }, { 640, 480, 20 }, { 320, 240, 15 } }) {
			VideoCameraManager cameraManager = new VideoCameraManager(size[0], size[1]);
			startPreview(cameraManager);
			Camera.Parameters parameters = cameraManager.getCamera().getParameters();
			assertEquals(size[2], parameters.getPreviewFrameRate());
			assertEquals(size[0], parameters.getPreviewSize().width);
			assertTrue(shadowOf(cameraManager.getCamera()).isPreviewing());
		}
	}

	@Test
	public void previewFramesReachTheListener() throws Exception {
		VideoCameraManager cameraManager = new VideoCameraManager(640, 480);
		CameraSurfaceView view = startPreview(cameraManager);
		// The listener compares by identity, so the view must hand on this very array, not a copy.
		byte[] frame = new byte[640 * 480 * 3 / 2];
		CountDownLatch frames = new CountDownLatch(2);
		view.setPreviewDataListener((data, camera, width, height) -> {
			// Only calls with this array, the manager's camera and 640×480 count; anything else
			// lets await time out and the test fail.
			if (data == frame && camera == cameraManager.getCamera() && width == 640 && height == 480) {
				frames.countDown();
			}
		});
		view.onFrameAvailable(null);
		shadowOf(cameraManager.getCamera()).invokePreviewCallback(frame);
		shadowOf(cameraManager.getCamera()).invokePreviewCallback(frame);
		assertTrue(frames.await(5, SECONDS));
	}

	@Test
	public void measureKeepsThePreviewRatioAndCoversTheSpace() {
		CameraSurfaceView view = new CameraSurfaceView(activity);
		view.setPreviewSize(640, 480);
		// The preview counts as portrait, 480 wide to 640 high. From height 1920 the width is 1920
		// × 480 / 640 = 1440, which covers 1080, so the width grows past its spec.
		view.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY));
		assertEquals(1440, view.getMeasuredWidth());
		assertEquals(1920, view.getMeasuredHeight());
		// From height 1000 the width would be 750, narrower than 1080. So the width stays 1080 and
		// the height becomes 1080 × 640 / 480 = 1440.
		view.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY));
		assertEquals(1080, view.getMeasuredWidth());
		assertEquals(1440, view.getMeasuredHeight());
	}

	@Test
	public void staticTimeIntervalIsKeptForTheFilters() {
		CameraSurfaceView view = new CameraSurfaceView(activity);
		view.setStaticTimeInterval(5);
		// The view keeps the value in a field that this same-package test reads directly.
		assertEquals(5, view.timeInterval);
	}

	@Test
	public void pauseReleasesTheRendererOnTheGlThreadAndResumeUndoesIt() throws Exception {
		CameraSurfaceView view = new CameraSurfaceView(activity);
		// released is private, so it is read by reflection.
		Field released = CameraRenderer.class.getDeclaredField("released");
		released.setAccessible(true);
		// The release lands on the GL thread, not in this call, so the loop polls up to 50 × 100
		// ms = 5 s for the flag.
		view.onPause();
		for (int i = 0; i < 50 && !released.getBoolean(view.getRenderer()); i++) {
			Thread.sleep(100);
		}
		assertTrue(released.getBoolean(view.getRenderer()));
		// Checked with no wait, so resumeRendering must clear the flag on the calling thread.
		view.resumeRendering();
		assertFalse(released.getBoolean(view.getRenderer()));
	}
}
