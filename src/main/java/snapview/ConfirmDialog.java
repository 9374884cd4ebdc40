package snapview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class ConfirmDialog extends Dialog {
	public ConfirmDialog(Context c) { super(c); }
	public void setMessage(int id) {}
	public void setPositiveButton(int id, View.OnClickListener l) {}
	public void setNegativeButton(int id, View.OnClickListener l) {}
}
