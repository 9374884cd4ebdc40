/*
 * Robolectric tests that drive the editor's list panels by clicks: the background pattern row, the
 * emoji sticker grid and the text sticker dialog. They check the images, selection marks and
 * sticker counts that result.
 */
package adapter;

import static org.junit.Assert.*;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import helper.BitmapLoader;
import nortero.cutpastephotoeditor.MainActivity;
import nortero.cutpastephotoeditor.R;
import nortero.cutpastephotoeditor.TestSupport;
import sticker.view.StickerCanvasView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {
	/**
	 * JUnit makes a new instance per test, so each test starts its own editor.
	 */
	MainActivity a = TestSupport.start();

	/**
	 * Looks in the activity first, then in the latest dialog, because some panels live in dialogs.
	 * It settles afterwards so background work and posted UI updates finish before any assertion.
	 */
	View click(int id) {
		View v = a.findViewById(id);
		if (v == null) {
			v = ShadowDialog.getLatestDialog().findViewById(id);
		}
		v.performClick();
		TestSupport.settle();
		return v;
	}

	/**
	 * Reads a grid cell's background colour, where 0 means the cell is not marked.
	 */
	int mark(GridView g, int i) {
		return ((ColorDrawable) g.getChildAt(i).getBackground()).getColor();
	}

	int stickers() {
		return ((StickerCanvasView) a.findViewById(R.id.img_sticker_edit)).getStickers().size();
	}

	@Test
	public void patternBackground() throws Exception {
		click(R.id.lay1);
		ViewGroup row = (ViewGroup) ((ViewGroup) a.findViewById(R.id.listpattern)).getChildAt(0);
		ImageView back = (ImageView) a.findViewById(R.id.backImageview);
		// The three row entries load these asset names in order, and each click must put exactly
		// that bitmap, compared pixel by pixel, into the background view.
		String[] names = {"1", "2", "10"};
		assertEquals(3, row.getChildCount());
		for (int i = 0; i < 3; i++) {
			row.getChildAt(i).performClick();
			assertTrue(BitmapLoader.loadFromAssets(a.getResources(), "backgroud/" + names[i] + ".jpg")
					.sameAs(((BitmapDrawable) back.getDrawable()).getBitmap()));
		}
		click(R.id.lypatterndone);
		assertEquals(View.GONE, a.findViewById(R.id.viewBackList).getVisibility());
	}

	@Test
	public void emojiStickers() throws Exception {
		int n = stickers();
		click(R.id.lay3);
		click(R.id.ryemoj2);
		GridView g = (GridView) click(R.id.gvStickerlist);
		// Cell 1 is clicked twice, so the selection ends as cells 2 and 0 in click order. Each
		// cell maps to emoji2/(index+1).png, which gives the list asserted below.
		for (int i : new int[] {2, 1, 0, 1}) {
			g.getChildAt(i).performClick();
		}
		assertEquals(0, mark(g, 1));
		assertNotEquals(0, mark(g, 2));
		Field f = MainActivity.class.getDeclaredField("selectedEmojis");
		f.setAccessible(true);
		assertEquals("[emoji2/3.png, emoji2/1.png]", "" + f.get(a));
		click(R.id.rydone);
		// Done adds one sticker per selected emoji, so two here.
		assertEquals(n + 2, stickers());
		click(R.id.lay3);
		g = (GridView) click(R.id.gvStickerlist);
		// Reopening the grid shows every cell unmarked, so the selection was cleared.
		assertEquals(0, mark(g, 0) | mark(g, 1) | mark(g, 2));
	}

	@Test
	public void textSticker() throws Exception {
		int n = stickers();
		click(R.id.lay4);
		TextView text = (TextView) click(R.id.txtFont);
		text.setText("Hi");
		click(R.id.ryfontcolor);
		GridView g = (GridView) click(R.id.gvcolorlist);
		// The first colour cell is expected to give 0xFFB71C1C.
		g.performItemClick(g.getChildAt(0), 0, 0);
		assertEquals(0xFFB71C1C, text.getCurrentTextColor());
		click(R.id.ryfontstyle);
		g = (GridView) click(R.id.gvfontlist);
		Object font = text.getTypeface();
		g.performItemClick(g.getChildAt(1), 1, 1);
		assertNotSame(font, text.getTypeface());
		click(R.id.ryaligment);
		// The alignment button is pressed twice and must land on right alignment.
		click(R.id.ryaligment);
		assertEquals(Gravity.RIGHT, text.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
		click(R.id.rydone);
		assertEquals(n + 1, stickers());
		click(R.id.lay4);
		((TextView) click(R.id.txtFont)).setText("   ");
		click(R.id.rydone);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(n + 1, stickers());
	}
}
