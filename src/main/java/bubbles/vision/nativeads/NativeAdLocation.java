package bubbles.vision.nativeads;

/**
 * Native Ad locations enum mapping
 */

public enum NativeAdLocation {
	/**
	 * Constant names are used as written, including DAILY_BONUNS; renaming one changes its name()
	 * and valueOf() strings.
	 */
	INTERSTITIAL, BANNER, MAP, LEVEL_COMPLETE, DAILY_BONUNS;
}
