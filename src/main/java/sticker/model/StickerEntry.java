/*
 * Pairs a sticker with the matrix that places it on the canvas. StickerCanvasView changes this
 * public matrix in place.
 */
package sticker.model;

import android.graphics.Matrix;

public class StickerEntry {
	public final Matrix matrix;
	private final Sticker sticker;

	public StickerEntry(Sticker s, Matrix m) {
		sticker = s;
		matrix = m;
	}

	public Sticker getSticker() {
		return sticker;
	}
}
