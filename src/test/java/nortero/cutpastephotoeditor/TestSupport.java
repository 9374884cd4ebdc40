package nortero.cutpastephotoeditor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

/** Starts the editor as the program does and waits for its background work. */
public final class TestSupport {
	private TestSupport() {
	}

	public static MainActivity start(Intent intent) {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		settle();
		return activity;
	}

	public static MainActivity start() {
		return start(new Intent(Intent.ACTION_MAIN));
	}

	/** Waits for AsyncTask work, then runs what it posted to the main looper. */
	public static void settle() {
		// Only this pool is watched, so work on other threads is not waited for.
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		long end = System.currentTimeMillis() + 10000;
		// Runs at least once. Sleeping lets pool threads finish and post back.
		do {
			shadowOf(Looper.getMainLooper()).idle();
			sleep(20);
		} while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty())
				&& System.currentTimeMillis() < end);
		// Runs what the last task posted after the final check.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the condition holds (work on other threads, such as image loads). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			// Fails after 10 s. The condition is checked before each settle.
			assertTrue("timed out", System.currentTimeMillis() < end);
			settle();
			sleep(20);
		}
	}

	public static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Meta state 0. Down time and event time are the same.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	public static void drag(View view, float x0, float y0, float x1, float y1) {
		touch(view, MotionEvent.ACTION_DOWN, x0, y0);
		// Five even moves, then UP. From x 20 to 200 the steps are 36 pixels. Equal end points
		// give a tap.
		for (int i = 1; i <= 5; i++) {
			touch(view, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5);
		}
		touch(view, MotionEvent.ACTION_UP, x1, y1);
	}

	/** Writes the bitmap to a new PNG file, as a photo on the device would be. */
	public static File photoFile(Bitmap bitmap) throws Exception {
		File file = File.createTempFile("photo", ".png");
		file.deleteOnExit();
		FileOutputStream out = new FileOutputStream(file);
		// PNG is lossless, so the quality of 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	/** Draws the activity's whole window into target/NAME.png and returns the picture. */
	public static Bitmap screenshot(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		// The window must be laid out. A zero width or height makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The target folder must already exist.
		FileOutputStream out = new FileOutputStream(new File("target", name + ".png"));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return bitmap;
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// Keep the interrupt flag for the caller.
			Thread.currentThread().interrupt();
		}
	}
}
