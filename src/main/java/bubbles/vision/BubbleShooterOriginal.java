package bubbles.vision;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import bubbles.vision.nativeads.NativeAdsHandler;

/**
 * The game's activity. The game engine that fills the rest of the screen is not part of this
 * code; here the activity holds the content view that the native ads show over.
 */
public class BubbleShooterOriginal extends Activity {

	/**
	 * Static callers reach the activity through this field, so calling them before onCreate throws
	 * NullPointerException.
	 */
	public static BubbleShooterOriginal _activity;
	public FrameLayout mActivityContentView;

	private NativeAdsHandler mNativeAdsHandler;
	private PopupWindow mPopUpBanner;
	private LinearLayout mBannerLayout;
	private FrameLayout mInterstitialLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_activity = this;
		mActivityContentView = new FrameLayout(this);
		setContentView(mActivityContentView);
		mNativeAdsHandler = new NativeAdsHandler();
		mNativeAdsHandler.createNativeAds();
	}

	public int getScreenWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	public int getScreenHeight() {
		return getResources().getDisplayMetrics().heightPixels;
	}

	public float getDensityFactor() {
		return getResources().getDisplayMetrics().density;
	}

	public static boolean isTablet() {
		// Any device whose smallest width is 600dp or more counts as a tablet, in either
		// orientation.
		return _activity.getResources().getConfiguration().smallestScreenWidthDp >= 600;
	}

	/**
	 * Tells the game that an ad has ended; its native side is not in this code, so it is logged.
	 */
	public static void callBackAdFinished() {
		Logger.Logmsg("BubbleShooter", "Ad finished");
	}

	/**
	 * Called by the game to show the native banner at the bottom of the screen.
	 */
	public static void showNativeBanner() {
		// Views and pop-ups may only be touched on the UI thread, so the game can call this from
		// any thread.
		_activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The pop-up and its layout are made on the first call only and reused after that.
				if (_activity.mPopUpBanner == null) {
					_activity.mBannerLayout = new LinearLayout(_activity);
					_activity.mPopUpBanner = new PopupWindow(_activity.mBannerLayout);
				}
				if (_activity.mNativeAdsHandler.shoulsShowNativeBannerAds(_activity.mBannerLayout)) {
					_activity.mNativeAdsHandler.showBannerNativeAd(_activity.mPopUpBanner,
							_activity.mBannerLayout, new LinearLayout.LayoutParams(
									ViewGroup.LayoutParams.WRAP_CONTENT,
									ViewGroup.LayoutParams.WRAP_CONTENT));
					// Shown only when the handler accepts the layout. Without an ad it stays
					// hidden.
					_activity.mPopUpBanner.showAtLocation(_activity.mActivityContentView,
							Gravity.BOTTOM, 0, 0);
				}
			}
		});
	}

	/**
	 * Called by the game to show the native interstitial.
	 */
	public static void showNativeInterstitial() {
		_activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Made once and reused on later calls.
				if (_activity.mInterstitialLayout == null) {
					_activity.mInterstitialLayout = new FrameLayout(_activity);
				}
				if (_activity.mNativeAdsHandler
						.shouldShowNativeInterstitialAds(_activity.mInterstitialLayout)) {
					_activity.mNativeAdsHandler.showNativeInterstitial(_activity.mInterstitialLayout);
				}
			}
		});
	}
}
