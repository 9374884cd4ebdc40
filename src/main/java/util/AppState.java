/*
 * Process-wide static fields that carry bitmaps, the saved output file, an image path and a text
 * flag from one screen to another.
 */
package util;

import android.graphics.Bitmap;

import java.io.File;

public class AppState {
	public static Bitmap savedBitmap, backgroundBitmap, originalBitmap, sourceBitmap, photoBitmap;
	public static File savedFile;
	public static String imagePath;
	public static boolean textAdded;
}
