/*
 * Keeps one shared holder for capture settings and a time interval. init() builds a fresh instance
 * each call, discarding values set on the previous one, and does not keep its view. getInstance()
 * returns null until init() runs.
 */
package com.netease.livestreamingFilter.filter;

import com.netease.LSMediaCapture.MediaCaptureParam;
import com.netease.livestreamingFilter.view.CameraSurfaceView;

/**
 * Holds the capture settings that the filters work with. init() makes the one instance that
 * getInstance() returns.
 */
public class FilterManager {
	private static FilterManager instance;

	private MediaCaptureParam mediaCaptureParam;

	private int timeInterval;

	public static void init(CameraSurfaceView view) {
		instance = new FilterManager();
	}

	public static FilterManager getInstance() {
		return instance;
	}

	public void setMediaCaptureParam(MediaCaptureParam mediaCaptureParam) {
		this.mediaCaptureParam = mediaCaptureParam;
	}

	public void setTimeInterval(int timeInterval) {
		this.timeInterval = timeInterval;
	}
}
