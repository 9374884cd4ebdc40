package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import model.BackgroundItem;

public class BackgroundAdapter extends BaseAdapter {
	public BackgroundAdapter(Context c) {}
	public void setItems(ArrayList<BackgroundItem> items) {}
	public int getCount() { return 0; }
	public Object getItem(int i) { return null; }
	public long getItemId(int i) { return i; }
	public View getView(int i, View v, ViewGroup p) { return null; }
}
