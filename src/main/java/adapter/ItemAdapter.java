/*
 * Base class for the adapters. It holds the Context and the list of items, and reports the count,
 * the item and its position as id to the list. dp converts sizes for the views that subclasses
 * build.
 */
package adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;

abstract class ItemAdapter<T> extends BaseAdapter {
	final Context context;
	ArrayList<T> items = new ArrayList<T>();

	ItemAdapter(Context context) {
		this.context = context;
	}

	public void setItems(ArrayList<T> items) {
		// Keeps the caller's list object rather than a copy, then tells the list to redraw.
		this.items = items;
		notifyDataSetChanged();
	}

	int dp(int value) {
		// The cast truncates toward zero, so at density 2.75, dp(2) is 5.5 and gives 5 pixels.
		return (int) (value * context.getResources().getDisplayMetrics().density);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int i) {
		return items.get(i);
	}

	public long getItemId(int i) {
		return i;
	}
}
