package bubbles.vision.androidcompat;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;

/**
 * This class is a container of android compat functions.
 */
public class CompatUtils {

	/**
	 * Api related methods grouped in a static inner class,
	 * so we can call CompatUtils.Api.someMethod();
	 */
	public static class Api {
		public static int getApiLevel(){
			/** Returns the current sdk api version **/
			return Build.VERSION.SDK_INT;
		}
	} 
	
	
	/**
	 * Graphics related methods grouped in a static inner class,
	 * so we can call CompatUtils.Graphics.someMethod();
	 */
	public static class Graphics {
		@SuppressWarnings("deprecation")
		public static void setBackGround(Context context, View view, int id) {
			/** Fix deprecated method usage**/
			if (Api.getApiLevel() < Build.VERSION_CODES.JELLY_BEAN) {
				view.setBackgroundDrawable(ContextCompat.getDrawable(context, id));
			} else {
				view.setBackground(ContextCompat.getDrawable(context, id));
			}
		}
		/**
		 * ContextCompat picks the theme-aware getColor where the platform has it, so callers never
		 * reach the deprecated Resources.getColor directly.
		 */
		public static int getColor(Context context, int id) {
			/** Fix deprecated method usage**/
			 return ContextCompat.getColor(context, id);
		}
	} 
	
}
