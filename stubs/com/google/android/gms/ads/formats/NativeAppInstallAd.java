/*
 * Stand-in for Google Mobile Ads' NativeAppInstallAd (the SDK is not served): a headline and an
 * icon. A click on a view it is registered on opens the ad and leaves the application, as the
 * AdListener is told.
 */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;

public class NativeAppInstallAd extends NativeAd {

	public interface OnAppInstallAdLoadedListener {

		void onAppInstallAdLoaded(NativeAppInstallAd ad);
	}

	private final CharSequence mHeadline;
	private final Image mIcon;
	private final AdListener mAdListener;

	/**
	 * Public here. The SDK's class is abstract, and its ads come only from AdLoader.
	 */
	public NativeAppInstallAd(CharSequence headline, final Drawable icon, AdListener adListener) {
		mHeadline = headline;
		mIcon = new Image() {

			@Override
			public Drawable getDrawable() {
				return icon;
			}
		};
		mAdListener = adListener;
	}

	public CharSequence getHeadline() {
		return mHeadline;
	}

	public Image getIcon() {
		return mIcon;
	}

	void click() {
		mAdListener.onAdOpened();
		mAdListener.onAdLeftApplication();
	}
}
