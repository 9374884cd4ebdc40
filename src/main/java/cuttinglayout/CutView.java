/*
 * Lets the user trace a freehand outline over the shown photo and cuts that region out. Touch
 * builds the path in view coordinates, drawn in red on top of the image. cut maps the path back
 * through the inverse image matrix into photo pixels, and crops to the outline's bounds trimmed to
 * the photo. It then draws only the inside of the outline into a new transparent bitmap.
 */
package cuttinglayout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CutView extends ImageView {

	private Path path = new Path();
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Bitmap photo;

	public CutView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
		paint.setColor(Color.RED);
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		// Kept for cut, which needs the photo's size and pixels.
		photo = bitmap;
		super.setImageBitmap(bitmap);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Each new touch discards the previous outline.
			path.reset();
			path.moveTo(event.getX(), event.getY());
		} else {
			path.lineTo(event.getX(), event.getY());
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// Closing joins the last point to the first, so the clip region is a closed shape.
				path.close();
			}
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawPath(path, paint);
	}

	// The traced outline in photo pixels; null when it encloses no part of the photo.
	public Bitmap cut() {
		Matrix matrix = new Matrix();
		// The image matrix maps photo pixels to the view, so its inverse brings the traced path
		// into photo pixels.
		getImageMatrix().invert(matrix);
		Path outline = new Path();
		path.transform(matrix, outline);
		RectF bounds = new RectF();
		outline.computeBounds(bounds, true);
		Rect r = new Rect();
		bounds.roundOut(r);
		// A tap without movement has no area, and an outline wholly outside the photo has no
		// overlap. Otherwise intersect trims r to the photo: bounds of -10 to 50 on a
		// 40-pixel-wide photo become 0 to 40.
		if (bounds.width() < 1 || bounds.height() < 1
				|| !r.intersect(0, 0, photo.getWidth(), photo.getHeight())) {
			return null;
		}
		Bitmap piece = Bitmap.createBitmap(r.width(), r.height(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(piece);
		// Shifting by the crop origin places photo pixel (r.left, r.top) at the piece's (0, 0).
		canvas.translate(-r.left, -r.top);
		// Only pixels inside the outline are copied; the rest of the piece stays transparent.
		canvas.clipPath(outline);
		canvas.drawBitmap(photo, 0, 0, null);
		return piece;
	}
}
