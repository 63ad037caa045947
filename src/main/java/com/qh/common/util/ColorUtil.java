/*
 * Exposes Android's opaque red as a static int colour.
 */
package com.qh.common.util;

import android.graphics.Color;

public class ColorUtil {
	public static int red = Color.RED;
}
