package view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

public class HorizontalListView extends FrameLayout {
	public HorizontalListView(Context c, AttributeSet a) { super(c, a); }
	public void setAdapter(ListAdapter a) {}
	public void setOnItemClickListener(AdapterView.OnItemClickListener l) {}
}
