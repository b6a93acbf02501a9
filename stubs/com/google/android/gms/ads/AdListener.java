/*
 * Stand-in for Google Mobile Ads' AdListener (the SDK is not served): the events an app may
 * override, all empty here.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdOpened() {
	}

	public void onAdClosed() {
	}

	public void onAdLeftApplication() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
