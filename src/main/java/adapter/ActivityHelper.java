/*
 * Its constructor accepts an Activity but keeps no field, so instances carry no state.
 */
package adapter;

import android.app.Activity;

public class ActivityHelper {
	public ActivityHelper(Activity activity) {
	}
}
