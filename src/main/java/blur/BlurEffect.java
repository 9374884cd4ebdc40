package blur;

import android.graphics.Bitmap;

public class BlurEffect {
	public BlurEffect(Bitmap source) {}
	public void setBlurRadius(int r) {}
	public Bitmap getBlurredBitmap() { return null; }
}
