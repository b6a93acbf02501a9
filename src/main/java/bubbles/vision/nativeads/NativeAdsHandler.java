/*
 * Shows native ads over the game activity as popups: a custom-size popup placed by screen
 * percentages, a full-screen interstitial popup, and a banner view inserted into a caller's
 * layout. Static entry points compute pixel rectangles under LOCK and forward to the instance
 * stored in _handler by the constructor, whose methods post the view work to the UI thread and
 * guard the custom-size popup with LOCK_UI. createNativeAds builds the shared manager that every
 * show and check method reads, so it has to run before them. mLastTypeShown turns repeated show
 * calls for the same type into no-ops until a matching dismiss resets it to -1.
 */
package bubbles.vision.nativeads;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import bubbles.vision.BubbleShooterOriginal;
import bubbles.vision.Logger;
import bubbles.vision.R;
import bubbles.vision.androidcompat.CompatUtils;

import com.ilyon.crosspromotion.CrossPromotion;
import com.unity3d.ads.device.Device;

public class NativeAdsHandler implements NativeAdsActionsListener {

	/**
	 * Set by the most recent constructor call; the static show and dismiss methods forward to this
	 * instance.
	 */
	private static NativeAdsHandler _handler;
	/**
	 * Shared by all instances and static methods; assigned only in createNativeAds, and only when
	 * SHOW_NATIVE_ADS is on.
	 */
	private static NativeAdsManager mNativeAdsManager;
	/**
	 * Serializes the static show and dismiss calls and their reads and writes of mLastTypeShown.
	 */
	private static Object LOCK = new Object();
	/**
	 * Type of the custom-size ad currently requested, or -1 when none is.
	 */
	private static int mLastTypeShown = -1;

	/**
	 * Created once on first show and reused for every later custom-size ad.
	 */
	private PopupWindow mPopUpCustomSizeAd;
	private PopupWindow mPopUpInterstitial;

	/**
	 * Held on the UI thread while the custom-size popup is dismissed, rebuilt or shown, so those
	 * runnables never interleave.
	 */
	private Object LOCK_UI = new Object();

	/**
	 * constructor
	 */
	public NativeAdsHandler() {
		_handler = this;
	}

	/**
	 * creating Native Ads
	 */
	public void createNativeAds() {
		if (NativeAdsManager.SHOW_NATIVE_ADS) {
			// The manager is replaced on every call, and loading starts right away.
			mNativeAdsManager = new NativeAdsManager(
					BubbleShooterOriginal._activity);
			loadNativeAds();
		}
	}

	/**
	 * loading native ads
	 */
	private void loadNativeAds() {
		if (NativeAdsManager.SHOW_NATIVE_ADS && mNativeAdsManager != null) {
			// The list is cleared before each load; passing this registers the listener callbacks
			// below.
			mNativeAdsManager.clearNativeAdsList();
			Logger.Logmsg("NativeAdsAdMob", "Sratring to load native ads");
			mNativeAdsManager.loadNativeAdsForAdmob(this);
		}
	}

	/**
	 * check if native ads exist for type
	 */

	public static boolean hasNativeAdForType(int type) {
		if (NativeAdsManager.SHOW_NATIVE_ADS) {
			return _hasNativeAdForType(type);
		}
		return false;
	}

	/**
	 * check if native ads exist for type
	 */

	private static boolean _hasNativeAdForType(int type) {
		return mNativeAdsManager.hasAdForType(type);
	}

	/**
	 * Show native ad for type in given location
	 * 
	 * @param percentageXLocation
	 *            to place ad
	 * @param percentageYLocation
	 *            to place ad
	 * @param widthPercentage
	 * @param heightPercentage
	 * @param type
	 *            of ad desired to be shown
	 */
	public static void showNativeAdOnLocation(int percentageXLocation,
			int percentageYLocation, int widthPercentage,
			int heightPercentage, final int type) {
		if (NativeAdsManager.SHOW_NATIVE_ADS) {
			synchronized (LOCK) {
				// A repeat request for the type already shown is ignored, so the popup is not
				// rebuilt.
				if (type != mLastTypeShown) {
					mLastTypeShown = type;
					Logger.Logmsg(
							"NativeAdsPopUps",
							"Native code asks to show popup in "
									+ NativeAdsManager.NATIVE_AD_CODES_NAMES
											.get(type));
					int height = BubbleShooterOriginal._activity
							.getScreenHeight();
					int width = BubbleShooterOriginal._activity
							.getScreenWidth();

					// Percentages map to pixels, e.g. width 1000 and widthPercentage 50 give
					// widthSize 500, and percentageXLocation 50 gives centerXLocation 500, so
					// leftLocation is 250.
					final int widthSize = (int) ((width * widthPercentage) / 100f);
					final int heightSize = (int) ((height * heightPercentage) / 100f);
					final int centerXLocation = (int) ((width * percentageXLocation) / 100f);
					final int leftLocation;
					final int topLocation;
					final int bottomLocation;
					// Only type 0 on tablets is shifted further left, by 12 times the density
					// factor.
					if (type == 0) {
						if (BubbleShooterOriginal.isTablet()) {
							leftLocation = (int) (centerXLocation
									- (widthSize / 2)
									- 12 * BubbleShooterOriginal._activity
											.getDensityFactor());
						} else {
							leftLocation = centerXLocation - (widthSize / 2);
						}
					} else {
						leftLocation = centerXLocation - (widthSize / 2);
					}
					// The Y percentage counts up from the bottom: height 2000, percentageYLocation
					// 75 and heightPercentage 10 give heightSize 200 and topLocation 500 - 100 =
					// 400, so bottomLocation is 600.
					topLocation = (int) ((100 - percentageYLocation) * height
							/ 100f) - (heightSize / 2);
					bottomLocation = topLocation + heightSize;
					_handler._showNativeAdOnLocation(leftLocation,
							topLocation, leftLocation + widthSize,
							bottomLocation, type);
				}
			}
		}
	}

