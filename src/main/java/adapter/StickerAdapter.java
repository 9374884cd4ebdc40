/*
 * Shows sticker thumbnails from assets and lets each one be switched on or off with a tap.
 * Selections are tracked by asset path in marked, drawn as a tinted background, and reported to
 * the SelectionListener on every tap. clearSelection empties the marks and rebuilds the views
 * untinted.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import helper.BitmapLoader;
import listener.SelectionListener;
import model.StickerItem;

import java.util.ArrayList;

public class StickerAdapter extends ItemAdapter<StickerItem> {
	/**
	 * Background tint for marked stickers. The background 0 used for unmarked ones is fully
	 * transparent.
	 */
	private static final int MARK = 0x9940C4FF;
	private final SelectionListener listener;
	/**
	 * A path appears here at most once, because each tap either removes it or adds it.
	 */
	private final ArrayList<String> marked = new ArrayList<String>();

	public StickerAdapter(Context context, SelectionListener listener) {
		super(context);
		this.listener = listener;
	}

	public void clearSelection() {
		marked.clear();
		notifyDataSetChanged();
	}

	public View getView(int i, View convertView, ViewGroup parent) {
		final String path = items.get(i).path;
		ImageView image = new ImageView(context);
		image.setPadding(dp(6), dp(6), dp(6), dp(6));
		image.setImageBitmap(BitmapLoader.loadFromAssets(context.getResources(), path));
		image.setBackgroundColor(marked.contains(path) ? MARK : 0);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// remove returns true when the path was marked, so a tap on a marked sticker
				// unselects it and a tap on an unmarked one selects it.
				boolean selected = !marked.remove(path);
				if (selected) {
					marked.add(path);
				}
				// Recolors the tapped view directly, so it updates without a full list refresh.
				v.setBackgroundColor(selected ? MARK : 0);
				listener.onSelectionChanged(path, selected);
			}
		});
		return image;
	}
}
