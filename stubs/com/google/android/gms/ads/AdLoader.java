/*
 * Stand-in for Google Mobile Ads' AdLoader (the SDK is not served): it serves plain app-install
 * ads of its own, a headline numbered in load order and a solid-colour icon, delivered on the
 * main thread. It fetches nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAppInstallAd;

public class AdLoader {

	private final NativeAppInstallAd.OnAppInstallAdLoadedListener mAppInstallListener;
	private final AdListener mAdListener;
	private int mLoaded;

	private AdLoader(Builder builder) {
		mAppInstallListener = builder.mAppInstallListener;
		mAdListener = builder.mAdListener;
	}

	/**
	 * Always delivers exactly maxNumberOfAds made-up ads and never a failure. The real loader
	 * fetches them and may fail.
	 */
	public void loadAds(AdRequest request, int maxNumberOfAds) {
		Handler main = new Handler(Looper.getMainLooper());
		for (int i = 0; i < maxNumberOfAds; i++) {
			main.post(new Runnable() {

				@Override
				public void run() {
					int number = ++mLoaded;
					int color = Color.HSVToColor(new float[] { number * 67 % 360, 0.8f, 0.9f });
					mAppInstallListener.onAppInstallAdLoaded(new NativeAppInstallAd("Ad " + number,
							new ColorDrawable(color), mAdListener));
				}
			});
		}
	}

	public static class Builder {

		private NativeAppInstallAd.OnAppInstallAdLoadedListener mAppInstallListener;
		private AdListener mAdListener = new AdListener() {
		};

		public Builder(Context context, String adUnitId) {
		}

		public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
			mAppInstallListener = listener;
			return this;
		}

		public Builder withAdListener(AdListener listener) {
			mAdListener = listener;
			return this;
		}

		public AdLoader build() {
			return new AdLoader(this);
		}
	}
}
