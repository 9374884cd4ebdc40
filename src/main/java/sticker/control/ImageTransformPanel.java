/*
 * Draws and hit-tests a control frame around a transformed bitmap. The four corners, mapped
 * through the sticker's matrix, carry round buttons for delete, copy, the resize and rotate
 * handle, and opacity. In normal mode only corners 0 (delete) and 2 (handle) are shown and hit;
 * text mode adds copy and opacity. copyRequested is a public flag that StickerCanvasView raises
 * only while its copy callback runs.
 */
package sticker.control;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

public class ImageTransformPanel {
	/**
	 * These double as corner indices, in the order corners maps them: top-left, top-right,
	 * bottom-right, bottom-left.
	 */
	public static final int DELETE = 0, COPY = 1, HANDLE = 2, OPACITY = 3;
	/**
	 * One fill color per corner button, indexed like the constants.
	 */
	private static final int[] COLORS = {0xFFE53935, 0xFF43A047, 0xFF1E88E5, 0xFFFB8C00};
	public boolean copyRequested;
	private boolean textMode;
	private final float r;
	/**
	 * Scratch buffer holding the four mapped corners as x,y pairs; each hit or draw call
	 * overwrites it.
	 */
	private final float[] p = new float[8];
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ImageTransformPanel(float density) {
		// Button radius of 12dp in pixels.
		r = 12 * density;
		paint.setStrokeWidth(2 * density);
	}

	public void setTextMode(boolean t) {
		textMode = t;
	}

	private void corners(Matrix m, Bitmap b) {
		int w = b.getWidth(), h = b.getHeight();
		m.mapPoints(p, new float[] {0, 0, w, 0, w, h, 0, h});
	}

	public int hit(Matrix m, Bitmap b, float x, float y) {
		corners(m, b);
		for (int i = 0; i < 4; i++) {
			// The touch target reaches 1.5 times the button radius, so 36px at density 2 where r
			// is 24. Corners are checked in index order, so where buttons overlap on a small
			// sticker the lower index wins.
			if ((textMode || i % 2 == 0) && Math.hypot(x - p[i * 2], y - p[i * 2 + 1]) < r * 1.5f) {
				return i;
			}
		}
		return -1;
	}

	public void draw(Canvas c, Matrix m, Bitmap b) {
		corners(m, b);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(0xFF455A64);
		for (int i = 0; i < 8; i += 2) {
			// Joins each corner to the next, with % 8 wrapping corner 3 back to corner 0, to
			// outline the transformed box.
			c.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], paint);
		}
		for (int i = 0; i < 4; i++) {
			if (!textMode && i % 2 == 1) {
				continue;
			}
			float x = p[i * 2], y = p[i * 2 + 1], h = r / 2;
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(COLORS[i]);
			c.drawCircle(x, y, r, paint);
			paint.setColor(Color.WHITE);
			if (i == OPACITY) {
				// The opacity icon fills a 180° wedge that starts at 90°, which is the left half
				// of the inner circle.
				c.drawArc(x - h, y - h, x + h, y + h, 90, 180, true, paint);
			}
			paint.setStyle(Paint.Style.STROKE);
			if (i == DELETE) {
				c.drawLine(x - h, y - h, x + h, y + h, paint);
				c.drawLine(x - h, y + h, x + h, y - h, paint);
			} else if (i == COPY) {
				c.drawRect(x - h, y - h, x + h / 3, y + h / 3, paint);
				c.drawRect(x - h / 3, y - h / 3, x + h, y + h, paint);
			} else {
				// The handle and opacity buttons both get a white ring.
				c.drawCircle(x, y, h, paint);
			}
		}
	}
}
