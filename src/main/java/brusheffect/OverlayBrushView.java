package brusheffect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class OverlayBrushView extends View {
	public OverlayBrushView(Context c, AttributeSet a) { super(c, a); }
	public void setBrushResFoundMap(BrushResourceMap m) {}
	public void startDrawing() {}
	public void undo() {}
	public void clearDrawing() {}
	public void finishDrawing() {}
}
