package sticker.model;

import android.graphics.Bitmap;

public class Sticker {
	public Sticker(int canvasWidth) {}
	public void setBitmap(Bitmap b) {}
	public Bitmap getBitmap() { return null; }
	public void setAlpha(int a) {}
	public int getAlpha() { return 0; }
	public void setTextSticker(boolean t) {}
	public boolean hasOpacityPanel() { return false; }
	public int getStickerWidth() { return 0; }
}
