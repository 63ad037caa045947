/*
 * Stand-in for MediaCaptureParam of the streaming SDK, which no registry serves, with only the
 * member that CameraSurfaceView calls.
 */
package com.netease.LSMediaCapture;

public class MediaCaptureParam {
	private boolean previewing = false;

	public void onPreviewStarted() {
		previewing = true;
	}
}
