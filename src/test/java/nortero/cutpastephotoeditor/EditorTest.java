/*
 * Robolectric tests for the editor's image input and output. A shared image is read from a file
 * Uri and from a content Uri served by a stub provider. The tests also cover the gallery pick,
 * saving to JPEG and opening the share screen, and the back key closing a panel before asking to
 * leave. Static shared state is reset before each test because it outlives any single activity.
 */
package nortero.cutpastephotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import helper.AssetPaths;
import sticker.view.StickerCanvasView;
import util.AppState;
import util.FileHelper;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
	/**
	 * These fields are static and persist across tests in the same JVM, so each test clears them
	 * first.
	 */
	@Before
	public void reset() {
		FileHelper.selectedImagePath = null;
		AppState.backgroundBitmap = null;
		AppState.savedFile = null;
		AssetPaths.cutBitmap = null;
	}

	/**
	 * A solid 60 by 40 photo, so pixel (30,20) is its centre and carries the colour.
	 */
	private File photo(int color) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return TestSupport.photoFile(bitmap);
	}

	/**
	 * Loading finishes off the main thread, so both the shared bitmap and the view's drawable must
	 * be set before pixels are checked.
	 */
	private static Callable<Boolean> background(final MainActivity a) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return AppState.backgroundBitmap != null
						&& ((ImageView) a.findViewById(R.id.backImageview)).getDrawable() != null;
			}
		};
	}

	@Test
	public void startShowsSharedImageAndDefaultSticker() throws Exception {
		// A preset cut bitmap should become the one default sticker.
		AssetPaths.cutBitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
		Intent send = new Intent(Intent.ACTION_SEND).setType("image/png")
				.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo(Color.RED)));
		MainActivity a = TestSupport.start(send);
		TestSupport.waitFor(background(a));
		assertEquals(Color.RED, AppState.backgroundBitmap.getPixel(30, 20));
		assertEquals(View.VISIBLE, a.findViewById(R.id.hscrollPhoto).getVisibility());
		// The sticker appears only after the looper idles 600 ms, so the count is checked after
		// that.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(1, ((StickerCanvasView) a.findViewById(R.id.img_sticker_edit)).getStickers().size());
		TestSupport.screenshot(a, "start");
	}

	/**
	 * A stub provider that answers every query with one row holding the given path in whatever
	 * columns were asked for, so the one DATA column query gets that path.
	 */
	public static class Images extends ContentProvider {
		static String path;

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(columns);
			// The row has one value, which fits because the resolver requests a single column.
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String where, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String where, String[] args) {
			return 0;
		}
	}

	@Test
	public void sharedContentUriIsReadThroughItsDataColumn() throws Exception {
		Images.path = photo(Color.GREEN).getPath();
		// Registered under the authority test.images so the content Uri below reaches this
		// provider.
		Robolectric.setupContentProvider(Images.class, "test.images");
		MainActivity a = TestSupport.start(new Intent(Intent.ACTION_SEND).setType("image/png")
				.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://test.images/1")));
		TestSupport.waitFor(background(a));
		assertEquals(Color.GREEN, AppState.backgroundBitmap.getPixel(30, 20));
	}

	@Test
	public void galleryPickBecomesBackground() throws Exception {
		MainActivity a = TestSupport.start();
		a.findViewById(R.id.lyback1).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// The gallery pick is expected to use request code 101.
		assertEquals(101, pick.requestCode);
		shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(photo(Color.BLUE))));
		TestSupport.waitFor(background(a));
		assertEquals(Color.BLUE, AppState.backgroundBitmap.getPixel(30, 20));
	}

	@Test
	public void saveWritesJpegAndOpensShare() throws Exception {
		MainActivity a = TestSupport.start();
		View frame = a.findViewById(R.id.canvasSticker);
		a.findViewById(R.id.imagesave).performClick();
		TestSupport.settle();
		assertNotNull(AppState.savedBitmap);
		Bitmap saved = BitmapFactory.decodeFile(AppState.savedFile.getPath());
		// The saved JPEG must have the canvas frame's exact size.
		assertEquals(frame.getWidth(), saved.getWidth());
		assertEquals(frame.getHeight(), saved.getHeight());
		assertEquals(ShareActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// After opening the share screen the editor finishes.
		assertTrue(a.isFinishing());
	}

	@Test
	public void backClosesOpenPanelThenAsksToLeave() throws Exception {
		MainActivity a = TestSupport.start();
		a.findViewById(R.id.lay6).performClick();
		// The first back press only closes the open brush panel and shows the photo row again.
		a.onBackPressed();
		assertEquals(View.GONE, a.findViewById(R.id.viewBrushview).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.hscrollPhoto).getVisibility());
		// The second back press shows the exit dialog without finishing.
		a.onBackPressed();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(!a.isFinishing());
	}
}
