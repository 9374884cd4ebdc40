package sticker.model;

public class TextSticker extends Sticker {
	public TextSticker(int canvasWidth) { super(canvasWidth); }
	public void setFocused(boolean f) {}
	public void setActive(boolean a) {}
}
