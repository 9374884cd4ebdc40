/*
 * Robolectric tests for the blur panel and the brush panel. Blur tests load photos split into two
 * colour halves and check how far the blur spreads left of the split at each radius. Brush tests
 * draw strokes on the sticker canvas and check undo, delete, done and the saved picture.
 */
package brusheffect;

import static nortero.cutpastephotoeditor.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.*;
import java.io.File;
import java.util.concurrent.Callable;
import nortero.cutpastephotoeditor.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import util.*;

@RunWith(RobolectricTestRunner.class)
public class BlurBrushTest {
	/**
	 * K+W-left overflows int and wraps to the other colour: with left K it gives W, and with left
	 * W it gives K.
	 */
	static final int K = Color.BLACK, W = Color.WHITE;
	MainActivity a;

	void photo(final int left) throws Exception {
		int[] p = new int[6000];
		// Width is 100, so i % 100 is the column: columns 0 to 49 take the given colour and 50 to
		// 99 the other.
		for (int i = 0; i < 6000; i++) p[i] = i % 100 < 50 ? left : K + W - left;
		File f = photoFile(Bitmap.createBitmap(p, 100, 60, Bitmap.Config.ARGB_8888));
		// The first photo is preset before start. Later photos go through the gallery pick, whose
		// result is answered with -1, the value of RESULT_OK.
		if (a == null) {
			FileHelper.selectedImagePath = f.getPath();
			a = start();
		} else {
			click(R.id.lyback1);
			shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), -1, new Intent().setData(Uri.fromFile(f)));
		}
		// Loading runs off the main thread, so the test waits until both the shared bitmap and the
		// shown image have the new left colour at (0,30).
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Bitmap b = AppState.backgroundBitmap;
				return b != null && b.getPixel(0, 30) == left && shown(0) == left;
			}
		});
	}

	int shown(int x) {
		Object d = ((ImageView) a.findViewById(R.id.backImageview)).getDrawable();
		// Returns 0 while no image is shown.
		return d == null ? 0 : ((BitmapDrawable) d).getBitmap().getPixel(x, 30);
	}

	void click(int id) {
		a.findViewById(id).performClick();
	}

	/**
	 * The blur must reach exactly radius pixels left of the split at column 50. For radius 30,
	 * column 19 keeps the left colour and column 20 differs.
	 */
	void blurred(int radius, int left) {
		assertEquals(left, shown(49 - radius));
		assertNotEquals(left, shown(50 - radius));
	}

	@Test
	public void blurs() throws Exception {
		photo(K);
		SeekBar bar = a.findViewById(R.id.blurseekbar);
		click(R.id.lay5);
		// Opening the panel uses radius 30.
		blurred(30, K);
		bar.setProgress(5);
		// The blur is applied only when tracking stops, so the listener is called by hand after
		// setProgress.
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		blurred(5, K);
		click(R.id.lyblurdone);
		photo(W);
		click(R.id.lay5);
		blurred(30, W);
		click(R.id.lyblurdone);
		click(R.id.lay1);
		settle();
		((ViewGroup) ((ViewGroup) a.findViewById(R.id.listpattern)).getChildAt(0)).getChildAt(0).performClick();
		click(R.id.lay5);
		ImageView back = a.findViewById(R.id.backImageview);
		// After a pattern is chosen, the blur panel must show the 320-pixel-wide pattern rather
		// than the photo.
		assertEquals(320, ((BitmapDrawable) back.getDrawable()).getBitmap().getWidth());
	}

	/**
	 * Reads column 100 of the rendered canvas at the given row.
	 */
	int frame(int y) {
		return a.viewToBitmap(a.findViewById(R.id.canvasSticker)).getPixel(100, y);
	}

	@Test
	public void brushes() throws Exception {
		photo(K);
		FrameLayout f = a.findViewById(R.id.canvasSticker);
		int back = frame(40);
		click(R.id.lay6);
		drag(f, 20, 200, 200, 200);
		assertNotEquals(back, frame(200));
		click(R.id.lybrush1);
		drag(f, 20, 40, 200, 40);
		click(R.id.lybrush4);
		drag(f, 20, 120, 200, 120);
		int one = frame(40);
		assertNotEquals(back, one);
		assertNotEquals(one, frame(120));
		// Undo removes only the last stroke, at y 120, and the y 40 stroke stays.
		click(R.id.imgUndo);
		assertEquals(one, frame(40));
		assertEquals(back, frame(120));
		click(R.id.imgDelete);
		assertEquals(back, frame(40));
		drag(f, 20, 80, 200, 80);
		// After done, dragging no longer draws, while the y 80 stroke survives into the saved
		// bitmap.
		click(R.id.imgDone);
		drag(f, 20, 160, 200, 160);
		assertEquals(back, frame(160));
		click(R.id.imagesave);
		settle();
		assertNotEquals(back, AppState.savedBitmap.getPixel(100, 80));
	}
}
