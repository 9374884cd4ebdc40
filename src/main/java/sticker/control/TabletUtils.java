/*
 * Treats a screen as a tablet when its configured size class is large or extra large.
 */
package sticker.control;

import android.content.Context;
import android.content.res.Configuration;

public class TabletUtils {
	public static boolean isTablet(Context context) {
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
