/*
 * Tests NativeAdsManager on its own at xhdpi density, where 1 dp is 2 px, using a new manager
 * whose load starts in setUp. A listener counts the loaded ads. Ads arrive as main-looper tasks,
 * so each test decides how many load, either by running one task or by idling the looper.
 */
package bubbles.vision.nativeads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import bubbles.vision.BubbleShooterOriginal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class NativeAdsManagerTest {

	private BubbleShooterOriginal mActivity;
	private NativeAdsManager mManager;
	/**
	 * Counts onNativeAdLoaded callbacks from this manager's load.
	 */
	private int mLoaded;

	@Before
	public void setUp() {
		mActivity = Robolectric.buildActivity(BubbleShooterOriginal.class).setup().get();
		// Clears the activity's own pending tasks, so that afterwards the looper holds only this
		// manager's ad deliveries.
		shadowOf(Looper.getMainLooper()).idle();
		mManager = new NativeAdsManager(mActivity);
		mManager.loadNativeAdsForAdmob(new NativeAdsActionsListener() {

			@Override
			public void onNativeAdLoaded() {
				mLoaded++;
			}

			@Override
			public void onNativeAdFailedToLoad() {
			}

			@Override
			public void onNativeAdInterstitialOpened() {
			}

			@Override
			public void onNativeAddInterstitialClosed() {
			}

			@Override
			public void onNativeAddInterstitialLeftApplication() {
			}
		});
	}

	@Test
	public void viewTypeIsTheBannerRowUnderOneHundredDp() {
		// 100 dp is 200 px here: a height of 199 px gives banner row 0, and 200 px is not under
		// the limit, so it gives pop-up type 2.
		assertEquals(0, mManager.getCustomSizeAdViewTypeBySize(0, 0, 400, 199, mActivity));
		assertEquals(2, mManager.getCustomSizeAdViewTypeBySize(0, 0, 400, 200, mActivity));
	}

	@Test
	public void locationWhoseAdHasNotLoadedHasNoAdAndNoView() {
		// One task delivers only the first ad, so index 0 has an ad and type 1 does not;
		// getNativeAdView then returns null without inflating.
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertTrue(mManager.hasAdForType(0));
		assertFalse(mManager.hasAdForType(1));
		assertNull(mManager.getNativeAdView(mActivity, 0, mActivity.mActivityContentView, 1));
	}

	@Test
	public void loadReportsEachAd() {
		shadowOf(Looper.getMainLooper()).idle();
		// Idling delivers every requested ad, one callback each, matching the five location codes.
		assertEquals(NativeAdsManager.NATIVE_AD_CODES_NAMES.size(), mLoaded);
	}
}
