/*
 * A dialog without a title, built from the dialog_confirm layout; its message and two buttons are
 * filled in from string resource ids. The layout must contain views with the platform ids message,
 * button1 and button2, all TextViews or subclasses of it.
 */
package snapview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import nortero.cutpastephotoeditor.R;

public class ConfirmDialog extends Dialog {
	public ConfirmDialog(Context c) {
		super(c);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_confirm);
	}

	public void setMessage(int id) {
		((TextView) findViewById(android.R.id.message)).setText(id);
	}

	public void setPositiveButton(int id, View.OnClickListener l) {
		setButton(android.R.id.button1, id, l);
	}

	public void setNegativeButton(int id, View.OnClickListener l) {
		setButton(android.R.id.button2, id, l);
	}

	/**
	 * Both buttons take their label and click listener through here. A click does not dismiss the
	 * dialog unless the listener does so.
	 */
	private void setButton(int button, int id, View.OnClickListener l) {
		TextView b = (TextView) findViewById(button);
		b.setText(id);
		b.setOnClickListener(l);
	}
}
