/*
 * Runs the camera view end to end without a device. Building the activity gives the view a
 * context. onSurfaceCreated is called by hand to make the SurfaceTexture and set off the preview
 * start, which the first latch waits for. It then prints the camera's parameters, signals a frame,
 * and feeds two buffers through Robolectric's shadow camera to the preview listener, which the
 * second latch counts.
 */
package com.netease.livestreamingFilter;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;

import com.netease.LSMediaCapture.MediaCaptureParam;
import com.netease.LSMediaCapture.VideoCameraManager;
import com.netease.livestreamingFilter.view.CameraSurfaceView;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The camera view's example: a CameraSurfaceView in an activity, previewing 640x480. This machine
 * has no GL surface and no camera, so the example creates the surface, makes a frame available and
 * sends two preview frames through Robolectric's camera.
 * Run: mvn test -Dtest=CameraExample
 */
@RunWith(RobolectricTestRunner.class)
public class CameraExample {

	@Test
	public void run() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CameraSurfaceView view = new CameraSurfaceView(activity);
		activity.setContentView(view);
		VideoCameraManager cameraManager = new VideoCameraManager(640, 480);
		view.setVideoCameraManager(cameraManager);
		view.setWindowManager(activity.getWindowManager());
		CountDownLatch started = new CountDownLatch(1);
		// Calls super so the stub's own state changes as well as the latch.
		view.setMediaCaptureParam(new MediaCaptureParam() {
			@Override
			public void onPreviewStarted() {
				super.onPreviewStarted();
				started.countDown();
			}
		});
		CountDownLatch frames = new CountDownLatch(2);
		view.setPreviewDataListener((data, camera, width, height) -> {
			System.out.println("Preview frame: " + data.length + " bytes, " + width + "x" + height);
			frames.countDown();
		});

		// The renderer never reads its GL10 or EGLConfig arguments, so nulls work.
		view.getRenderer().onSurfaceCreated(null, null);
		// Waits at most five seconds and does not check whether the preview started.
		started.await(5, SECONDS);
		Camera.Parameters parameters = cameraManager.getCamera().getParameters();
		System.out.println("Preview " + parameters.getPreviewSize().width + "x" + parameters.getPreviewSize().height
				+ " at " + parameters.getPreviewFrameRate() + " fps");
		// The frame is signalled before the preview callbacks, in the same order as
		// CameraSurfaceViewTest.
		view.onFrameAvailable(null);
		for (int i = 0; i < 2; i++) {
			// 640 × 480 = 307200 luma bytes plus half that again for chroma gives 460800 bytes per
			// frame.
			shadowOf(cameraManager.getCamera()).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
		}
		frames.await(5, SECONDS);
		view.releaseHandlerThread();
	}
}
