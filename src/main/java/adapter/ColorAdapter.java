/*
 * Shows each color item as a swatch that is as wide as the list, 40dp tall and filled with the
 * item's color string.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import model.ColorItem;

public class ColorAdapter extends ItemAdapter<ColorItem> {
	public ColorAdapter(Context context) {
		super(context);
	}

	public View getView(int i, View convertView, ViewGroup parent) {
		View swatch = new View(context);
		swatch.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, dp(40)));
		// Color.parseColor throws IllegalArgumentException for a string it cannot parse, so every
		// item must hold a '#' hex code or a color name it knows.
		swatch.setBackgroundColor(Color.parseColor(items.get(i).color));
		return swatch;
	}
}
