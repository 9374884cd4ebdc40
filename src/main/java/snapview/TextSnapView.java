package snapview;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TextSnapView extends FrameLayout {
	public interface TextSnapListener {
		void onAlphaChanged(int alpha);
		void onTextEntered(CharSequence text, int alpha);
		void onCleared();
	}
	public TextSnapView(Context c) { super(c); }
	public void setListener(TextSnapListener l) {}
	public void setSelectText(TextView t) {}
	public void showEditor() {}
	public static void finishEditing() {}
}
