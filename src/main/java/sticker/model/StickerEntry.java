package sticker.model;

public class StickerEntry {
	public Sticker getSticker() { return null; }
}
