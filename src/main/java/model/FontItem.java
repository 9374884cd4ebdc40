/*
 * Holds a font file name, which FontAdapter resolves under fonts/ in assets.
 */
package model;

public class FontItem {
	public String fileName;

	public FontItem(String fileName) {
		this.fileName = fileName;
	}
}
