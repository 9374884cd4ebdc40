/*
 * Builds six stroke brushes once, from the brush_colors and brush_widths resource arrays, and
 * serves them by index from a singleton created on first use.
 */
package brusheffect;

import android.content.Context;
import android.content.res.TypedArray;

import nortero.cutpastephotoeditor.R;

public class BrushPack {
	private static BrushPack instance;
	private final BrushResourceMap[] brushes = new BrushResourceMap[6];

	private BrushPack(Context context) {
		TypedArray colors = context.getResources().obtainTypedArray(R.array.brush_colors);
		TypedArray widths = context.getResources().obtainTypedArray(R.array.brush_widths);
		for (int i = 0; i < brushes.length; i++) {
			// An entry missing from either array falls back to color 0 or width 0.
			brushes[i] = new BrushResourceMap(colors.getColor(i, 0), widths.getDimension(i, 0));
		}
		colors.recycle();
		widths.recycle();
	}

	/**
	 * The Context from the first call builds the pack. Later calls return that same pack whatever
	 * Context they pass.
	 */
	public static BrushPack getInstance(Context context) {
		if (instance == null) {
			instance = new BrushPack(context);
		}
		return instance;
	}

	public BrushResourceMap getBrush(int index) {
		// The index must be 0 to 5, or an ArrayIndexOutOfBoundsException is thrown.
		return brushes[index];
	}
}
