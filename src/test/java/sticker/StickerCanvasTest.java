/*
 * Robolectric tests for the sticker canvas: where a cut sticker is drawn, moving it, turning and
 * scaling it by its corner handle, deleting it, and the opacity and copy handles on a text
 * sticker. Positions come from mapping spots in the sticker's bitmap through its matrix, so they
 * follow the sticker wherever it has moved.
 */
package sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import helper.AssetPaths;
import nortero.cutpastephotoeditor.MainActivity;
import nortero.cutpastephotoeditor.R;
import nortero.cutpastephotoeditor.TestSupport;
import sticker.model.StickerEntry;
import sticker.view.StickerCanvasView;

@RunWith(RobolectricTestRunner.class)
public class StickerCanvasTest {
	MainActivity a;
	StickerCanvasView v;
	StickerEntry e;

	/**
	 * The cut bitmap is set before start, and the looper idles 600 ms so the default sticker gets
	 * added.
	 */
	void start(Bitmap cut) {
		AssetPaths.cutBitmap = cut;
		a = TestSupport.start();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		v = (StickerCanvasView) a.findViewById(R.id.img_sticker_edit);
	}

	Bitmap red() {
		Bitmap b = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.RED);
		return b;
	}

	/**
	 * Maps a spot given as fractions of the sticker bitmap, where (0,0) is top-left and (1,1)
	 * bottom-right, to view coordinates through the sticker's matrix.
	 */
	float[] at(float x, float y) {
		Bitmap b = e.getSticker().getBitmap();
		float[] p = {x * b.getWidth(), y * b.getHeight()};
		e.matrix.mapPoints(p);
		return p;
	}

	/**
	 * A zero-length drag: down, moves and up all on one point.
	 */
	void tap(float[] p) {
		TestSupport.drag(v, p[0], p[1], p[0], p[1]);
	}

	@Test
	public void drawnWherePlaced() throws Exception {
		start(red());
		int w = v.getWidth(), h = v.getHeight();
		float s = w / 5f / 110;
		Bitmap shot = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(shot));
		TestSupport.screenshot(a, "sticker");
		// A point inside the red sticker must be red, and one 20 pixels left of its placement at a
		// third of the width must be empty.
		assertEquals(Color.RED, shot.getPixel((int) (w / 3f + 55 * s), (int) (h / 3f + 30 * s)));
		assertEquals(0, shot.getPixel((int) (w / 3f - 20), (int) (h / 3f + 30 * s)));
	}

	@Test
	public void moveTurnDelete() {
		start(red());
		e = v.getStickers().get(0);
		float s0 = e.matrix.mapRadius(1);
		float[] c = at(.5f, .5f);
		TestSupport.drag(v, c[0], c[1], c[0] + 40, c[1] + 30);
		float[] m = at(.5f, .5f);
		assertEquals(c[0] + 40, m[0], .5f);
		assertEquals(c[1] + 30, m[1], .5f);
		float[] k = at(1, 1);
		// Target = centre + 2·(−dy, dx) for the corner's offset (dx, dy) from the centre, which
		// turns that offset 90 degrees and doubles it.
		float x = m[0] - 2 * (k[1] - m[1]), y = m[1] + 2 * (k[0] - m[0]);
		TestSupport.drag(v, k[0], k[1], x, y);
		float[] f = new float[9];
		e.matrix.getValues(f);
		// The matrix's first column then shows double scale and a 90-degree turn.
		assertEquals(2 * s0, Math.hypot(f[0], f[3]), .01);
		assertEquals(90, Math.toDegrees(Math.atan2(f[3], f[0])), .5);
		// The top-left handle deletes the sticker.
		tap(at(0, 0));
		assertTrue(v.getStickers().isEmpty());
	}

	@Test
	public void textOpacityAndCopy() {
		// No cut bitmap is set, so the text sticker is the only one.
		start(null);
		a.findViewById(R.id.lay4).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.txtFont)).setText("Hi");
		d.findViewById(R.id.rydone).performClick();
		TestSupport.settle();
		e = v.getStickers().get(0);
		View o = a.findViewById(R.id.viewOpacity);
		// The bottom-left handle toggles the opacity panel, which sets the sticker's alpha
		// directly.
		tap(at(0, 1));
		assertEquals(View.VISIBLE, o.getVisibility());
		((SeekBar) a.findViewById(R.id.opacity)).setProgress(100);
		assertEquals(100, e.getSticker().getAlpha());
		tap(at(0, 1));
		assertEquals(View.GONE, o.getVisibility());
		// The top-right handle adds a copy whose bitmap holds the original offset by 5 pixels in
		// each direction.
		tap(at(1, 0));
		assertEquals(2, v.getStickers().size());
		Bitmap b = e.getSticker().getBitmap();
		Bitmap c = v.getStickers().get(1).getSticker().getBitmap();
		assertTrue(Bitmap.createBitmap(c, 5, 5, b.getWidth(), b.getHeight()).sameAs(b));
	}
}
