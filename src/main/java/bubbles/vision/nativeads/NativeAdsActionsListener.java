package bubbles.vision.nativeads;

/**
 * Native Ads action listener interface
 */

public interface NativeAdsActionsListener {

	/**
	 * Native Ad Loaded
	 */
	void onNativeAdLoaded();

	/**
	 * Native Ad Failed To Load
	 */
	void onNativeAdFailedToLoad();

	/**
	 * Native Ad opened interstitial
	 */
	void onNativeAdInterstitialOpened();

	/**
	 * Native Ad Closed interstitial
	 */
	void onNativeAddInterstitialClosed();

	/**
	 * Native Ad Left the application after interstitial was clicked
	 */
	void onNativeAddInterstitialLeftApplication();
}
