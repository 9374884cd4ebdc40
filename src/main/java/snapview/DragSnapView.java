/*
 * Hosts a single caption bar that spans the frame's width and can be dragged up and down within it
 * or tapped. A tap reports the bar to onSnapTextClicked. A move past the touch slop drags the bar
 * and ends with onSnapFinished. Text and background alpha are set from outside, and resetSnap
 * clears the text and hides the whole frame.
 */
package snapview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

public class DragSnapView extends FrameLayout implements View.OnTouchListener {
	public interface DragSnapListener {
		void onSnapTextClicked(TextView text);
		void onSnapFinished();
	}

	private TextView bar;
	private DragSnapListener listener;
	private float downY, startY;
	private boolean moved;

	public DragSnapView(Context c, AttributeSet a) {
		super(c, a);
		bar = new TextView(c);
		// Shares TextSnapView's text styling, so the caption looks the same as the editor.
		TextSnapView.style(bar);
		bar.setOnTouchListener(this);
		addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
	}

	public void setSnapText(CharSequence t) {
		bar.setText(t);
	}

	public void setSnapAlpha(int a) {
		bar.setBackgroundColor(Color.argb(a, 0, 0, 0));
	}

	public void resetSnap() {
		bar.setText("");
		setVisibility(GONE);
	}

	public void setSnapListener(DragSnapListener l) {
		listener = l;
	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		// y in this view's coordinates, as the bar moves under the finger
		float y = bar.getY() + e.getY();
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = y;
			// The bar's position at touch down; moves are applied as offsets from it.
			startY = bar.getY();
			moved = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Once the finger passes the slop, the gesture stays a drag even if it returns near
			// its start.
			moved |= Math.abs(y - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (moved) {
				// Clamps the bar inside the frame: in a 1000px frame with a 100px bar, its top
				// stays between 0 and 900.
				bar.setY(Math.max(0, Math.min(getHeight() - bar.getHeight(), startY + y - downY)));
			}
			break;
		case MotionEvent.ACTION_UP:
			// The listener must be set before any gesture ends.
			if (moved) {
				listener.onSnapFinished();
			} else {
				listener.onSnapTextClicked(bar);
			}
		}
		return true;
	}
}
