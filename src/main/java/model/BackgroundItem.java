/*
 * Plain holder for a background's asset path and a selected flag.
 */
package model;

public class BackgroundItem {
	public String path;
	public boolean selected;
}
