package brusheffect;

import android.content.Context;

public class BrushPack {
	public static BrushPack getInstance(Context c) { return new BrushPack(); }
	public BrushResourceMap getBrush(int i) { return new BrushResourceMap(); }
}
