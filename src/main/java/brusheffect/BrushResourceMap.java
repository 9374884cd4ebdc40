/*
 * Wraps one anti-aliased stroke Paint with round caps and joins, set from a given color and width.
 */
package brusheffect;

import android.graphics.Paint;

public class BrushResourceMap {
	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	BrushResourceMap(int color, float width) {
		paint.setColor(color);
		paint.setStrokeWidth(width);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
	}
}
