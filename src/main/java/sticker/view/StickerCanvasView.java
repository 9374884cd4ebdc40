/*
 * A canvas of stickers the user can select, drag, pinch and rotate. Each entry keeps its own
 * matrix. onDraw paints stickers in list order with their alpha, then draws the
 * ImageTransformPanel frame around the current one. onTouchEvent sends each down to a panel
 * button, the topmost sticker under the finger, or deselection, then applies moves to the current
 * matrix. init must run before touch or drawing with a selection, and a callback before any
 * sticker is added.
 */
package sticker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import sticker.control.ImageTransformPanel;
import sticker.control.StickerCallback;
import sticker.model.Sticker;
import sticker.model.StickerEntry;
import sticker.model.TextSticker;

public class StickerCanvasView extends View {
	/**
	 * Gesture modes; 0 means no gesture is active.
	 */
	private static final int DRAG = 1, HANDLE = 2, PINCH = 3;
	private final List<StickerEntry> stickers = new ArrayList<StickerEntry>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	/**
	 * Shared scratch point. center leaves the current sticker's center here in canvas coordinates,
	 * and find overwrites it while hit-testing.
	 */
	private final float[] pts = new float[2];
	private ImageTransformPanel panel;
	private StickerCallback callback;
	/**
	 * removed is the entry whose delete button was pressed, and it stays set until the next delete
	 * press.
	 */
	private StickerEntry current, removed;
	/**
	 * touchResult is what onTouchEvent returns. A down on empty space sets it to false, and the
	 * host can change it through setTouchResult.
	 */
	private boolean touchResult, opacityShown;
	private int mode;
	/**
	 * vx and vy hold the last vector used by turn: from the sticker center to the handle finger,
	 * or from the first finger to the second in a pinch.
	 */
	private float lastX, lastY, vx, vy;

	public StickerCanvasView(Context c, AttributeSet a) {
		super(c, a);
	}

	public void init() {
		panel = new ImageTransformPanel(getResources().getDisplayMetrics().density);
	}

	public void setStickerCallBack(StickerCallback cb) {
		callback = cb;
	}

	public void addSticker(Sticker s, Matrix m, Matrix move, Matrix scale) {
		// Copies m, so the caller's matrix is left as it was. scale and then move are applied
		// after it, so the sticker is scaled before it is translated.
		Matrix matrix = new Matrix(m);
		matrix.postConcat(scale);
		matrix.postConcat(move);
		StickerEntry e = new StickerEntry(s, matrix);
		stickers.add(e);
		// A new sticker goes on top and becomes the current selection.
		select(e);
		invalidate();
	}

	private void select(StickerEntry e) {
		current = e;
		opacityShown = false;
		// Focusing a text sticker makes its control frame visible.
		if (e.getSticker() instanceof TextSticker) {
			((TextSticker) e.getSticker()).setFocused(true);
		}
		callback.onStickerSelected(e.getSticker());
	}

	public List<StickerEntry> getStickers() {
		return stickers;
	}

	public void refresh() {
		invalidate();
	}

	public ImageTransformPanel getImageTransformPanel() {
		return panel;
	}

	public Sticker getCurRemoveSticker() {
		// Requires a delete press beforehand; until then removed is null.
		return removed.getSticker();
	}

	public void removeCurrentSticker() {
		// Drops the entry marked by the delete button and clears the selection. An entry no longer
		// in the list leaves the list unchanged.
		stickers.remove(removed);
		current = null;
		invalidate();
	}

