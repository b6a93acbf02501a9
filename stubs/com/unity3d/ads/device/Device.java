/*
 * Stand-in for Unity Ads' Device (Unity Ads is not served): only the members this app calls,
 * giving the display's real size in pixels.
 */
package com.unity3d.ads.device;

import android.content.res.Resources;

public class Device {

	public static int getScreenWidth() {
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight() {
		return Resources.getSystem().getDisplayMetrics().heightPixels;
	}
}
