/*
 * Gives subclasses shared support. onCreate sets up the process-wide ImageLoader before subclasses
 * use the imageLoader field. One progress dialog, built on first use, is reused across every
 * ShowDialog and CloseDialog pair. Static helpers cover emptying the cache directory, drawing a
 * view into a bitmap, and ordering numbered file names.
 */
package nortero.cutpastephotoeditor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.Comparator;

public class BaseActivity extends Activity {

	protected ImageLoader imageLoader;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageLoader = ImageLoader.getInstance();
		// ImageLoader is a singleton, so only the first activity to start configures it and later
		// ones reuse that setup.
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		}
	}

	public void ShowDialog() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("Please wait...");
			progressDialog.setCancelable(false);
		}
		// Skipped while the activity is finishing, so the dialog is not attached to a window that
		// is going away.
		if (!isFinishing()) {
			progressDialog.show();
		}
	}

	public void CloseDialog() {
		// Safe to call before ShowDialog or twice in a row: it acts only on a dialog that is
		// showing.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public Activity getActivity() {
		return this;
	}

	public void deleteCache(Context context) {
		deleteFiles(context.getCacheDir());
	}

	private void deleteFiles(File dir) {
		// listFiles returns null for a file that is not a directory or on an I/O error, which ends
		// the recursion on that branch.
		File[] files = dir == null ? null : dir.listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isDirectory()) {
					// Subdirectories are emptied first, because File.delete fails on a directory
					// that is not empty. The cache directory itself is kept.
					deleteFiles(f);
				}
				f.delete();
			}
		}
	}

	public Bitmap loadBitmapFromView(View view) {
		// UNSPECIFIED lets the view choose its natural size, and layout places it at the origin so
		// draw has bounds. A view that measures 0 in either direction makes createBitmap throw
		// IllegalArgumentException.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	public Bitmap viewToBitmap(View view) {
		// Uses the view's current laid-out size, so the view must already be laid out. Otherwise
		// its width is 0 and createBitmap throws.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** Orders file names by their leading number, so that "2.png" comes before "10.png". */
	public static class FileNameComparator implements Comparator<String> {
		@Override
		public int compare(String a, String b) {
			// Names without leading digits rank after every numbered name. Ties fall back to
			// string order: "01.png" and "1.png" both give 1, so "01.png" comes first.
			int result = Long.compare(leadingNumber(a), leadingNumber(b));
			return result != 0 ? result : a.compareTo(b);
		}

		private static long leadingNumber(String name) {
			int end = 0;
			// Reads at most 18 digits so the value always fits in a long. Longer digit runs
			// compare by their first 18 digits.
			while (end < name.length() && end < 18 && Character.isDigit(name.charAt(end))) {
				end++;
			}
			return end == 0 ? Long.MAX_VALUE : Long.parseLong(name.substring(0, end));
		}
	}
}
