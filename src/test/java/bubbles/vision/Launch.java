package bubbles.vision;

import static org.robolectric.Shadows.shadowOf;

import java.util.Map;

import android.os.Looper;

import bubbles.vision.nativeads.NativeAdLocation;
import bubbles.vision.nativeads.NativeAdsHandler;
import bubbles.vision.nativeads.NativeAdsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric as Android would and prints which locations have a native ad.
 * Run with: mvn -B test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void launch() {
		// The ads are posted to the main looper, so they arrive only once it idles.
		Robolectric.buildActivity(BubbleShooterOriginal.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		for (Map.Entry<Integer, NativeAdLocation> location : NativeAdsManager.NATIVE_AD_CODES_NAMES
				.entrySet()) {
			// One line per code, such as "3 BANNER: native ad true".
			System.out.println(location.getKey() + " " + location.getValue() + ": native ad "
					+ NativeAdsHandler.hasNativeAdForType(location.getKey()));
		}
	}
}
