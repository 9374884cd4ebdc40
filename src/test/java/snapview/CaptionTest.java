/*
 * Robolectric tests for the caption bar and the exit dialog. The caption test adds a caption
 * through its editor, reopens it by tapping the bar, and drags the bar, including past the bottom.
 * It then checks the bar's darker background in the saved picture and that an empty caption hides
 * it. The exit test checks that the negative button keeps the editor and the positive one finishes
 * it.
 */
package snapview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.*;


import nortero.cutpastephotoeditor.MainActivity;
import nortero.cutpastephotoeditor.R;
import nortero.cutpastephotoeditor.TestSupport;
import util.AppState;
import util.FileHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CaptionTest {
	MainActivity a;
	FrameLayout frame;
	DragSnapView snap;
	TextView bar;

	@Test
	public void caption() throws Exception {
		FileHelper.selectedImagePath = null;
		a = TestSupport.start();
		frame = (FrameLayout) a.findViewById(R.id.canvasSticker);
		snap = (DragSnapView) a.findViewById(R.id.drag_snap_view);
		// The caption bar is the snap view's first child.
		bar = (TextView) snap.getChildAt(0);
		a.findViewById(R.id.lay10).performClick();
		TextSnapView ed = editor();
		// Opening the editor focuses its text field and shows the soft keyboard.
		assertTrue(ed.getChildAt(0).isFocused());
		assertTrue(shadowOf(a.getSystemService(InputMethodManager.class)).isSoftInputVisible());
		done(ed, "Hello", 200, "Hello");

		// Tapping the bar reopens the editor filled with the last text and opacity.
		ed = tap();
		assertEquals("Hello", ((EditText) ed.getChildAt(0)).getText().toString());
		assertEquals(200, ((SeekBar) ed.getChildAt(1)).getProgress());
		done(ed, "Hello", 90, "Hello");
		done(tap(), "Bye", 90, "Bye");

		float y = bar.getY();
		// A 60-pixel drag from inside the bar moves it by 60.
		TestSupport.drag(snap, 50, y + 10, 50, y + 70);
		assertEquals(y + 60, bar.getY(), 1);
		// Dragging far below the view clamps the bar so its bottom meets the view's bottom.
		TestSupport.drag(snap, 50, y + 70, 50, 2000);
		y = bar.getY();
		assertEquals(snap.getHeight(), y + bar.getHeight(), 1);

		a.findViewById(R.id.imagesave).performClick();
		TestSupport.settle();
		Bitmap b = AppState.savedBitmap;
		// The bar must darken the saved image: under it the red channel at column 2 is over 50
		// lower than at the top-left.
		assertTrue(Color.red(b.getPixel(2, (int) y + 3)) < Color.red(b.getPixel(2, 3)) - 50);

		// A caption of spaces becomes empty and hides the bar.
		done(tap(), " ", 90, "");
	}

	@Test
	public void exit() {
		a = TestSupport.start();
		a.onBackPressed();
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals(a.getString(R.string.dialog_exit_withoutsave), ((TextView) d.findViewById(android.R.id.message)).getText().toString());
		// button2 is the dialog's negative button, button1 its positive one.
		d.findViewById(android.R.id.button2).performClick();
		assertFalse(d.isShowing() || a.isFinishing());
		a.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
		assertTrue(a.isFinishing());
	}

	private TextSnapView editor() {
		TestSupport.settle();
		// The editor is expected as the frame's newest child, with the text field first and the
		// opacity bar second.
		return (TextSnapView) frame.getChildAt(frame.getChildCount() - 1);
	}

	private TextSnapView tap() {
		TestSupport.touch(snap, MotionEvent.ACTION_DOWN, 50, bar.getY() + 5);
		TestSupport.touch(snap, MotionEvent.ACTION_UP, 50, bar.getY() + 5);
		return editor();
	}

	/**
	 * Sets text and opacity, presses done, and then checks that the editor was removed. It also
	 * checks the bar's text, its background alpha, and that the bar is hidden only when the
	 * caption is empty.
	 */
	private void done(TextSnapView ed, String text, int alpha, String caption) {
		((EditText) ed.getChildAt(0)).setText(text);
		((SeekBar) ed.getChildAt(1)).setProgress(alpha);
		a.findViewById(R.id.lysnapdone).performClick();
		TestSupport.settle();
		assertNull(ed.getParent());
		assertEquals(caption.isEmpty() ? View.GONE : View.VISIBLE, snap.getVisibility());
		assertEquals(caption, bar.getText().toString());
		assertEquals(alpha, ((ColorDrawable) bar.getBackground()).getAlpha());
	}
}
