/*
 * Keeps the shared picked-image path and two helpers. One makes a uniquely named JPEG file in a
 * picture folder on public external storage. The other detaches an ImageView's bitmap and recycles
 * it.
 */
package util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;

public class FileHelper {
	/**
	 * Tests set this before starting the editor to choose its first photo.
	 */
	public static String selectedImagePath;

	public static File createOutputFile() throws IOException {
		File dir = new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES), "CutPastePhotoEditor");
		// The folder is created only when it is missing, and an IOException is thrown if it still
		// can't be made.
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("Cannot create " + dir);
		}
		// createTempFile adds random characters after the prefix, so two calls in the same
		// millisecond still get different names.
		return File.createTempFile("IMG_" + System.currentTimeMillis() + "_", ".jpg", dir);
	}

	public static void releaseImage(ImageView view) {
		if (view == null) {
			return;
		}
		Drawable drawable = view.getDrawable();
		// The view is cleared before recycling so it never draws a recycled bitmap.
		view.setImageDrawable(null);
		if (drawable instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}
}
