/*
 * A sticker that tracks focused and active flags; its control frame is shown while either one is
 * set.
 */
package sticker.model;

public class TextSticker extends Sticker {
	private boolean focused, active;

	public TextSticker(int canvasWidth) {
		super(canvasWidth);
	}

	public void setFocused(boolean f) {
		focused = f;
	}

	public void setActive(boolean a) {
		active = a;
	}

	public boolean isFramed() {
		return focused || active;
	}
}
