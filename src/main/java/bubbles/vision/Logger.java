package bubbles.vision;

import android.util.Log;

/**
 * The app's logger, writing to android.util.Log.
 */
public class Logger {

	/**
	 * Writes at debug level, with tag and message unchanged.
	 */
	public static void Logmsg(String tag, String msg) {
		Log.d(tag, msg);
	}
}