	/**
	 * Dismiss native popup
	 * 
	 * @param type
	 */
	public static void dismissCustomSizeNativeAd(int type) {
		if (NativeAdsManager.SHOW_NATIVE_ADS) {
			synchronized (LOCK) {
				// A dismiss for any type other than the current one does nothing.
				if (type == mLastTypeShown) {
					mLastTypeShown = -1;
					Logger.Logmsg("NativeAdsPopUps",
							"Main Thread dismiss popup of type " + type);
					_handler._dismissCustomSizeNativeAd(type);
				}
			}
		}
	}

	/**
	 * Dismiss native popup
	 * 
	 * @param type
	 */
	private void _dismissCustomSizeNativeAd(final int type) {
		// PopupWindow calls are posted to the UI thread because this may be called from another
		// thread.
		BubbleShooterOriginal._activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				synchronized (LOCK_UI) {
					if (mPopUpCustomSizeAd != null
							&& mPopUpCustomSizeAd.isShowing()) {
						mPopUpCustomSizeAd.dismiss();
						Logger.Logmsg("NativeAdsPopUps",
								"UiThread dismiss popup of type " + type);
					}
				}

			}
		});
	}

	/**
	 * Show native ad on given location
	 * 
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 * @param type
	 */
	private void _showNativeAdOnLocation(final int left, final int top,
			final int right, final int bottom, final int type) {

		if (mNativeAdsManager != null) {
			// The manager picks the view layout from the rectangle's size; this runs on the
			// calling thread before the UI work is posted.
			final int adViewType = mNativeAdsManager.getCustomSizeAdViewTypeBySize(
					left, top, right, bottom, BubbleShooterOriginal._activity);
			if (mNativeAdsManager.hasNativeAds()) {
				BubbleShooterOriginal._activity.runOnUiThread(new Runnable() {
					View ad;

					@Override
					public void run() {
						synchronized (LOCK_UI) {
							Logger.Logmsg(
									"NativeAdsPopUps",
									"Showing popup in "
											+ NativeAdsManager.NATIVE_AD_CODES_NAMES
													.get(type));
							// If no view is returned the runnable stops, leaving any popup already
							// on screen untouched.
							ad = mNativeAdsManager.getNativeAdView(
									BubbleShooterOriginal._activity,
									adViewType,
									BubbleShooterOriginal._activity.mActivityContentView,
									type);
							if (ad == null) {
								return;
							}
							if (mPopUpCustomSizeAd != null
									&& mPopUpCustomSizeAd.isShowing()) {
								mPopUpCustomSizeAd.dismiss();
							}
							// Type 1 gets a bare layout: no background or padding, hidden
							// headline, and the map-specific icon size.
							if (type == 1) {
								if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
									ad.findViewById(R.id.parent)
											.setBackgroundDrawable(null);
								} else {
									ad.findViewById(R.id.parent)
											.setBackground(null);
								}
								ad.findViewById(R.id.parent).setPadding(0, 0,
										0, 0);
								ad.findViewById(R.id.appinstall_headline)
										.setVisibility(View.GONE);
								int iconSize = BubbleShooterOriginal._activity
										.getResources()
										.getDimensionPixelSize(
												R.dimen.native_ad_levels_map_icon_size);
								View appIcon = ad
										.findViewById(R.id.appinstall_app_icon);
								ViewGroup.LayoutParams params = appIcon
										.getLayoutParams();
								params.width = iconSize;
								params.height = iconSize;
							} else if (adViewType == 2) {
								CompatUtils.Graphics.setBackGround(BubbleShooterOriginal._activity, ad, R.drawable.prize_unclaimed);
								ad.findViewById(R.id.appinstall_headline)
										.setVisibility(View.VISIBLE);
								int iconSize = BubbleShooterOriginal._activity
										.getResources()
										.getDimensionPixelSize(
												R.dimen.native_ad_daily_pop_up_icon_size);
								View appIcon = ad
										.findViewById(R.id.appinstall_app_icon);
								ViewGroup.LayoutParams params = appIcon
										.getLayoutParams();
								params.width = iconSize;
								params.height = iconSize;
							}

							final int adWidth = right - left;
							final int adHeight = bottom - top;
							// The animation style is set only when the popup is first created.
							if (mPopUpCustomSizeAd == null) {
								mPopUpCustomSizeAd = new PopupWindow();
								mPopUpCustomSizeAd
										.setAnimationStyle(R.style.animation_native_ad_popup_from_left);
							}
							mPopUpCustomSizeAd.setWidth(adWidth);
							mPopUpCustomSizeAd.setHeight(adHeight);
							// A view can have only one parent, so it is detached before becoming
							// content; this removes every child of the old parent, not only the
							// ad.
							ViewGroup parent = (ViewGroup) ad.getParent();
							if (parent != null) {
								parent.removeAllViews();
							}
							// One-shot listener: it removes itself, then forces the ad's layout
							// size to the popup size once the view is attached and has layout
							// params.
							ad.getViewTreeObserver().addOnPreDrawListener(
									new ViewTreeObserver.OnPreDrawListener() {

										@Override
										public boolean onPreDraw() {
											ad.getViewTreeObserver()
													.removeOnPreDrawListener(
															this);
											ad.getLayoutParams().width = adWidth;
											ad.getLayoutParams().height = adHeight;
											return true;
										}
									});
							mPopUpCustomSizeAd.setContentView(ad);
							// The popup is first shown at a fixed offset, then update moves and
							// sizes it to the computed rectangle.
							mPopUpCustomSizeAd
									.showAtLocation(
											BubbleShooterOriginal._activity.mActivityContentView,
											Gravity.NO_GRAVITY, 0, 500);
							mPopUpCustomSizeAd.update(left, top, adWidth,
									adHeight);
						}
					}
				});
			}
		}
	}

	/**
	 * Size report hook; does nothing.
	 * 
	 * @param sceenWidth
	 * @param sceenHeight
	 * @param ButtonPositionX
	 * @param ButtonPositionY
	 * @param ButtonWidth
	 * @param ButtonHeight
	 * @param scale
	 */
	public static void reportSizes(final int sceenWidth, final int sceenHeight,
			final int ButtonPositionX, final int ButtonPositionY,
			final int ButtonWidth, final int ButtonHeight, final float scale) {
	}

	/**
	 * Logs the reported sizes
	 * 
	 * @param sceenWidth
	 * @param sceenHeight
	 * @param ButtonPositionX
	 * @param ButtonPositionY
	 * @param ButtonWidth
	 * @param ButtonHeight
	 * @param scale
	 */
	public static void _reportSizes(int sceenWidth, int sceenHeight,
			int ButtonPositionX, int ButtonPositionY, int ButtonWidth,
			int ButtonHeight, float scale) {
		// Each value is logged on its own line under the SizesDebug tag.
		Log.i("SizesDebug", "sceenWidth=" + sceenWidth);
		Log.i("SizesDebug", "sceenHeight=" + sceenHeight);
		Log.i("SizesDebug", "ButtonPositionX=" + ButtonPositionX);
		Log.i("SizesDebug", "ButtonPositionY=" + ButtonPositionY);
		Log.i("SizesDebug", "ButtonWidth=" + ButtonWidth);
		Log.i("SizesDebug", "ButtonHeight=" + ButtonHeight);
		Log.i("SizesDebug", "Scale=" + scale);
	}

	@Override
	public void onNativeAdLoaded() {

	}

	@Override
	public void onNativeAdFailedToLoad() {

	}

	/**
	 * When the ad opens its own interstitial, the native interstitial popup is dismissed if it is
	 * showing.
	 */
	@Override
	public void onNativeAdInterstitialOpened() {
		if (mPopUpInterstitial != null && mPopUpInterstitial.isShowing()) {
			mPopUpInterstitial.dismiss();
		}

	}

	@Override
	public void onNativeAddInterstitialClosed() {
		// Closing the interstitial and leaving the app both report the ad as finished to the game.
		BubbleShooterOriginal.callBackAdFinished();
	}

	@Override
	public void onNativeAddInterstitialLeftApplication() {
		BubbleShooterOriginal.callBackAdFinished();
	}

	/**
	 * Should show native banner ads
	 * 
	 * @param layout
	 * @return
	 */
	public boolean shoulsShowNativeBannerAds(LinearLayout layout) {
		if (NativeAdsManager.SHOW_NATIVE_ADS) {
			// Builds a view of type 0 for code 3 only to test availability; a null result means no
			// banner can be shown.
			View view = mNativeAdsManager.getNativeAdView(
					BubbleShooterOriginal._activity,
					0, layout,
					3);
			return view != null;
		}
		return false;
	}

	/**
	 * Show native banner ads
	 * 
	 * @param popUp
	 * @param layout
	 * @param params
	 */
	public void showBannerNativeAd(PopupWindow popUp, LinearLayout layout,
			ViewGroup.MarginLayoutParams params) {
		// The popup spans the full screen width while the ad gets 90% of the banner width, e.g. a
		// width of 800 gives 720 pixels.
		float height = mNativeAdsManager
				.getBannerHeight(BubbleShooterOriginal._activity);
		float width = mNativeAdsManager
				.getBannerWidth(BubbleShooterOriginal._activity);
		Logger.Logmsg("AdMobAds", "Showing native banner");
		// The view is used without a null check, so callers are expected to have had true from
		// shoulsShowNativeBannerAds first.
		View ad = mNativeAdsManager.getNativeAdView(
				BubbleShooterOriginal._activity,
				0, layout,
				3);
		popUp.setWidth(Device.getScreenWidth());
		popUp.setHeight((int) height);

		// The layout is emptied so only this ad remains in it.
		layout.removeAllViews();
		layout.addView(ad, params);

		ViewGroup.LayoutParams lParams = ad.getLayoutParams();
		lParams.width = (int) (width * 0.9f);
		lParams.height = (int) height;
	}

	/**
	 * Should show native interstitial
	 * 
	 * @param frameLayout
	 * @return
	 */
	public boolean shouldShowNativeInterstitialAds(FrameLayout frameLayout) {
		if (NativeAdsManager.SHOW_NATIVE_ADS) {
			// Both conditions must hold: the manager has ads and it yields a type 1 view for code
			// 4.
			if (mNativeAdsManager.hasNativeAds()
					&& mNativeAdsManager.getNativeAdView(
							BubbleShooterOriginal._activity,
							1,
							frameLayout, 4) != null) {
				return true;
			}

		}
		return false;
	}

	/**
	 * Show interstitial native ad
	 * 
	 * @param frameLayout
	 */
	public void showNativeInterstitial(final FrameLayout frameLayout) {

		// Built once with full-screen size and background colour; the content view is set only
		// here, so later calls show whatever frameLayout was passed first.
		if (mPopUpInterstitial == null) {
			mPopUpInterstitial = new PopupWindow();
			mPopUpInterstitial.setBackgroundDrawable(new ColorDrawable(
					CompatUtils.Graphics.getColor(BubbleShooterOriginal._activity,
							R.color.color_interstitial_native_ad_background)));
			mPopUpInterstitial.setWidth(Device.getScreenWidth());
			mPopUpInterstitial.setHeight(Device.getScreenHeight());
			mPopUpInterstitial.setContentView(frameLayout);
		}

		View ad = mNativeAdsManager.getNativeAdView(
				BubbleShooterOriginal._activity,
				1, frameLayout,
				4);

		// The close button dismisses and reports the ad finished only while the popup is showing,
		// so a second tap does nothing.
		ad.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mPopUpInterstitial != null && mPopUpInterstitial.isShowing()) {
					mPopUpInterstitial.dismiss();
					BubbleShooterOriginal.callBackAdFinished();
				}
			}
		});

		// Detached from any previous parent before being added, since a view can have only one
		// parent.
		ViewGroup parent = (ViewGroup) ad.getParent();
		if (parent != null) {
			parent.removeAllViews();
		}
		frameLayout.addView(ad);

		// One-shot listener that centres the frame layout and sizes it to wrap the ad on the first
		// draw.
		frameLayout.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {

					@Override
					public boolean onPreDraw() {
						frameLayout.getViewTreeObserver()
								.removeOnPreDrawListener(this);
						FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) frameLayout
								.getLayoutParams();
						params.gravity = Gravity.CENTER;
						params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
						params.width = FrameLayout.LayoutParams.WRAP_CONTENT;
						return true;
					}
				});
		// Shown at a fixed offset, then moved to the origin and stretched to the full screen size.
		mPopUpInterstitial
				.showAtLocation(BubbleShooterOriginal._activity.mActivityContentView,
						Gravity.NO_GRAVITY, 0, 500);
		mPopUpInterstitial.update(0, 0, Device.getScreenWidth(),
				Device.getScreenHeight());
		// Reports the opened interstitial to CrossPromotion after the popup is shown.
		CrossPromotion.nativeOpened();
	}
}
