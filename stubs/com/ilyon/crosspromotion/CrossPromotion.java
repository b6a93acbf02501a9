/*
 * Stand-in for the maker's cross-promotion service, which is not served: it only logs that a
 * native ad opened.
 */
package com.ilyon.crosspromotion;

import android.util.Log;

public class CrossPromotion {

	public static void nativeOpened() {
		Log.i("CrossPromotion", "Native ad opened");
	}
}
