package bubbles.vision.nativeads;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import bubbles.vision.BubbleShooterOriginal;
import bubbles.vision.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

/**
 * Loads the native ads through AdMob, one for each location, and builds their views.
 */
public class NativeAdsManager {

	public static final boolean SHOW_NATIVE_ADS = true;

	/**
	 * Ad type codes, as the game's native side sends them, mapped to their locations.
	 */
	public static final Map<Integer, NativeAdLocation> NATIVE_AD_CODES_NAMES = new HashMap<Integer, NativeAdLocation>();
	static {
		// Codes must run from 0 without gaps. The ad at list index N serves code N, and the map's
		// size is the number of ads requested.
		NATIVE_AD_CODES_NAMES.put(0, NativeAdLocation.LEVEL_COMPLETE);
		NATIVE_AD_CODES_NAMES.put(1, NativeAdLocation.MAP);
		NATIVE_AD_CODES_NAMES.put(2, NativeAdLocation.DAILY_BONUNS);
		NATIVE_AD_CODES_NAMES.put(3, NativeAdLocation.BANNER);
		NATIVE_AD_CODES_NAMES.put(4, NativeAdLocation.INTERSTITIAL);
	}

	private static final String ADMOB_NATIVE_AD_UNIT_ID = "ca-app-pub-3940256099942544/2247696110";

	/**
	 * Layouts by ad view type: 0 banner row, 1 interstitial, 2 pop-up box.
	 */
	private static final int[] AD_VIEW_LAYOUTS = { R.layout.native_ad_banner,
			R.layout.native_ad_interstitial, R.layout.native_ad_pop_up };

	private BubbleShooterOriginal mActivity;
	/**
	 * Loaded ads in load order; the ad at index N serves the location with code N.
	 */
	private List<NativeAppInstallAd> mNativeAds = new ArrayList<NativeAppInstallAd>();

	public NativeAdsManager(BubbleShooterOriginal activity) {
		mActivity = activity;
	}

	public void clearNativeAdsList() {
		mNativeAds.clear();
	}

	public boolean hasNativeAds() {
		return !mNativeAds.isEmpty();
	}

	public boolean hasAdForType(int type) {
		// Ads fill the list in load order. With 2 loaded, codes 0 and 1 have an ad and code 2 does
		// not. Negative codes never have one.
		return type >= 0 && type < mNativeAds.size();
	}

	/**
	 * Loads one app-install ad for each location
	 */
	public void loadNativeAdsForAdmob(final NativeAdsActionsListener listener) {
		AdLoader adLoader = new AdLoader.Builder(mActivity, ADMOB_NATIVE_AD_UNIT_ID)
				.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {

					@Override
					public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
						// Appended, not keyed, so the location an ad serves depends only on the
						// order ads arrive.
						mNativeAds.add(ad);
						listener.onNativeAdLoaded();
					}
				}).withAdListener(new AdListener() {

					@Override
					public void onAdFailedToLoad(int errorCode) {
						// Nothing is added for a failed ad, so each ad loaded after it takes the
						// next lower code.
						listener.onNativeAdFailedToLoad();
					}

					@Override
					public void onAdOpened() {
						listener.onNativeAdInterstitialOpened();
					}

					@Override
					public void onAdClosed() {
						listener.onNativeAddInterstitialClosed();
					}

					@Override
					public void onAdLeftApplication() {
						listener.onNativeAddInterstitialLeftApplication();
					}
				}).build();
		// Asks for one ad per location code.
		adLoader.loadAds(new AdRequest.Builder().build(), NATIVE_AD_CODES_NAMES.size());
	}

	/**
	 * Ad view type for a rectangle in pixels: the banner row under 100dp high, else the pop-up box
	 */
	public int getCustomSizeAdViewTypeBySize(int left, int top, int right, int bottom,
			BubbleShooterOriginal activity) {
		// At density 2 the limit is 200px, so a 199px high rectangle gives 0 and a 200px one gives
		// 2.
		return bottom - top < 100 * activity.getDensityFactor() ? 0 : 2;
	}

	/**
	 * The ad view of the location type in the layout of adViewType, or null when it has no ad
	 */
	public NativeAppInstallAdView getNativeAdView(BubbleShooterOriginal activity, int adViewType,
			ViewGroup parent, int type) {
		// adViewType must be 0 to 2, or the layout lookup throws.
		if (!hasAdForType(type)) {
			return null;
		}
		NativeAppInstallAd ad = mNativeAds.get(type);
		// Not attached: the parent only supplies layout parameters, and the caller adds the view.
		NativeAppInstallAdView adView = (NativeAppInstallAdView) activity.getLayoutInflater()
				.inflate(AD_VIEW_LAYOUTS[adViewType], parent, false);
		((TextView) adView.findViewById(R.id.appinstall_headline)).setText(ad.getHeadline());
		((ImageView) adView.findViewById(R.id.appinstall_app_icon)).setImageDrawable(ad.getIcon()
				.getDrawable());
		// Registers the ad on the view so that clicks on it reach the ad.
		adView.setNativeAd(ad);
		return adView;
	}

	public int getBannerWidth(BubbleShooterOriginal activity) {
		return activity.getScreenWidth();
	}

	public int getBannerHeight(BubbleShooterOriginal activity) {
		// 50dp, truncated. Density 1.5 gives 75px.
		return (int) (50 * activity.getDensityFactor());
	}
}
