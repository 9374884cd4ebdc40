package sticker.control;

public class ImageTransformPanel {
	public boolean copyRequested;
	public void setTextMode(boolean t) {}
}