	public void setTouchResult(boolean b) {
		touchResult = b;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (StickerEntry e : stickers) {
			// One Paint is reused, with its alpha set for each sticker before that sticker is
			// drawn.
			paint.setAlpha(e.getSticker().getAlpha());
			canvas.drawBitmap(e.getSticker().getBitmap(), e.matrix, paint);
		}
		// The frame shows for any selected image sticker, but for a text sticker only while it is
		// focused or active.
		if (current != null && (!(current.getSticker() instanceof TextSticker)
				|| ((TextSticker) current.getSticker()).isFramed())) {
			panel.draw(canvas, current.matrix, current.getSticker().getBitmap());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float x = ev.getX(), y = ev.getY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mode = 0;
			touchResult = true;
			// The current sticker's buttons get first claim on a down, even where they overlap
			// another sticker.
			int control = current == null ? -1
					: panel.hit(current.matrix, current.getSticker().getBitmap(), x, y);
			if (control == ImageTransformPanel.DELETE) {
				removed = current;
				callback.onStickerRemoved();
			} else if (control == ImageTransformPanel.COPY) {
				// The flag is up only during onStickerConfirmed, so the host can read
				// panel.copyRequested to tell a copy press apart.
				panel.copyRequested = true;
				callback.onStickerConfirmed();
				panel.copyRequested = false;
			} else if (control == ImageTransformPanel.OPACITY) {
				// Each press on the opacity button flips the panel between shown and hidden.
				opacityShown = !opacityShown;
				if (opacityShown) {
					callback.showOpacityPanel();
				} else {
					callback.hideOpacityPanel();
				}
			} else if (control == ImageTransformPanel.HANDLE) {
				mode = HANDLE;
				// Stores the vector from the sticker center to the finger as the baseline for
				// later moves.
				center();
				vx = x - pts[0];
				vy = y - pts[1];
			} else {
				// The topmost sticker under the finger wins, since find scans from the end of the
				// list.
				StickerEntry hit = find(x, y);
				if (hit != null) {
					callback.onStickerTouched(hit.getSticker());
					select(hit);
					mode = DRAG;
				} else {
					if (current != null) {
						Sticker s = current.getSticker();
						if (s instanceof TextSticker) {
							((TextSticker) s).setFocused(false);
							((TextSticker) s).setActive(false);
						}
						current = null;
						callback.onStickerDeselected(s);
					}
					// Returning false for a down on empty space means this view receives no
					// further events from that gesture.
					touchResult = false;
				}
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// A second finger on a selected sticker switches to pinch, using the vector from
			// pointer 0 to pointer 1.
			if (current != null) {
				mode = PINCH;
				vx = ev.getX(1) - x;
				vy = ev.getY(1) - y;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				// A drag moves the sticker by the change since the previous event.
				current.matrix.postTranslate(x - lastX, y - lastY);
			} else if (mode == HANDLE) {
				center();
				turn(x - pts[0], y - pts[1]);
			} else if (mode == PINCH) {
				center();
				// Pinch scales and rotates about the sticker center by the change in the vector
				// between the two fingers.
				turn(ev.getX(1) - x, ev.getY(1) - y);
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting one finger ends the gesture; the remaining finger does not resume dragging.
			mode = 0;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mode = 0;
			callback.onStickerIdle();
		}
		// Stored on every event, so the next drag move measures from a fresh origin.
		lastX = x;
		lastY = y;
		invalidate();
		return touchResult;
	}

	private void center() {
		// Maps the bitmap center through the matrix: a 200×100 bitmap translated by (50, 30) puts
		// it at (150, 80).
		Bitmap b = current.getSticker().getBitmap();
		pts[0] = b.getWidth() / 2f;
		pts[1] = b.getHeight() / 2f;
		current.matrix.mapPoints(pts);
	}

	private void turn(float nx, float ny) {
		// Scale is the ratio of vector lengths and rotation the change in angle. An old vector
		// (100, 0) and a new one (0, 200) give scale 2 and 90 degrees. Both are applied about the
		// center in pts, and the new vector becomes the next baseline.
		float s = (float) (Math.hypot(nx, ny) / Math.hypot(vx, vy));
		float deg = (float) Math.toDegrees(Math.atan2(ny, nx) - Math.atan2(vy, vx));
		current.matrix.postScale(s, s, pts[0], pts[1]);
		current.matrix.postRotate(deg, pts[0], pts[1]);
		vx = nx;
		vy = ny;
	}

	private StickerEntry find(float x, float y) {
		// Inverts each sticker's matrix to test the touch in bitmap pixels. Rotated or scaled
		// stickers are then hit only inside their own transformed box.
		Matrix inverse = new Matrix();
		// Scans from last to first because later entries are drawn on top.
		for (int i = stickers.size() - 1; i >= 0; i--) {
			StickerEntry e = stickers.get(i);
			Bitmap b = e.getSticker().getBitmap();
			e.matrix.invert(inverse);
			pts[0] = x;
			pts[1] = y;
			inverse.mapPoints(pts);
			// The bounds are half-open: x runs from 0 up to, but not including, the width.
			if (pts[0] >= 0 && pts[1] >= 0 && pts[0] < b.getWidth() && pts[1] < b.getHeight()) {
				return e;
			}
		}
		return null;
	}
}
