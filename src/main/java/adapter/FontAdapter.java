/*
 * Previews each font item as a centered white "Abc" sample drawn in a typeface loaded from assets,
 * at "fonts/" followed by the item's file name.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import model.FontItem;

public class FontAdapter extends ItemAdapter<FontItem> {
	public FontAdapter(Context context) {
		super(context);
	}

	public View getView(int i, View convertView, ViewGroup parent) {
		TextView sample = new TextView(context);
		sample.setText("Abc");
		// The single-argument setTextSize takes sp, so the sample scales with the user's font size
		// setting.
		sample.setTextSize(24);
		sample.setTextColor(Color.WHITE);
		sample.setGravity(Gravity.CENTER);
		sample.setPadding(0, dp(8), 0, dp(8));
		// A new Typeface is created from the asset on each call, since views are not reused.
		sample.setTypeface(Typeface.createFromAsset(context.getAssets(),
				"fonts/" + items.get(i).fileName));
		return sample;
	}
}
