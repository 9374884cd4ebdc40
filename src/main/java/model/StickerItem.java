/*
 * Holds a sticker's asset path and a selected flag. StickerAdapter tracks selection by path on its
 * own.
 */
package model;

public class StickerItem {
	public String path;
	public boolean selected;
}
