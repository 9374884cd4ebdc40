/*
 * A static slot through which CuttingActivity hands its cut bitmap to whichever screen reads it
 * next.
 */
package helper;

import android.graphics.Bitmap;

public class AssetPaths {
	public static Bitmap cutBitmap;
}
