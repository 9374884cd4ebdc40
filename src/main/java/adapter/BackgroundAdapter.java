/*
 * Renders each background item as a padded ImageView whose bounds follow the image. The image is
 * decoded from the item's asset path, and a new view is built on every call instead of reusing
 * convertView.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import helper.BitmapLoader;
import model.BackgroundItem;

public class BackgroundAdapter extends ItemAdapter<BackgroundItem> {
	public BackgroundAdapter(Context context) {
		super(context);
	}

	public View getView(int i, View convertView, ViewGroup parent) {
		ImageView image = new ImageView(context);
		image.setAdjustViewBounds(true);
		image.setPadding(dp(2), dp(4), dp(2), dp(4));
		// BitmapLoader returns null when the asset cannot be opened or decoded, which leaves the
		// view blank.
		image.setImageBitmap(BitmapLoader.loadFromAssets(context.getResources(), items.get(i).path));
		return image;
	}
}
