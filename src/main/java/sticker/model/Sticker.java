/*
 * Holds a sticker's bitmap, the alpha it is drawn with (0 to 255, opaque by default), and whether
 * it is a text sticker, which decides whether it offers an opacity panel.
 */
package sticker.model;

import android.graphics.Bitmap;

public class Sticker {
	private Bitmap bitmap;
	private int alpha = 255;
	private boolean text;

	public Sticker(int canvasWidth) {
	}

	public void setBitmap(Bitmap b) {
		bitmap = b;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setAlpha(int a) {
		alpha = a;
	}

	public int getAlpha() {
		return alpha;
	}

	public void setTextSticker(boolean t) {
		text = t;
	}

	public boolean hasOpacityPanel() {
		return text;
	}

	public int getStickerWidth() {
		// A bitmap must be set before this is called.
		return bitmap.getWidth();
	}
}
