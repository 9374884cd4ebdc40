/*
 * Decodes a bitmap from an asset path. It returns null if the asset cannot be opened, and closes
 * any stream it opened.
 */
package helper;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class BitmapLoader {
	public static Bitmap loadFromAssets(Resources resources, String path) {
		InputStream in = null;
		try {
			in = resources.getAssets().open(path);
			// decodeStream itself returns null for data it cannot decode, so callers must handle
			// null either way.
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
