package snapview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class DragSnapView extends FrameLayout {
	public interface DragSnapListener {
		void onSnapTextClicked(TextView text);
		void onSnapFinished();
	}
	public DragSnapView(Context c, AttributeSet a) { super(c, a); }
	public void setSnapText(CharSequence t) {}
	public void setSnapAlpha(int a) {}
	public void resetSnap() {}
	public void setSnapListener(DragSnapListener l) {}
}
