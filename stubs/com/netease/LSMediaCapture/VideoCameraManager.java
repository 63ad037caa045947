/*
 * Stand-in for VideoCameraManager of the streaming SDK, which no registry serves. It drives
 * android.hardware.Camera itself, with only the members that CameraSurfaceView calls.
 */
package com.netease.LSMediaCapture;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import java.io.IOException;

public class VideoCameraManager {
	private final int previewWidth;
	private final int previewHeight;
	private SurfaceTexture surfaceTexture;
	private Camera camera;

	public VideoCameraManager(int previewWidth, int previewHeight) {
		this.previewWidth = previewWidth;
		this.previewHeight = previewHeight;
	}

	public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
		this.surfaceTexture = surfaceTexture;
	}

	public int getPreviewWidth() {
		return previewWidth;
	}

	public int getPreviewHeight() {
		return previewHeight;
	}

	/**
	 * Null until startPreview() opens the camera.
	 */
	public Camera getCamera() {
		return camera;
	}

	/**
	 * Opens the first back camera and previews into the surface texture. The rotation is the
	 * display's, a Surface.ROTATION_ constant.
	 */
	public void startPreview(int width, int height, int rotation, int frameRate) {
		camera = Camera.open();
		Camera.Parameters parameters = camera.getParameters();
		parameters.setPreviewSize(width, height);
		parameters.setPreviewFrameRate(frameRate);
		camera.setParameters(parameters);
		// A back camera's sensor lies at 90 degrees to the screen's natural orientation.
		camera.setDisplayOrientation((360 + 90 - rotation * 90) % 360);
		try {
			camera.setPreviewTexture(surfaceTexture);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		camera.startPreview();
	}
}
