/*
 * Records finger strokes while drawing is switched on. Each path is paired with the brush Paint
 * that was current when the stroke began, and all strokes are repainted in order. undo drops the
 * newest stroke and clearDrawing drops them all. setBrushResFoundMap must come before the first
 * stroke, since every recorded path needs its paint for drawPath.
 */
package brusheffect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class OverlayBrushView extends View {
	private final ArrayList<Path> paths = new ArrayList<Path>();
	private final ArrayList<Paint> paints = new ArrayList<Paint>();
	/**
	 * Holds the BrushResourceMap's own Paint object, and every stroke started with it refers to
	 * that same object.
	 */
	private Paint paint;
	private boolean drawing;

	public OverlayBrushView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBrushResFoundMap(BrushResourceMap map) {
		paint = map.paint;
	}

	public void startDrawing() {
		drawing = true;
	}

	public void finishDrawing() {
		drawing = false;
	}

	public void undo() {
		if (!paths.isEmpty()) {
			// Both lists shrink together, so index i still pairs each path with its own paint.
			paths.remove(paths.size() - 1);
			paints.remove(paints.size() - 1);
			invalidate();
		}
	}

	public void clearDrawing() {
		paths.clear();
		paints.clear();
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!drawing) {
			// Returning false when drawing is off leaves the touch unconsumed by this view.
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// A down event starts a new path at the finger, stored with the current brush.
			paths.add(new Path());
			paints.add(paint);
			paths.get(paths.size() - 1).moveTo(event.getX(), event.getY());
		} else {
			paths.get(paths.size() - 1).lineTo(event.getX(), event.getY());
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (int i = 0; i < paths.size(); i++) {
			canvas.drawPath(paths.get(i), paints.get(i));
		}
	}
}
