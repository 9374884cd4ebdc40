// Replacement for the obfuscated keyboard-visibility helper (d.a.a.a.a_2): hands on to the
// KeyboardVisibilityEvent library.
package d.a.a.a;

import android.app.Activity;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

public final class a_2 {
	private a_2() {
	}

	public static void a(Activity activity, final b_2 listener) {
		KeyboardVisibilityEvent.setEventListener(activity, new KeyboardVisibilityEventListener() {
			@Override
			public void onVisibilityChanged(boolean isOpen) {
				listener.a(isOpen);
			}
		});
	}
}
