/*
 * A single-method callback, so a lambda can serve as one.
 */
package com.netease.livestreamingFilter.render;

import android.os.Message;

/**
 * Handles the messages of a CameraSurfaceView.MessageHandler, on that handler's thread.
 */
public interface MessageListener {
	void handleMessage2(Message msg);
}
