/*
 * Stand-in for Google Mobile Ads' NativeAd (the SDK is not served): only its Image type.
 */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {

	public abstract static class Image {

		public abstract Drawable getDrawable();
	}
}
