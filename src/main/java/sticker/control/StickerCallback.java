/*
 * Events that StickerCanvasView reports to its host: selection changes, touches, the delete and
 * copy buttons, the opacity panel toggle, and the end of each gesture.
 */
package sticker.control;

import sticker.model.Sticker;

public interface StickerCallback {
	void onStickerSelected(Sticker sticker);

	void onStickerDeselected(Sticker sticker);

	void onStickerTouched(Sticker sticker);

	void onStickerIdle();

	void onStickerRemoved();

	void showOpacityPanel();

	void hideOpacityPanel();

	void onStickerConfirmed();
}
