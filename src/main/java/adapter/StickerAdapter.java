package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import listener.SelectionListener;
import model.StickerItem;

public class StickerAdapter extends BaseAdapter {
	public StickerAdapter(Context c, SelectionListener l) {}
	public void setItems(ArrayList<StickerItem> items) {}
	public void clearSelection() {}
	public int getCount() { return 0; }
	public Object getItem(int i) { return null; }
	public long getItemId(int i) { return i; }
	public View getView(int i, View v, ViewGroup p) { return null; }
}
