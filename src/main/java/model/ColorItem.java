/*
 * Holds a color string for Color.parseColor and a selected flag.
 */
package model;

public class ColorItem {
	public String color;
	public boolean selected;

	public ColorItem(String color, boolean selected) {
		this.color = color;
		this.selected = selected;
	}
}
