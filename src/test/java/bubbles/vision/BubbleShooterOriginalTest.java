/*
 * Drives the game activity under Robolectric and checks, through the static NativeAdsHandler and
 * activity entry points, where and how native ad pop-ups appear and go away. Most tests begin with
 * start(), which runs the main looper so that the ads the loader posted are delivered before any
 * show call. The test then reads the last-opened PopupWindow from the shadow application and
 * compares its window layout params with values worked out again in the test. The last test skips
 * that looper run, to check that nothing shows while no ad has loaded.
 */
package bubbles.vision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import bubbles.vision.nativeads.NativeAdsHandler;
import bubbles.vision.nativeads.NativeAdsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BubbleShooterOriginalTest {

	private static BubbleShooterOriginal start() {
		BubbleShooterOriginal activity = Robolectric.buildActivity(BubbleShooterOriginal.class)
				.setup().get();
		// Idling runs every ad delivery the loader posted to the main looper; without it no
		// location would have an ad and no pop-up would open.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static PopupWindow latestPopUp() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static WindowManager.LayoutParams window(PopupWindow popUp) {
		// The pop-up's position and size are held in the WindowManager params of its root view,
		// not on the content view itself.
		return (WindowManager.LayoutParams) popUp.getContentView().getRootView().getLayoutParams();
	}

	@Test
	public void startLoadsAnAdForEveryLocation() {
		BubbleShooterOriginal activity = start();
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		assertSame(activity.mActivityContentView, content.getChildAt(0));
		for (int type : NativeAdsManager.NATIVE_AD_CODES_NAMES.keySet()) {
			assertTrue(NativeAdsHandler.hasNativeAdForType(type));
		}
	}

	@Test
	public void customSizeAdShowsAtItsRectangleUntilItsTypeIsDismissed() {
		BubbleShooterOriginal activity = start();
		int width = activity.getScreenWidth();
		int height = activity.getScreenHeight();
		// The arguments are percentages of the screen: centre x 40, y 25, width 50, height 30, for
		// location type 2.
		NativeAdsHandler.showNativeAdOnLocation(40, 25, 50, 30, 2);
		PopupWindow popUp = latestPopUp();
		assertTrue(popUp.isShowing());
		int widthSize = (int) (width * 50 / 100f);
		int heightSize = (int) (height * 30 / 100f);
		WindowManager.LayoutParams params = window(popUp);
		assertEquals((int) (width * 40 / 100f) - widthSize / 2, params.x);
		// The expected top uses 100 - 25 = 75 percent of the height, so y counts from the bottom;
		// on a 1000 px high screen, heightSize is 300 and the top is 750 - 150 = 600.
		assertEquals((int) (75 * height / 100f) - heightSize / 2, params.y);
		assertEquals(widthSize, params.width);
		assertEquals(heightSize, params.height);
		// Type 2 keeps its headline visible, unlike the map type in the next test.
		assertEquals(View.VISIBLE, popUp.getContentView().findViewById(R.id.appinstall_headline)
				.getVisibility());

		// A second show of the same type while it is up leaves the size from the first call, still
		// 50 percent wide.
		NativeAdsHandler.showNativeAdOnLocation(10, 10, 10, 10, 2);
		assertEquals(widthSize, window(popUp).width);
		// Dismissing a different type (1) must leave type 2's pop-up showing.
		NativeAdsHandler.dismissCustomSizeNativeAd(1);
		assertTrue(popUp.isShowing());
		NativeAdsHandler.dismissCustomSizeNativeAd(2);
		assertFalse(popUp.isShowing());
	}

	@Test
	public void mapAdHidesItsHeadline() {
		start();
		NativeAdsHandler.showNativeAdOnLocation(50, 50, 20, 20, 1);
		PopupWindow popUp = latestPopUp();
		assertEquals(View.GONE, popUp.getContentView().findViewById(R.id.appinstall_headline)
				.getVisibility());
		NativeAdsHandler.dismissCustomSizeNativeAd(1);
	}

	@Test
	@Config(qualifiers = "sw600dp-hdpi")
	public void levelCompleteAdOnATabletMovesLeft() {
		BubbleShooterOriginal activity = start();
		NativeAdsHandler.showNativeAdOnLocation(50, 50, 20, 10, 0);
		int width = activity.getScreenWidth();
		// On a sw600dp screen the level-complete pop-up's x is moved a further 12 dp left; at hdpi
		// density 1.5 that is 18 px, taken after the integer centring.
		int expected = (int) ((int) (width * 50 / 100f) - (int) (width * 20 / 100f) / 2 - 12 * 1.5f);
		assertEquals(expected, window(latestPopUp()).x);
		NativeAdsHandler.dismissCustomSizeNativeAd(0);
	}

	@Test
	public void bannerShowsTheBannerAd() {
		start();
		BubbleShooterOriginal.showNativeBanner();
		PopupWindow popUp = latestPopUp();
		assertTrue(popUp.isShowing());
		TextView headline = (TextView) popUp.getContentView().findViewById(R.id.appinstall_headline);
		// The banner is location code 3, so it uses the fourth ad loaded, and headlines are
		// numbered in load order, hence "Ad 4".
		assertEquals("Ad 4", headline.getText().toString());
	}

	@Test
	public void interstitialClosesOnItsButtonOrOnAClickOnTheAd() {
		start();
		BubbleShooterOriginal.showNativeInterstitial();
		PopupWindow popUp = latestPopUp();
		assertTrue(popUp.isShowing());
		View close = popUp.getContentView().findViewById(R.id.close);
		// Clicking close twice must still leave exactly one "BubbleShooter" log line, so only the
		// first close reports the ad as finished.
		close.performClick();
		close.performClick();
		assertFalse(popUp.isShowing());
		assertEquals(1, ShadowLog.getLogsForTag("BubbleShooter").size());

		BubbleShooterOriginal.showNativeInterstitial();
		assertTrue(popUp.isShowing());
		ViewGroup frame = (ViewGroup) popUp.getContentView();
		// The frame's last child is taken as the ad view; a click on it reaches the ad, and the
		// pop-up is expected to close.
		frame.getChildAt(frame.getChildCount() - 1).performClick();
		assertFalse(popUp.isShowing());
	}

	@Test
	public void nothingShowsBeforeTheAdsLoad() {
		// The ads are delivered once the main looper runs, which visible() would do.
		Robolectric.buildActivity(BubbleShooterOriginal.class).create().start().resume();
		// No ad has been delivered yet, so neither call may open a pop-up.
		BubbleShooterOriginal.showNativeBanner();
		BubbleShooterOriginal.showNativeInterstitial();
		assertNull(latestPopUp());
	}
}
