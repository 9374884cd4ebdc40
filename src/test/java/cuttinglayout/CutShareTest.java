/*
 * Robolectric tests for the cutting screen and the share screen. A blue photo is fed to the
 * cutter's gallery pick, a triangle is traced over it, and the cut piece's size, fill and
 * transparency are checked, then that it returns as a sticker. The share test saves the canvas and
 * checks the send intent built from the saved file.
 */
package cuttinglayout;

import static android.app.Activity.*;
import static android.content.Intent.*;
import static android.view.MotionEvent.*;
import static nortero.cutpastephotoeditor.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import nortero.cutpastephotoeditor.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import sticker.view.StickerCanvasView;

@RunWith(RobolectricTestRunner.class)
public class CutShareTest {
	/**
	 * Starts the cutter, expects it to ask for a gallery pick first, and answers with a 100 by 100
	 * blue photo and the given result code.
	 */
	CuttingActivity picked(Intent in, int result) throws Exception {
		CuttingActivity a = Robolectric.buildActivity(CuttingActivity.class, in).setup().get();
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(ACTION_PICK, pick.getAction());
		Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.BLUE);
		shadowOf(a).receiveResult(pick, result,
				new Intent().setData(Uri.fromFile(photoFile(b))));
		return a;
	}

	@Test
	public void cut() throws Exception {
		MainActivity m = start();
		m.findViewById(R.id.lay2).performClick();
		Intent next = shadowOf(m).getNextStartedActivityForResult().intent;
		CuttingActivity a = picked(next, RESULT_OK);
		CutView v = a.findViewById(R.id.cutView);
		// Three image points, (20,20), (80,20) and (20,80), are mapped to view coordinates through
		// the cut view's matrix and touched as one down and two moves.
		float[] p = { 20, 20, 80, 20, 20, 80 };
		v.getImageMatrix().mapPoints(p);
		for (int i = 0; i < 6; i += 2) {
			touch(v, i == 0 ? ACTION_DOWN : ACTION_MOVE, p[i], p[i + 1]);
		}
		a.findViewById(R.id.cutDone).performClick();
		assertEquals(RESULT_OK, shadowOf(a).getResultCode());
		Bitmap piece = helper.AssetPaths.cutBitmap;
		// The piece spans about 60 pixels, from 20 to 80, within 2. Its (5,5) is image (25,25),
		// inside the triangle and blue. Its (55,55) is image (75,75), where 75+75 exceeds 100, so
		// it lies past the hypotenuse and is transparent.
		assertEquals(60, piece.getWidth(), 2);
		assertEquals(Color.BLUE, piece.getPixel(5, 5));
		assertEquals(0, Color.alpha(piece.getPixel(55, 55)));
		StickerCanvasView c = m.findViewById(R.id.img_sticker_edit);
		int n = c.getStickers().size();
		// Passing the result back to the editor adds one sticker.
		shadowOf(m).receiveResult(next, RESULT_OK, null);
		assertEquals(n + 1, c.getStickers().size());
	}

	@Test
	public void cutErrors() throws Exception {
		Intent in = new Intent().putExtra("getPhoto", "getPhoto");
		// A cancelled pick finishes the cutter.
		CuttingActivity a = picked(in, RESULT_CANCELED);
		assertTrue(a.isFinishing());
		a = picked(in, RESULT_OK);
		// A flat stroke along y 50 must not finish the cutter when done is pressed.
		drag(a.findViewById(R.id.cutView), 40, 50, 60, 50);
		a.findViewById(R.id.cutDone).performClick();
		assertFalse(a.isFinishing());
	}

	@Test
	public void share() {
		MainActivity m = start();
		m.findViewById(R.id.imagesave).performClick();
		settle();
		Intent next = shadowOf(m).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
		ShareActivity s = Robolectric.buildActivity(ShareActivity.class, next).setup().get();
		ImageView image = s.findViewById(R.id.shareImage);
		Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
		// The shared picture must be as wide as the editor canvas.
		assertEquals(m.findViewById(R.id.canvasSticker).getWidth(), shown.getWidth());
		s.findViewById(R.id.shareButton).performClick();
		// The share button starts a chooser whose wrapped intent is a JPEG send of the saved file.
		Intent send = shadowOf(s).getNextStartedActivity().getParcelableExtra(EXTRA_INTENT);
		assertEquals(ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		assertEquals(Uri.fromFile(util.AppState.savedFile), send.getParcelableExtra(EXTRA_STREAM));
	}
}
