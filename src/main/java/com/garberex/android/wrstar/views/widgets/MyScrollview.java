/*
 * A ScrollView adding only the two-argument constructor that layout inflation calls, nothing else.
 */
package com.garberex.android.wrstar.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Scrolls the video details below the player.
 */
public class MyScrollview extends ScrollView {

    public MyScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
