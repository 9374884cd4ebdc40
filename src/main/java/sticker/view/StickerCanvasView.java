package sticker.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import sticker.control.ImageTransformPanel;
import sticker.control.StickerCallback;
import sticker.model.Sticker;
import sticker.model.StickerEntry;

public class StickerCanvasView extends View {
	public StickerCanvasView(Context c, AttributeSet a) { super(c, a); }
	public void init() {}
	public void setStickerCallBack(StickerCallback cb) {}
	public void addSticker(Sticker s, Matrix m, Matrix move, Matrix scale) {}
	public List<StickerEntry> getStickers() { return new ArrayList<StickerEntry>(); }
	public void refresh() {}
	public ImageTransformPanel getImageTransformPanel() { return null; }
	public Sticker getCurRemoveSticker() { return null; }
	public void removeCurrentSticker() {}
	public void setTouchResult(boolean b) {}
}
