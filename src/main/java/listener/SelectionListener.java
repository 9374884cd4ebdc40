/*
 * Callback that receives a path string and whether it was just selected or unselected.
 */
package listener;

public interface SelectionListener {
	void onSelectionChanged(String emoji, boolean selected);
}
