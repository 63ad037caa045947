/*
 * Requires subclasses to accept the preview's size; CameraSurfaceViewTest shows one measuring
 * itself to that aspect ratio. Both GLSurfaceView constructors pass straight through.
 */
package com.netease.livestreamingFilter.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * A GL view that is told the size of the preview it shows.
 */
public abstract class BaseGLSurfaceView extends GLSurfaceView {

	public BaseGLSurfaceView(Context context) {
		super(context);
	}

	public BaseGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public abstract void setPreviewSize(int width, int height);
}
