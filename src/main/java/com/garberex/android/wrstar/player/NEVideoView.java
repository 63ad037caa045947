/*
 * A VideoView adding only the two-argument constructor, which layout inflation calls, and no
 * behaviour.
 */
package com.garberex.android.wrstar.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The video player's view on the video-detail screen.
 */
public class NEVideoView extends VideoView {

    public NEVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
