/*
 * Stand-in for Google Mobile Ads' NativeAppInstallAdView (the SDK is not served): a FrameLayout
 * on which an ad is registered, so that a click on it reaches the ad.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAppInstallAdView extends FrameLayout {

	public NativeAppInstallAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNativeAd(final NativeAd ad) {
		setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((NativeAppInstallAd) ad).click();
			}
		});
	}
}
