/*
 * Runs the photo editor screen: a background image sits under a frame that holds a sticker canvas,
 * a draggable snap-text overlay and a brush overlay. Bottom buttons swap between panels
 * (background list, blur bar, brush tools, snap text) and open full-screen dialogs for emoji
 * stickers and styled text. The sticker dialog, the text dialog and the cutting screen's result
 * all end in addSticker, which pads a bitmap and places it, scaled and offset, on the
 * StickerCanvasView. Shared state lives in AppState statics: the loaded background bitmap feeds
 * the blur, cutBitmap becomes a sticker, and saving fills savedBitmap and savedFile before
 * ShareActivity opens. onCreate must call initViews first, so the views exist before the asset
 * lists load on background tasks. The canvas reports selection, removal and opacity requests back
 * through the StickerCallback methods.
 */
package nortero.cutpastephotoeditor;

import adapter.ActivityHelper;
import adapter.BackgroundAdapter;
import adapter.ColorAdapter;
import adapter.FontAdapter;
import adapter.StickerAdapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.os.AsyncTaskCompat;
import android.support.v7.widget.AppCompatSeekBar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import blur.BlurEffect;

import brusheffect.BrushPack;
import brusheffect.BrushResourceMap;
import brusheffect.OverlayBrushView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import cuttinglayout.CuttingActivity;

import helper.AssetPaths;
import helper.BitmapLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import listener.SelectionListener;

import model.BackgroundItem;
import model.ColorItem;
import model.FontItem;
import model.StickerItem;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import snapview.ConfirmDialog;
import snapview.DragSnapView;
import snapview.TextSnapView;

import sticker.control.ImageTransformPanel;
import sticker.control.StickerCallback;
import sticker.control.TabletUtils;
import sticker.model.Sticker;
import sticker.model.StickerEntry;
import sticker.model.TextSticker;
import sticker.view.StickerCanvasView;

import util.AppState;
import util.FileHelper;
import util.UriPathResolver;

import view.HorizontalListView;

/**
 * Acts as the SelectionListener that collects emoji picks from StickerAdapter and as the
 * StickerCallback that receives sticker canvas events.
 */
public class MainActivity extends BaseActivity implements SelectionListener,
		StickerCallback {

	/**
	 * View fields are looked up in initViews and stay null until then, so no listener may run
	 * before onCreate has called it.
	 */
	LinearLayout stickerButton, textButton,snapButton,blurButton,galleryButton,snapDone,cropButton,brushButton,patternDone,blurDone;
	ImageView saveButton;
	LinearLayout backgroundButton,brushTool1,brushTool2,brushTool3,brushTool4,brushTool5,brushTool6;
	ActivityHelper activityHelper;
	/**
	 * Asset paths of emojis ticked in the sticker dialog, in the order they were ticked; Done
	 * turns each one into a sticker.
	 */
	ArrayList<String> selectedEmojis = new ArrayList<String>();
	BackgroundAdapter backgroundAdapter;
	ColorAdapter colorAdapter;
	FontAdapter fontAdapter;
	StickerAdapter stickerAdapter;
	ImageView backgroundImage,doneButton,deleteButton,undoButton;
	HorizontalListView patternList;
	View backListPanel,blurPanel,snapPanel,brushPanel,opacityPanel;
	/**
	 * currentPath holds the file path of the image shown as the background, taken from
	 * FileHelper.selectedImagePath or from a gallery result.
	 */
	private String currentPath,screenName = "Main Activity";
	AppCompatSeekBar blurSeekBar,opacitySeekBar;
	FrameLayout stickerCanvasFrame;
	private DragSnapView dragSnapView;
	private TextSnapView snapTextView;
	private StickerCanvasView stickerCanvas;
	OverlayBrushView brushView;
	HorizontalScrollView photoScroll;
	BlurEffect blurEffect;
	/**
	 * colorList and fontList are replaced wholesale by their loaders, while backgroundList and
	 * both emoji lists are only appended to, once per onCreate.
	 */
	ArrayList<ColorItem> colorList;
	ArrayList<BackgroundItem> backgroundList = new ArrayList<>();
	ArrayList<FontItem> fontList;
	ArrayList<StickerItem> emojiList1 = new ArrayList<StickerItem>();
	ArrayList<StickerItem> emojiList2 = new ArrayList<StickerItem>();

	/**
	 * Transparent margin in pixels added on every side in addSticker; a 200x80 bitmap becomes
	 * 210x90.
	 */
	private int photoPadding = 5;
	/**
	 * Last text sticker that was selected, touched or removed; showOpacityPanel and
	 * onStickerConfirmed act on it, and onStickerRemoved clears it.
	 */
	private TextSticker selectedSticker;
	private ImageTransformPanel transformPanel;
	private BrushPack brushPack;

	/**
	 * Created with the activity on the main thread, so every runnable posted to it runs on the UI
	 * thread.
	 */
	private Handler handler = new Handler();
	/**
	 * Adds AssetPaths.cutBitmap as a plain sticker; initViews posts it with a delay.
	 */
	private Runnable defaultImageRunnable = new Runnable() {

		@Override
		public void run() {
			addSticker(AssetPaths.cutBitmap, false);
		}
	};

	/**
	 * Closes at most one open panel, then maps tools 1 to 6 to brush indices 0 to 5; for example
	 * brushTool3 selects brushPack.getBrush(2).
	 */
	OnClickListener brushToolListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Because of the else-if, when both panels are open only the blur panel closes on this
			// press.
			if (blurPanel.getVisibility() == View.VISIBLE) {
				blurPanel.setVisibility(View.GONE);
			} else if (backListPanel.getVisibility() == View.VISIBLE) {
				backListPanel.setVisibility(View.GONE);
			}

			if (v == brushTool1) {
				setBrushResources(brushPack.getBrush(0));
			} else if (v == brushTool2) {
				setBrushResources(brushPack.getBrush(1));
			} else if (v == brushTool3) {
				setBrushResources(brushPack.getBrush(2));
			} else if (v == brushTool4) {
				setBrushResources(brushPack.getBrush(3));
			} else if (v == brushTool5) {
				setBrushResources(brushPack.getBrush(4));
			} else if (v == brushTool6) {
				setBrushResources(brushPack.getBrush(5));
			}
		}
	};

	/**
	 * brushButton swaps the photo strip for the brush panel and starts drawing; doneButton
	 * finishes the drawing and swaps the panels back. Delete and undo act on the brush view in
	 * between.
	 */
	OnClickListener brushActionListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == brushButton) {
				photoScroll.setVisibility(View.GONE);
				brushPanel.setVisibility(View.VISIBLE);
				brushView.startDrawing();
			} else if (v == deleteButton) {
				brushView.clearDrawing();
			} else if (v == undoButton) {
				brushView.undo();
			} else if (v == doneButton) {
				brushView.finishDrawing();
				photoScroll.setVisibility(View.VISIBLE);
				brushPanel.setVisibility(View.GONE);
			}
		}
	};
	
	/**
	 * Opens CuttingActivity with request code 104; onActivityResult adds AssetPaths.cutBitmap as a
	 * sticker when that screen returns RESULT_OK.
	 */
	OnClickListener cropListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if(blurPanel.getVisibility() == View.VISIBLE)
			{
				blurPanel.setVisibility(View.GONE);	
			}
			if(backListPanel.getVisibility() == View.VISIBLE)
			{
				backListPanel.setVisibility(View.GONE);
			}
			
			Intent intent = new Intent(getApplicationContext(), CuttingActivity.class);
			intent.putExtra("getPhoto", "getPhoto");
			startActivityForResult(intent, 104);
		}
	};

	/**
	 * snapButton opens a new, empty snap text editor, while snapDone ends editing through the
	 * static TextSnapView.finishEditing.
	 */
	OnClickListener snapActionListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if(blurPanel.getVisibility() == View.VISIBLE)
			{
				blurPanel.setVisibility(View.GONE);
			}
			if(backListPanel.getVisibility() == View.VISIBLE)
			{
				backListPanel.setVisibility(View.GONE);
			}
			if (v == snapButton) {
				showSnapText(null);
			} else if (v == snapDone) {
				TextSnapView.finishEditing();
			}
			
		}
	};

	/**
	 * Forwards touches on the save button to the sticker canvas and returns false, so the event is
	 * not consumed and the save click listener still fires.
	 */
	OnTouchListener canvasTouchListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			stickerCanvas.onTouchEvent(event);
			return false;
		}
	};

	OnClickListener saveListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// executeParallel runs the task on the thread pool, so it does not wait behind the
			// serial asset-loading tasks started in onCreate.
			AsyncTaskCompat.executeParallel(new AsyncTask<Void, Void, Void>() {
				// Stays null whenever the save fails; onPostExecute uses that to choose between
				// the error toast and the share screen.
				private File file = null;
				// The canvas frame is captured through its drawing cache on the UI thread, when
				// the task is created, and kept in AppState.savedBitmap for the share screen.
				private Bitmap bitmap = AppState.savedBitmap = viewToBitmap(stickerCanvasFrame);

				@Override
				protected Void doInBackground(Void... params) {
					FileOutputStream out;
					try {
						// If creating, writing or closing the file fails, file is set back to
						// null, so the error toast shows and nothing is shared.
						file = FileHelper.createOutputFile();
						out = new FileOutputStream(file);
						// JPEG at quality 100, the highest setting; the format keeps no alpha, so
						// transparent areas of the capture are not preserved.
						if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
							file = null;
						}
						out.close();
					} catch (FileNotFoundException e) {
						file = null;
						e.printStackTrace();
					} catch (IOException e) {
						file = null;
						e.printStackTrace();
					}

					return null;
				}

				// Runs on the UI thread before doInBackground; the dialog it shows is closed by
				// CloseDialog in onPostExecute on both the success and failure paths.
				protected void onPreExecute() {
					super.onPreExecute();
					ShowDialog();
				};

				@Override
				protected void onPostExecute(Void result) {
					super.onPostExecute(result);
					if (file != null) {
						// The scan adds the new file to the media store. Its completion callback
						// does not run on the UI thread, so the toast and cache cleanup are posted
						// through runOnUiThread.
						MediaScannerConnection.scanFile(
								getApplicationContext(),
								new String[] { file.toString() }, null,
								new MediaScannerConnection.OnScanCompletedListener() {
									@Override
									public void onScanCompleted(String path,
																Uri uri) {
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												Toast.makeText(
														getApplicationContext(),
														"Saved Successfully", Toast.LENGTH_LONG)
														.show();
												deleteCache(getActivity());
											}
										});
									}
								});
					} else {
						Toast.makeText(getApplicationContext(),
								"Error while saving", Toast.LENGTH_LONG).show();
					}
					// The progress dialog closes and the share screen opens without waiting for
					// the scan. This activity finishes once the file is written.
					CloseDialog();
					if (file != null) {
						// Set before ShareActivity starts, together with AppState.savedBitmap
						// captured when the task was created.
						AppState.savedFile = file.getAbsoluteFile();
						Intent intent = new Intent(getActivity(), ShareActivity.class);
						startActivity(intent);
						finish();
					}
				}
			});
		}
	};

	/**
	 * True whenever the background source changes: at start, after a background pick and after a
	 * gallery pick. blurListener rebuilds BlurEffect while it is true and then clears it.
	 */
	private boolean firstLoad = true;

	/**
	 * The index i points into backgroundList, the same list handed to the adapter, so the tapped
	 * cell and the loaded asset path stay in step.
	 */
	AdapterView.OnItemClickListener backgroundItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int i,
								long l) {
			String bgName = backgroundList.get(i).path;
			Bitmap backBitmap = BitmapLoader.loadFromAssets(getResources(), bgName);
			backgroundImage.setImageBitmap(backBitmap);
			backgroundImage.invalidate();
			AppState.backgroundBitmap = backBitmap;
			// The next blur press rebuilds BlurEffect from the chosen background, as it does for
			// a new gallery image.
			firstLoad = true;
		}
	};

	/**
	 * Handles three buttons: the background button opens the pattern list, patternDone closes it
	 * and the gallery button starts an image pick.
	 */
	OnClickListener panelSwitchListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == backgroundButton) {
				if (blurPanel.getVisibility() == View.VISIBLE) {
					blurPanel.setVisibility(View.GONE);
				}
				photoScroll.setVisibility(View.GONE);
				backListPanel.setVisibility(View.VISIBLE);

				// A new adapter is built on every open, and the click listener and items are
				// attached again, so the list always reflects backgroundList as loaded.
				backgroundAdapter = new BackgroundAdapter(getActivity());
				patternList.setAdapter(backgroundAdapter);
				patternList.setOnItemClickListener(backgroundItemClickListener);
				backgroundAdapter.setItems(backgroundList);

				if (backListPanel.getVisibility() == View.GONE) {
					backListPanel.setVisibility(View.VISIBLE);
				}
			}else if(v == patternDone)
			{
				backListPanel.setVisibility(View.GONE);
				photoScroll.setVisibility(View.VISIBLE);
			}
			 else if (v == galleryButton) {
				// Request code 101; onActivityResult resolves the returned URI to a path and loads
				// it as the new background.
				Intent gallery = new Intent(Intent.ACTION_PICK,
						MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
				gallery.putExtra("gallery_image", FileHelper.selectedImagePath);
				gallery.setType("image/*");
				startActivityForResult(gallery, 101);
			}
		}
	};

	/**
	 * Opens the sticker dialog on the first emoji set; the dialog's own tabs switch between
	 * emojiList1 and emojiList2.
	 */
	OnClickListener emojiListener = new OnClickListener() {
		@Override
		public void onClick(View v) {

			if (blurPanel.getVisibility() == View.VISIBLE) {
				blurPanel.setVisibility(View.GONE);
			} else if (backListPanel.getVisibility() == View.VISIBLE) {
				backListPanel.setVisibility(View.GONE);
			}

			showStickerDialog(emojiList1);
 		}
	};
	/**
	 * blurDone restores the photo strip and hides the blur panel. blurButton toggles the panel and
	 * shows a blurred preview of the background.
	 */
	OnClickListener blurListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if(blurDone == v)
			{
				photoScroll.setVisibility(View.VISIBLE);
				if (blurPanel.getVisibility() == View.VISIBLE) {
					blurPanel.setVisibility(View.GONE);
				}	
			}else if(blurButton == v)
			{
				photoScroll.setVisibility(View.GONE);
				if (blurPanel.getVisibility() == View.VISIBLE) {
					blurPanel.setVisibility(View.GONE);
				} else {
					blurPanel.setVisibility(View.VISIBLE);
				}

				if (backListPanel.getVisibility() == View.VISIBLE) {
					backListPanel.setVisibility(View.GONE);
				}

				// The blur source is built from AppState.backgroundBitmap only on the first blur
				// after an image loads. After that, the same BlurEffect is reused until a newly
				// picked image or background sets firstLoad again.
				if (firstLoad) {
					blurEffect = new BlurEffect(AppState.backgroundBitmap);
					blurSeekBar.setProgress(30);
					blurEffect.setBlurRadius(30);
					firstLoad = false;
				}

				// Only the ImageView gets the blurred bitmap; AppState.backgroundBitmap stays
				// unblurred, so a rebuilt BlurEffect always starts from the sharp image.
				Bitmap blurPreview = blurEffect.getBlurredBitmap();
				backgroundImage.setImageBitmap(blurPreview);
			}
		}
	};

	/**
	 * Closes at most one open panel and opens the text dialog with the color palette.
	 */
	OnClickListener colorListener = new OnClickListener() {
		@Override
		public void onClick(View v) {

			if (blurPanel.getVisibility() == View.VISIBLE) {
				blurPanel.setVisibility(View.GONE);
			} else if (backListPanel.getVisibility() == View.VISIBLE) {
				backListPanel.setVisibility(View.GONE);
			}
			showTextDialog(colorList);
		}
	};

	/**
	 * Hides the soft keyboard for the window that holds the given view, using that view's window
	 * token and no flags.
	 */
	public static void hideKeyboard(Activity act, View view) {
		InputMethodManager inputMethodManager = (InputMethodManager) act
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(
				view.getApplicationWindowToken(), 0);
	}

	/**
	 * Text alignment cycles 0 (left) to 1 (center) to 2 (right) and back to 0. It is a field, so
	 * its value carries over from one text dialog to the next.
	 */
	int alignMode = 0;

	/**
	 * Builds the editor only when none is open. A non-null selected view means an existing snap
	 * text is being edited. Each callback shows dragSnapView again and calls removeSnapText, which
	 * nulls snapTextView so the next call builds a new editor.
	 */
	private void showSnapText(TextView selected) {
		if (snapTextView == null) {
			snapTextView = new TextSnapView(this);
			snapTextView.setListener(new TextSnapView.TextSnapListener() {

				@Override
				public void onAlphaChanged(int alpha) {
					dragSnapView.setVisibility(View.VISIBLE);
					dragSnapView.setSnapAlpha(alpha);
					removeSnapText();
				}

				@Override
				public void onTextEntered(CharSequence text, int alpha) {
					dragSnapView.setSnapText(text);
					dragSnapView.setVisibility(View.VISIBLE);
					dragSnapView.setSnapAlpha(alpha);
					dragSnapView.bringToFront();
					removeSnapText();
				}

				@Override
				public void onCleared() {
					dragSnapView.setVisibility(View.VISIBLE);
					dragSnapView.resetSnap();
					removeSnapText();
				}
			});
			if (selected != null) {
				snapTextView.setSelectText(selected);
			}
			snapTextView.showEditor();
			// The draggable snap view hides while the editor is attached; any of the three
			// listener callbacks makes it visible again.
			dragSnapView.setVisibility(View.GONE);
			
			stickerCanvasFrame.addView(snapTextView);
		}
	}

	/**
	 * Lists the asset folder's file names into FontItems. On an IOException the list stays an
	 * empty array, giving an empty fontList. The text dialog rebuilds each path as "fonts/" plus
	 * the name, so callers pass "fonts".
	 */
	private void loadFonts(String folder) {
		AssetManager mgr = getResources().getAssets();
		String[] list = new String[0];
		try {
			list = mgr.list(folder);
		} catch (IOException e) {
			e.printStackTrace();
		}
		fontList = new ArrayList<FontItem>();
		if (list != null) {
			for (int count = 0; count < list.length; count++) {
				FontItem f = new FontItem(list[count]);
				fontList.add(f);
			}
		}
	}

	/**
	 * Appends one BackgroundItem per asset file, with path set to directory plus file name; for
	 * example "backgroud/" and "b1.jpg" give "backgroud/b1.jpg", the form
	 * BitmapLoader.loadFromAssets receives. Names are sorted with FileNameComparator first, so
	 * list order is stable.
	 */
	private void loadBackgrounds(String folder, String directory,
								 ArrayList<BackgroundItem> backgrounds) {
		AssetManager mgr = getResources().getAssets();
		String[] list = new String[0];
		try {
			list = mgr.list(folder);
		} catch (IOException e) {
			e.printStackTrace();
		}

		Arrays.sort(list, new FileNameComparator());

		if (list != null) {
			for (int count = 0; count < list.length; count++) {
				BackgroundItem b = new BackgroundItem();
				b.path = directory + list[count];
				b.selected = false;
				backgrounds.add(b);
			}
		}
	}

	/**
	 * Builds a full-screen text dialog. Color, font and alignment choices go both to the EditText
	 * and to an off-screen TextView preview. Done turns the preview into a bitmap and adds it as a
	 * text sticker.
	 */
	private void showTextDialog(final ArrayList<ColorItem> colors) {
		final Dialog dialog = new Dialog(this);
		Window window = dialog.getWindow();

		// requestWindowFeature has to be called before setContentView, or the platform throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_font);
		window.setBackgroundDrawableResource(android.R.color.transparent);

		// Never attached to any layout; it only gathers text, color, font and gravity for the
		// bitmap made in the Done handler.
		final TextView preview = new TextView(this);
		RelativeLayout btnKeybord = (RelativeLayout) window
				.findViewById(R.id.rykeybord);
		RelativeLayout btnFontStyle = (RelativeLayout) window
				.findViewById(R.id.ryfontstyle);
		RelativeLayout btnFontcolor = (RelativeLayout) window
				.findViewById(R.id.ryfontcolor);
		RelativeLayout btnAligment = (RelativeLayout) window
				.findViewById(R.id.ryaligment);
		RelativeLayout btnDone = (RelativeLayout) window
				.findViewById(R.id.rydone);

		// Ripple backgrounds are applied only from Lollipop on, the first API level with ripple
		// drawables; older devices keep the layout's backgrounds.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			btnKeybord.setBackgroundResource(R.drawable.ripple_bg);
			btnFontStyle.setBackgroundResource(R.drawable.ripple_bg);
			btnFontcolor.setBackgroundResource(R.drawable.ripple_bg);
			btnAligment.setBackgroundResource(R.drawable.ripple_bg);
			btnDone.setBackgroundResource(R.drawable.ripple_bg);
		}

		final ImageView imgbtnAligment = (ImageView) window
				.findViewById(R.id.imgaligment);
		final LinearLayout lycolorlist = (LinearLayout) window
				.findViewById(R.id.lycolorlist);
		final EditText enterText = (EditText) window
				.findViewById(R.id.txtFont);

		// Grid View for Text Color
		GridView gvColorlist = (GridView) window.findViewById(R.id.gvcolorlist);
		colorAdapter = new ColorAdapter(getApplicationContext());
		gvColorlist.setAdapter(colorAdapter);

		// Grid View for Font List
		final LinearLayout lyFontList = (LinearLayout) window
				.findViewById(R.id.lyfontlist);
		GridView gvFontList = (GridView) window.findViewById(R.id.gvfontlist);
		fontAdapter = new FontAdapter(getApplicationContext());
		gvFontList.setAdapter(fontAdapter);

		enterText.requestFocus();
		// The 200 ms delay gives the dialog window time to appear and take focus before the
		// keyboard is requested for the field.
		enterText.postDelayed(new Runnable() {
			public void run() {
				InputMethodManager keyboard = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
				keyboard.showSoftInput(enterText, 0);
			}
		}, 200);

		gvColorlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Color.parseColor takes the "#RRGGBB" strings from loadColors and throws
				// IllegalArgumentException on any string it cannot parse.
				enterText.setTextColor(Color.parseColor(colors.get(position).color));
				preview.setTextColor(Color.parseColor(colors.get(position).color));
			}
		});

		// The position indexes fontList, the same list given to fontAdapter when the font grid
		// opens, so the tapped cell and the loaded font file match.
		gvFontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				enterText.setTypeface(Typeface.createFromAsset(getAssets(),
						"fonts/" + fontList.get(position).fileName));
				preview.setTypeface(Typeface.createFromAsset(getAssets(),
						"fonts/" + fontList.get(position).fileName));
			}
		});

		// Tapping the field closes the color and font grids and brings the keyboard back, as the
		// keyboard button below does.
		enterText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (lycolorlist.getVisibility() == View.VISIBLE) {
					lycolorlist.setVisibility(View.GONE);
				}
				if (lyFontList.getVisibility() == View.VISIBLE) {
					lyFontList.setVisibility(View.GONE);
				}
				enterText.requestFocus();
				InputMethodManager keyboard = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
				keyboard.showSoftInput(enterText, InputMethodManager.SHOW_IMPLICIT);
			}
		});

		btnKeybord.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (lycolorlist.getVisibility() == View.VISIBLE) {
					lycolorlist.setVisibility(View.GONE);
				}
				if (lyFontList.getVisibility() == View.VISIBLE) {
					lyFontList.setVisibility(View.GONE);
				}
				enterText.requestFocus();
				InputMethodManager keyboard = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
				keyboard.showSoftInput(enterText, InputMethodManager.SHOW_IMPLICIT);
			}
		});

		// Hides the keyboard, shows the color grid in place of the font grid and fills the adapter
		// on every press.
		btnFontcolor.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyboard(MainActivity.this, v);
				lycolorlist.setVisibility(View.VISIBLE);
				lyFontList.setVisibility(View.GONE);

				colorAdapter.setItems(colors);
			}
		});

		// Same as the color button, but for the font grid, filled from fontList.
		btnFontStyle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideKeyboard(MainActivity.this, v);
				lycolorlist.setVisibility(View.GONE);
				lyFontList.setVisibility(View.VISIBLE);

				fontAdapter.setItems(fontList);
			}
		});

		// Each press moves to the next alignment and sets the matching icon and gravity on both
		// the field and the preview.
		btnAligment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (alignMode == 0) {
					alignMode = 1;
					imgbtnAligment.setImageDrawable(getResources().getDrawable(
							R.mipmap.centerallignment));

					enterText.setGravity(Gravity.CENTER);
					preview.setGravity(Gravity.CENTER);
				} else if (alignMode == 1) {
					alignMode = 2;
					imgbtnAligment.setImageDrawable(getResources().getDrawable(
							R.mipmap.rightallignment));

					enterText.setGravity(Gravity.RIGHT);
					preview.setGravity(Gravity.RIGHT);
				} else if (alignMode == 2) {
					alignMode = 0;
					imgbtnAligment.setImageDrawable(getResources().getDrawable(
							R.mipmap.leftallignment));

					enterText.setGravity(Gravity.LEFT);
					preview.setGravity(Gravity.LEFT);
				}

			}
		});

		// Closes the snap panel and the keyboard, makes a sticker only from non-blank text, and
		// always dismisses the dialog.
		btnDone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (snapPanel.getVisibility() == View.VISIBLE) {
					snapPanel.setVisibility(View.GONE);
				}
				hideKeyboard(MainActivity.this, v);
				// Text that is empty or only whitespace after trim makes no sticker; the dialog
				// just closes.
				if (!TextUtils.isEmpty(enterText.getText().toString().trim())) {
					AppState.textAdded = true;
					preview.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));

					preview.setText(enterText.getText().toString());
					// setTextSize(float) uses scaled pixels, so 100 gives a large, sharp bitmap
					// that addSticker then scales down to a fraction of the frame width.
					preview.setTextSize(100);
					addSticker(loadBitmapFromView(preview), true);
				}
				dialog.dismiss();

			}
		});

		dialog.show();

		// The window is widened to fill the screen once the dialog has been shown.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(window.getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);
	}

	/**
	 * Same listing and sorting as loadBackgrounds, but builds StickerItems whose path is directory
	 * plus file name.
	 */
	private void loadStickers(String folder, String directory,
							  ArrayList<StickerItem> emojies) {
		AssetManager mgr = getResources().getAssets();
		String[] list = new String[0];
		try {
			list = mgr.list(folder);
		} catch (IOException e) {
			e.printStackTrace();
		}

		Arrays.sort(list, new FileNameComparator());

		if (list != null) {
			for (int count = 0; count < list.length; count++) {
				StickerItem b = new StickerItem();
				b.path = directory + list[count];
				b.selected = false;
				emojies.add(b);
			}
		}
	}

	/**
	 * Opens a full-screen emoji picker. The adapter receives this activity as its
	 * SelectionListener, so ticks land in selectedEmojis. Done adds one sticker per pick and then
	 * shows an interstitial if one is loaded.
	 */
	private void showStickerDialog(final ArrayList<StickerItem> emojies) {
		final Dialog dialog = new Dialog(this);
		Window window = dialog.getWindow();

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_sticker);
		window.setBackgroundDrawableResource(android.R.color.transparent);

		stickerAdapter = new StickerAdapter(getApplicationContext(), this);
		final GridView gvStickerList = (GridView) window
				.findViewById(R.id.gvStickerlist);
		gvStickerList.setAdapter(stickerAdapter);
		stickerAdapter.notifyDataSetChanged();

		final RelativeLayout ry1 = (RelativeLayout) window
				.findViewById(R.id.ryemoj1);
		final RelativeLayout ry2 = (RelativeLayout) window
				.findViewById(R.id.ryemoj2);
		final LinearLayout ryDone = (LinearLayout) window
				.findViewById(R.id.rydone);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			ry1.setBackgroundResource(R.drawable.ripple_bg);
			ry2.setBackgroundResource(R.drawable.ripple_bg);
			ryDone.setBackgroundResource(R.drawable.ripple_bg);
		}

		// Both tabs reuse the same adapter and only swap its item list, so selections are tracked
		// by asset path, not by tab.
		ry1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				gvStickerList.setAdapter(stickerAdapter);
				stickerAdapter.setItems(emojiList1);

				stickerAdapter.notifyDataSetChanged();
			}
		});
		ry2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				gvStickerList.setAdapter(stickerAdapter);
				stickerAdapter.setItems(emojiList2);
				stickerAdapter.notifyDataSetChanged();
			}
		});
		ryDone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stickers are added in the order they were ticked. Each one gets the same offset
				// in addSticker, so several picks stack on the same spot.
				for (int i = 0; i < selectedEmojis.size(); i++) {
					Bitmap bitmap = BitmapLoader.loadFromAssets(getResources(), selectedEmojis.get(i));
					addSticker(bitmap, false);
				}

				selectedEmojis.clear();
				stickerAdapter.clearSelection();
				dialog.dismiss();

				showInterstitialAd();
			}
		});

		// Selections are cleared on open too, so picks from a dialog closed without Done do not
		// carry over.
		stickerAdapter.setItems(emojies);
		selectedEmojis.clear();
		stickerAdapter.clearSelection();
		dialog.show();

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(window.getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);
	}

	/**
	 * Builds the interstitial with the ad unit id from resources. Closing an ad starts loading the
	 * next one, so a fresh ad can be ready for the next show.
	 */
	private InterstitialAd createInterstitialAd() {
		InterstitialAd interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.admobfull));
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {


			}

			@Override
			public void onAdClosed() {
				loadInterstitialAd();
			}
		});
		return interstitialAd;
	}

	/**
	 * Shows the ad only when one has finished loading; otherwise the call does nothing.
	 */
	private void showInterstitialAd() {
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
	}

	/**
	 * Needs interstitialAd to be set; onCreate creates it before the first call.
	 */
	private void loadInterstitialAd() {
		interstitialAd.loadAd(new AdRequest.Builder().build());
	}

	private InterstitialAd interstitialAd;

	/**
	 * Order matters: brushPack and dragSnapView are set before the listeners that use them, a
	 * shared image intent overrides FileHelper.selectedImagePath before it is read, and the
	 * default sticker is posted last.
	 */
	public void initViews() {

		brushPack = BrushPack.getInstance(this);
		dragSnapView = (DragSnapView) findViewById(R.id.drag_snap_view);
		
		stickerCanvas = (StickerCanvasView) findViewById(R.id.img_sticker_edit);
		
		// dragSnapView must already be assigned above, since this call sets its listener directly.
		setDragSnapListener(new DragSnapView.DragSnapListener() {

			
			@Override
			public void onSnapFinished() {
			}
			
			@Override
			public void onSnapTextClicked(TextView text) {
				showSnapText(text);
			}
		});
		
		
		backgroundButton = (LinearLayout) findViewById(R.id.lay1);
		cropButton = (LinearLayout) findViewById(R.id.lay2);
		stickerButton = (LinearLayout) findViewById(R.id.lay3);
		textButton = (LinearLayout) findViewById(R.id.lay4);
		blurButton = (LinearLayout) findViewById(R.id.lay5);
		snapButton = (LinearLayout) findViewById(R.id.lay10);	
		brushButton = (LinearLayout) findViewById(R.id.lay6);
		galleryButton = (LinearLayout) findViewById(R.id.lyback1);
		saveButton = (ImageView) findViewById(R.id.imagesave);
		patternList = (HorizontalListView) findViewById(R.id.listpattern);
		backgroundImage = (ImageView) findViewById(R.id.backImageview);
		stickerCanvasFrame = (FrameLayout) findViewById(R.id.canvasSticker);

		blurPanel = findViewById(R.id.viewBlurseekbar);
		backListPanel = findViewById(R.id.viewBackList);
		snapPanel = findViewById(R.id.viewSnapview);
		brushPanel = findViewById(R.id.viewBrushview);
		opacityPanel = findViewById(R.id.viewOpacity);
		photoScroll = (HorizontalScrollView) findViewById(R.id.hscrollPhoto);
		
		patternDone = (LinearLayout) findViewById(R.id.lypatterndone);
		snapDone = (LinearLayout)	findViewById(R.id.lysnapdone);
		blurDone = (LinearLayout) findViewById(R.id.lyblurdone);
		
		patternDone.setOnClickListener(panelSwitchListener);
		blurDone.setOnClickListener(blurListener);
		
		// The canvas is initialised before this activity is registered as its StickerCallback.
		stickerCanvas.init();
		stickerCanvas.setStickerCallBack(this);
		stickerCanvas.setVisibility(View.VISIBLE);

		brushView = (OverlayBrushView) findViewById(R.id.brush_pen_view);
		deleteButton = (ImageView) findViewById(R.id.imgDelete);
		doneButton = (ImageView) findViewById(R.id.imgDone);
		undoButton = (ImageView) findViewById(R.id.imgUndo);

		brushTool1 = (LinearLayout) findViewById(R.id.lybrush1);
		brushTool2 = (LinearLayout) findViewById(R.id.lybrush2);
		brushTool3 = (LinearLayout) findViewById(R.id.lybrush3);
		brushTool4 = (LinearLayout) findViewById(R.id.lybrush4);
		brushTool5 = (LinearLayout) findViewById(R.id.lybrush5);
		brushTool6 = (LinearLayout) findViewById(R.id.lybrush6);

		brushTool1.setOnClickListener(brushToolListener);
		brushTool2.setOnClickListener(brushToolListener);
		brushTool3.setOnClickListener(brushToolListener);
		brushTool4.setOnClickListener(brushToolListener);
		brushTool5.setOnClickListener(brushToolListener);
		brushTool6.setOnClickListener(brushToolListener);

		brushButton.setOnClickListener(brushActionListener);
		deleteButton.setOnClickListener(brushActionListener);
		doneButton.setOnClickListener(brushActionListener);
		undoButton.setOnClickListener(brushActionListener);

		blurSeekBar = (AppCompatSeekBar) findViewById(R.id.blurseekbar);
		opacitySeekBar = (AppCompatSeekBar) findViewById(R.id.opacity);
		activityHelper = new ActivityHelper(getActivity());

		// The blur is applied only when the thumb is released, not on every progress step. The bar
		// sits in the blur panel, which opens only through blurButton, and that press builds
		// blurEffect first.
		blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				blurEffect.setBlurRadius(seekBar.getProgress());
				backgroundImage.setImageBitmap(blurEffect.getBlurredBitmap());
				backgroundImage.invalidate();
			}
		});

		backgroundButton.setOnClickListener(panelSwitchListener);
		stickerButton.setOnClickListener(emojiListener);
		textButton.setOnClickListener(colorListener);
		blurButton.setOnClickListener(blurListener);
		cropButton.setOnClickListener(cropListener);
		snapButton.setOnClickListener(snapActionListener);
		snapDone.setOnClickListener(snapActionListener);
		galleryButton.setOnClickListener(panelSwitchListener);
		saveButton.setOnClickListener(saveListener);
		// This touch listener runs together with saveListener on the same button; see
		// canvasTouchListener.
		saveButton.setOnTouchListener(canvasTouchListener);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			backgroundButton.setBackgroundResource(R.drawable.ripple_bg);
			stickerButton.setBackgroundResource(R.drawable.ripple_bg);
			textButton.setBackgroundResource(R.drawable.ripple_bg);
			blurButton.setBackgroundResource(R.drawable.ripple_bg);
			snapButton.setBackgroundResource(R.drawable.ripple_bg);
			saveButton.setBackgroundResource(R.drawable.ripple_bg);
		}
		
		Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        // A share intent with a MIME type replaces FileHelper.selectedImagePath with the shared
        // image's path before the background is loaded below.
        if (Intent.ACTION_SEND.equals(action) && type != null){
        	handleSharedImage(intent);
        }
        try {
			currentPath = FileHelper.selectedImagePath;
			AppState.imagePath = currentPath;
            // displayImage shows the file at once, while loadImage decodes it again to fill the
            // AppState bitmaps when loading completes.
            imageLoader.displayImage("file:///" + currentPath,backgroundImage);
            imageLoader.loadImage("file:///" + currentPath,new SimpleImageLoadingListener(){
            	@Override
            	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            		// All four fields point to the same Bitmap object, so recycling any one of
            		// them recycles it for all.
            		AppState.backgroundBitmap = loadedImage;
            		AppState.originalBitmap = loadedImage;
            		AppState.sourceBitmap = loadedImage;
            		AppState.photoBitmap = loadedImage;
            	}
            });
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // When the keyboard shows, the snap panel with its done button takes the photo strip's
        // place; when it hides, the strip returns.
        KeyboardVisibilityEvent.setEventListener(getActivity(), 
        		new KeyboardVisibilityEventListener() {
			
			@Override
			public void onVisibilityChanged(boolean isShow) {
				
				if(isShow)
				{
					photoScroll.setVisibility(View.GONE);
					snapPanel.setVisibility(View.VISIBLE);
				}else
				{
					photoScroll.setVisibility(View.VISIBLE);
					snapPanel.setVisibility(View.GONE);
				}
			}
		});
        // The 500 ms delay gives the frame time to be laid out; addSticker sizes and places
        // stickers from the frame's width and height, which are zero before layout.
        new Handler().postDelayed(defaultImageRunnable, 500);
	}
	
	/**
	 * Resolves EXTRA_STREAM to a file path. With no stream, the existing
	 * FileHelper.selectedImagePath is kept.
	 */
	void handleSharedImage(Intent intent) {
	    Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
	    if (imageUri != null) {
	    	FileHelper.selectedImagePath = UriPathResolver.getPath(getApplicationContext(),imageUri);
	    }
	}

	/**
	 * Unfocuses existing text stickers, wraps the bitmap in a Sticker or TextSticker built from
	 * the frame width, pads it, scales it and offsets it, then adds it to the canvas. Any
	 * exception is printed and swallowed, and the finally block still refreshes the panels and the
	 * frame.
	 */
	public void addSticker(Bitmap sticker, boolean text) {

		try {

			List<StickerEntry> stickers = stickerCanvas.getStickers();
			// Only the sticker being added should be focused, so every text sticker already on the
			// canvas loses focus first.
			for (StickerEntry entry : stickers) {
				Sticker stick = entry.getSticker();
				if (stick instanceof TextSticker) {
					((TextSticker) stick).setFocused(false);
				}
			}

			Sticker bitSticker;
			if (text) {
				bitSticker = new TextSticker(stickerCanvasFrame.getWidth());
			} else {
				bitSticker = new Sticker(stickerCanvasFrame.getWidth());
			}

			// ARGB_4444 uses half the memory of ARGB_8888; for example a 200x80 source gives a
			// 210x90 padded bitmap.
			Bitmap padidngBitmap = Bitmap.createBitmap(
					sticker.getWidth() + photoPadding * 2,
					sticker.getHeight() + photoPadding * 2,
					Bitmap.Config.ARGB_4444);

			Canvas canvas = new Canvas(padidngBitmap);
			// Sets the anti-alias and bitmap-filter flags on every draw through this canvas and
			// clears none.
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
					Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
			canvas.drawBitmap(sticker, photoPadding, photoPadding, null);

			if (sticker.isRecycled()) {
				sticker.recycle();
			}

			bitSticker.setBitmap(padidngBitmap);
			bitSticker.setAlpha(255);
			bitSticker.setTextSticker(text);
			float scale;
			// The sticker is scaled to a third of the frame width on tablets and a fifth on
			// phones. With a frame 1080 wide and a sticker width of 216, a phone gets 1080/5/216 =
			// 1.0 and a tablet 1080/3/216 ≈ 1.67.
			if (TabletUtils.isTablet(getApplicationContext())) {
				scale = stickerCanvasFrame.getWidth() / 3f / bitSticker.getStickerWidth();
			} else {
				scale = stickerCanvasFrame.getWidth() / 5f / bitSticker.getStickerWidth();
			}

			// matrix stays the identity. The offset is a fifth of the frame on tablets and a third
			// on phones; a 1080x1440 phone frame puts the sticker at (360, 480).
			Matrix matrix = new Matrix();
			Matrix moveMatrix = new Matrix();
			Matrix scaleMatrix = new Matrix();

			scaleMatrix.postScale(scale, scale);

			if (TabletUtils.isTablet(getApplicationContext())) {
				moveMatrix.postTranslate(stickerCanvasFrame.getWidth() / 5f,
						stickerCanvasFrame.getHeight() / 5f);
			} else {
				moveMatrix.postTranslate(stickerCanvasFrame.getWidth() / 3f,
						stickerCanvasFrame.getHeight() / 3f);
			}

			stickerCanvas.addSticker(bitSticker, matrix, moveMatrix, scaleMatrix);

			if (stickerCanvas.getVisibility() != View.VISIBLE) {
				stickerCanvas.setVisibility(View.VISIBLE);
			}

			stickerCanvas.refresh();
			// Invalidation, focus and selection are posted so they run after the current message,
			// once the canvas has taken in the new sticker.
			handler.post(new Runnable() {
				@Override
				public void run() {
					stickerCanvas.invalidate();
					stickerCanvas.findFocus();
					stickerCanvas.setSelected(true);
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			updateTransformPanels();
			opacityPanel.setVisibility(View.INVISIBLE);
			stickerCanvasFrame.invalidate();
		}
	}

	public void setBrushResources(BrushResourceMap resourceMap) {
		brushView.setBrushResFoundMap(resourceMap);
	}

	/**
	 * The string is the asset path of the ticked item. Ticking adds it; unticking removes its
	 * first occurrence.
	 */
	@Override
	public void onSelectionChanged(String emoji, boolean selected) {
		if (selected) {
			selectedEmojis.add(emoji);
		} else {
			selectedEmojis.remove(emoji);
		}
	}

	public void setDragSnapListener(DragSnapView.DragSnapListener snapListener) {
		dragSnapView.setSnapListener(snapListener);
	}
	
	/**
	 * Switches the transform panel to text or image mode for the chosen sticker. selectedSticker
	 * changes only when the chosen sticker is a text sticker.
	 */
	@Override
	public void onStickerSelected(Sticker sticker) {
		transformPanel = stickerCanvas.getImageTransformPanel();
		if (sticker instanceof TextSticker) {
			selectedSticker = (TextSticker) sticker;
			transformPanel.setTextMode(true);
		} else {
			transformPanel.setTextMode(false);
		}

		// Hides the opacity panel for stickers without one; otherwise its visibility is left as it
		// was.
		if (!sticker.hasOpacityPanel()) {
			opacityPanel.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * Detaches the open snap text editor and forgets it, so the next showSnapText call builds a
	 * new one.
	 */
	public void removeSnapText() {
		
		if (snapTextView != null) {
			stickerCanvasFrame.removeView(snapTextView);
			snapTextView = null;
		}		
	}
	
	/**
	 * Sets the panel mode for the sticker that lost selection and closes the opacity panel.
	 */
	@Override
	public void onStickerDeselected(Sticker sticker) {
		transformPanel = stickerCanvas.getImageTransformPanel();
		if (sticker instanceof TextSticker) {
			transformPanel.setTextMode(true);
		} else {
			transformPanel.setTextMode(false);
		}

		// Removing the listener stops later bar movements from changing the alpha of the sticker
		// that was just deselected.
		opacitySeekBar.setOnSeekBarChangeListener(null);
		opacityPanel.setVisibility(View.INVISIBLE);
	}

	/**
	 * For text stickers, also records the touched sticker as selectedSticker and marks it active.
	 */
	@Override
	public void onStickerTouched(Sticker sticker) {
		transformPanel = stickerCanvas.getImageTransformPanel();
		if (sticker instanceof TextSticker) {
			transformPanel.setTextMode(true);
		} else {
			transformPanel.setTextMode(false);
		}
		if (sticker instanceof TextSticker) {
			selectedSticker = (TextSticker) sticker;
			((TextSticker) sticker).setActive(true);

			handler.post(new Runnable() {
				@Override
				public void run() {

				}
			});
		}

	}

	@Override
	public void onStickerIdle() {
	}

	/**
	 * Removes the sticker the canvas has marked for removal. For a text sticker, selectedSticker
	 * is cleared and the remaining text stickers lose focus. The touch result, opacity panel and
	 * frame are reset in a posted runnable.
	 */
	@Override
	public void onStickerRemoved() {
		Sticker sticker = stickerCanvas.getCurRemoveSticker();
		if (sticker instanceof TextSticker) {
			selectedSticker = (TextSticker) sticker;
			stickerCanvas.removeCurrentSticker();
			selectedSticker = null;
			List<StickerEntry> stickers = stickerCanvas.getStickers();
			for (StickerEntry entry : stickers) {
				Sticker stick = entry.getSticker();
				if (stick instanceof TextSticker) {
					((TextSticker) stick).setFocused(false);
				}
			}
		} else {
			stickerCanvas.removeCurrentSticker();
		}

		handler.post(new Runnable() {
			@Override
			public void run() {
				stickerCanvas.setTouchResult(false);
				opacityPanel.setVisibility(View.INVISIBLE);
				stickerCanvasFrame.invalidate();
			}
		});

		System.gc();
	}

	/**
	 * Uses GONE, not INVISIBLE, so the panel gives up its layout space.
	 */
	@Override
	public void hideOpacityPanel() {
		opacityPanel.setVisibility(View.GONE);
	}

	/**
	 * The listener is attached before setProgress, so that call also passes through it and writes
	 * the bar's value into the sticker. The bar starts at the sticker's current alpha.
	 */
	@Override
	public void showOpacityPanel() {
		opacitySeekBar.setOnSeekBarChangeListener(new StickerOpacityListener(selectedSticker));
		opacitySeekBar.setProgress(selectedSticker.getAlpha());
		opacityPanel.setVisibility(View.VISIBLE);
	}

	/**
	 * When the transform panel has flagged a copy and a text sticker is selected, its bitmap is
	 * added again as a plain, non-text sticker.
	 */
	@Override
	public void onStickerConfirmed() {
		if (transformPanel.copyRequested) {
			if (selectedSticker instanceof TextSticker) {
				addSticker(selectedSticker.getBitmap(), false);
			}
		}
	}

	/**
	 * Sets the panel mode once per sticker in canvas order, so the last sticker decides: [text,
	 * image] ends in image mode. An empty list or a null panel leaves the mode unchanged.
	 */
	public void updateTransformPanels() {
		transformPanel = stickerCanvas.getImageTransformPanel();
		List<StickerEntry> stickers = stickerCanvas.getStickers();
		if (transformPanel != null) {
			for (StickerEntry entry : stickers) {
				Sticker sticker = entry.getSticker();
				if (sticker instanceof TextSticker) {
					transformPanel.setTextMode(true);
				} else {
					transformPanel.setTextMode(false);
				}
			}
		}
	}
	
	/**
	 * Bound to one sticker when created, so moving the bar changes only that sticker's alpha, even
	 * after selection moves on, until the listener is replaced or removed.
	 */
	private class StickerOpacityListener implements
			SeekBar.OnSeekBarChangeListener {
		private Sticker sticker;
		
		public StickerOpacityListener(Sticker current) {
			sticker = current;
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// The bar's progress is used directly as the sticker alpha, and the canvas is redrawn
			// to show it.
			sticker.setAlpha(seekBar.getProgress());
			stickerCanvas.invalidate();
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}
	}

	/**
	 * Request 104 is the cutting screen and 101 the gallery pick. A gallery result updates only
	 * AppState.backgroundBitmap, unlike the start-up load, which sets four AppState bitmaps.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results for request codes 102 and 103 take no action here.
		if (requestCode == 102 || requestCode == 103) {
		}
		else if(requestCode == 104){
			if(resultCode == RESULT_OK)
			{
				addSticker(AssetPaths.cutBitmap, false);
			}
		}
		else if (requestCode == 101) {
			// Any exception while reading the result, such as from an intent with no data, is
			// printed and the current background is kept.
			try {
				Uri selectedImage = data.getData();
				
				currentPath = UriPathResolver.getPath(getApplicationContext(),
						selectedImage);
				imageLoader.displayImage("file:///" + currentPath, backgroundImage);
				
				imageLoader.loadImage("file:///" + currentPath,new SimpleImageLoadingListener(){
	            	@Override
	            	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	            		AppState.backgroundBitmap = loadedImage;
	            	}
	            });
				
				firstLoad = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Back closes the first open panel, checking brush, then blur, then the background list, and
	 * shows the photo strip again. With no panel open, it asks before leaving without saving.
	 */
	@Override
	public void onBackPressed() {
		if (brushPanel.getVisibility() == View.VISIBLE) {
			brushPanel.setVisibility(View.GONE);
			photoScroll.setVisibility(View.VISIBLE);
		} else if (blurPanel.getVisibility() == View.VISIBLE) {
			blurPanel.setVisibility(View.GONE);
			photoScroll.setVisibility(View.VISIBLE);
		}else if(backListPanel.getVisibility() == View.VISIBLE)
		{
			backListPanel.setVisibility(View.GONE);
			photoScroll.setVisibility(View.VISIBLE);
		}
		else {
			// Only the Yes button finishes the activity; No just closes the dialog.
			final ConfirmDialog dialog = new ConfirmDialog(getActivity());
			dialog.show();
			dialog.setMessage(R.string.dialog_exit_withoutsave);
			dialog.setPositiveButton(R.string.dialog_yes, new OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
					dialog.dismiss();
				}
			});
			dialog.setNegativeButton(R.string.dialog_no, new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}
	}

	/**
	 * Sets the layout, hides the keyboard on entry and lets the window resize for it, builds the
	 * views, starts loading an interstitial, and loads the palette, fonts, backgrounds and emoji
	 * lists in the background.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.activity_main);
		// With ADJUST_RESIZE the window shrinks when the keyboard appears, which the keyboard
		// visibility listener in initViews uses to swap in the snap panel.
		getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
								| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		initViews();
		
		interstitialAd = createInterstitialAd();
		loadInterstitialAd();
		showInterstitialAd();
		
		// Both tasks run one after the other on the serial executor. The second one's dialog
		// shows at once and closes after both, so no list is read while it is being filled.
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				// Fills colorList, fontList and backgroundList off the UI thread. The text dialog
				// and background list read them later.
				loadColors();
				loadFonts("fonts");
				
				loadBackgrounds("backgroud", "backgroud/", backgroundList);
				return null;
			}
		}.execute();
		
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				ShowDialog();
			}
			@Override
			protected Void doInBackground(Void... params) {
				loadStickers("emoji1", "emoji1/", emojiList1);
				loadStickers("emoji2", "emoji2/", emojiList2);
				return null;
			}
			@Override
			protected void onPostExecute(Void result) {
				CloseDialog();
			}
		}.execute();
	}
	
	/**
	 * initViews sets originalBitmap and sourceBitmap to the same Bitmap, so the isRecycled check
	 * keeps the second recycle from running on an already recycled bitmap. Garbage collection is
	 * then requested before the base class tears down.
	 */
	@Override
	protected void onDestroy() {
		if (AppState.originalBitmap != null && !AppState.originalBitmap.isRecycled()) {
			AppState.originalBitmap.recycle();
		}
		if (AppState.sourceBitmap != null && !AppState.sourceBitmap.isRecycled()) {
			AppState.sourceBitmap.recycle();
		}
		FileHelper.releaseImage(backgroundImage);
		System.gc();
		Runtime.getRuntime().gc();
		super.onDestroy();
	}

	/**
	 * Runs after onCreate, when initViews has set brushPack, and picks brush index 1 as the
	 * default.
	 */
	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		setBrushResources(brushPack.getBrush(1));
	}

	/**
	 * Turns on and builds the view's drawing cache and returns that cache bitmap, which belongs to
	 * the view and is not a copy.
	 */
	@Override
	public Bitmap viewToBitmap(View view) {
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		return view.getDrawingCache();
	}
	/**
	 * Replaces colorList with a fixed palette of "#RRGGBB" strings in runs of shades, each run
	 * going from its darkest shade to its lightest. List order is the order of cells in the text
	 * dialog's color grid.
	 */
	public void loadColors()
	{
		colorList = new ArrayList<ColorItem>();
		ColorItem c = new ColorItem("#B71C1C", false);
		colorList.add(c);

		c = new ColorItem("#C62828", false);
		colorList.add(c);

		c = new ColorItem("#D32F2F", false);
		colorList.add(c);

		c = new ColorItem("#E53935", false);
		colorList.add(c);

		c = new ColorItem("#F44336", false);
		colorList.add(c);

		c = new ColorItem("#EF5350", false);
		colorList.add(c);

		c = new ColorItem("#E57373", false);
		colorList.add(c);

		c = new ColorItem("#EF9A9A", false);
		colorList.add(c);

		c = new ColorItem("#880E4F", false);
		colorList.add(c);

		c = new ColorItem("#AD1457", false);
		colorList.add(c);

		c = new ColorItem("#C2185B", false);
		colorList.add(c);

		c = new ColorItem("#D81B60", false);
		colorList.add(c);

		c = new ColorItem("#E91E63", false);
		colorList.add(c);

		c = new ColorItem("#EC407A", false);
		colorList.add(c);

		c = new ColorItem("#F06292", false);
		colorList.add(c);

		c = new ColorItem("#F48FB1", false);
		colorList.add(c);

		c = new ColorItem("#4A148C", false);
		colorList.add(c);

		c = new ColorItem("#6A1B9A", false);
		colorList.add(c);

		c = new ColorItem("#7B1FA2", false);
		colorList.add(c);

		c = new ColorItem("#8E24AA", false);
		colorList.add(c);

		c = new ColorItem("#9C27B0", false);
		colorList.add(c);

		c = new ColorItem("#AB47BC", false);
		colorList.add(c);

		c = new ColorItem("#BA68C8", false);
		colorList.add(c);

		c = new ColorItem("#CE93D8", false);
		colorList.add(c);

		c = new ColorItem("#311B92", false);
		colorList.add(c);

		c = new ColorItem("#4527A0", false);
		colorList.add(c);

		c = new ColorItem("#512DA8", false);
		colorList.add(c);

		c = new ColorItem("#5E35B1", false);
		colorList.add(c);

		c = new ColorItem("#673AB7", false);
		colorList.add(c);

		c = new ColorItem("#7E57C2", false);
		colorList.add(c);

		c = new ColorItem("#9575CD", false);
		colorList.add(c);

		c = new ColorItem("#B39DDB", false);
		colorList.add(c);

		c = new ColorItem("#1A237E", false);
		colorList.add(c);

		c = new ColorItem("#283593", false);
		colorList.add(c);

		c = new ColorItem("#303F9F", false);
		colorList.add(c);

		c = new ColorItem("#3949AB", false);
		colorList.add(c);

		c = new ColorItem("#3F51B5", false);
		colorList.add(c);

		c = new ColorItem("#5C6BC0", false);
		colorList.add(c);

		c = new ColorItem("#7986CB", false);
		colorList.add(c);

		c = new ColorItem("#9FA8DA", false);
		colorList.add(c);

		c = new ColorItem("#0D47A1", false);
		colorList.add(c);

		c = new ColorItem("#1565C0", false);
		colorList.add(c);

		c = new ColorItem("#1976D2", false);
		colorList.add(c);

		c = new ColorItem("#1E88E5", false);
		colorList.add(c);

		c = new ColorItem("#2196F3", false);
		colorList.add(c);

		c = new ColorItem("#42A5F5", false);
		colorList.add(c);

		c = new ColorItem("#64B5F6", false);
		colorList.add(c);

		c = new ColorItem("#90CAF9", false);
		colorList.add(c);

		c = new ColorItem("#01579B", false);
		colorList.add(c);

		c = new ColorItem("#0277BD", false);
		colorList.add(c);

		c = new ColorItem("#0288D1", false);
		colorList.add(c);

		c = new ColorItem("#039BE5", false);
		colorList.add(c);

		c = new ColorItem("#03A9F4", false);
		colorList.add(c);

		c = new ColorItem("#29B6F6", false);
		colorList.add(c);

		c = new ColorItem("#4FC3F7", false);
		colorList.add(c);

		c = new ColorItem("#81D4FA", false);
		colorList.add(c);

		c = new ColorItem("#006064", false);
		colorList.add(c);

		c = new ColorItem("#00838F", false);
		colorList.add(c);

		c = new ColorItem("#0097A7", false);
		colorList.add(c);

		c = new ColorItem("#00ACC1", false);
		colorList.add(c);

		c = new ColorItem("#00BCD4", false);
		colorList.add(c);

		c = new ColorItem("#26C6DA", false);
		colorList.add(c);

		c = new ColorItem("#4DD0E1", false);
		colorList.add(c);

		c = new ColorItem("#80DEEA", false);
		colorList.add(c);

		c = new ColorItem("#004D40", false);
		colorList.add(c);

		c = new ColorItem("#00695C", false);
		colorList.add(c);

		c = new ColorItem("#00796B", false);
		colorList.add(c);

		c = new ColorItem("#00897B", false);
		colorList.add(c);

		c = new ColorItem("#009688", false);
		colorList.add(c);

		c = new ColorItem("#26A69A", false);
		colorList.add(c);

		c = new ColorItem("#4DB6AC", false);
		colorList.add(c);

		c = new ColorItem("#80CBC4", false);
		colorList.add(c);

		c = new ColorItem("#1B5E20", false);
		colorList.add(c);

		c = new ColorItem("#2E7D32", false);
		colorList.add(c);

		c = new ColorItem("#388E3C", false);
		colorList.add(c);

		c = new ColorItem("#43A047", false);
		colorList.add(c);

		c = new ColorItem("#4CAF50", false);
		colorList.add(c);

		c = new ColorItem("#66BB6A", false);
		colorList.add(c);

		c = new ColorItem("#81C784", false);
		colorList.add(c);

		c = new ColorItem("#A5D6A7", false);
		colorList.add(c);

		c = new ColorItem("#33691E", false);
		colorList.add(c);

		c = new ColorItem("#558B2F", false);
		colorList.add(c);

		c = new ColorItem("#689F38", false);
		colorList.add(c);

		c = new ColorItem("#7CB342", false);
		colorList.add(c);

		c = new ColorItem("#8BC34A", false);
		colorList.add(c);

		c = new ColorItem("#9CCC65", false);
		colorList.add(c);

		c = new ColorItem("#AED581", false);
		colorList.add(c);

		c = new ColorItem("#C5E1A5", false);
		colorList.add(c);

		c = new ColorItem("#827717", false);
		colorList.add(c);

		c = new ColorItem("#9E9D24", false);
		colorList.add(c);

		c = new ColorItem("#AFB42B", false);
		colorList.add(c);

		c = new ColorItem("#C0CA33", false);
		colorList.add(c);

		c = new ColorItem("#CDDC39", false);
		colorList.add(c);

		c = new ColorItem("#D4E157", false);
		colorList.add(c);

		c = new ColorItem("#DCE775", false);
		colorList.add(c);

		c = new ColorItem("#E6EE9C", false);
		colorList.add(c);

		c = new ColorItem("#F57F17", false);
		colorList.add(c);

		c = new ColorItem("#F9A825", false);
		colorList.add(c);

		c = new ColorItem("#FBC02D", false);
		colorList.add(c);

		c = new ColorItem("#FDD835", false);
		colorList.add(c);

		c = new ColorItem("#FFEB3B", false);
		colorList.add(c);

		c = new ColorItem("#FFEE58", false);
		colorList.add(c);

		c = new ColorItem("#FFF176", false);
		colorList.add(c);

		c = new ColorItem("#FFF59D", false);
		colorList.add(c);

		c = new ColorItem("#FF6F00", false);
		colorList.add(c);

		c = new ColorItem("#FF8F00", false);
		colorList.add(c);

		c = new ColorItem("#FFA000", false);
		colorList.add(c);

		c = new ColorItem("#FFB300", false);
		colorList.add(c);

		c = new ColorItem("#FFC107", false);
		colorList.add(c);

		c = new ColorItem("#FFCA28", false);
		colorList.add(c);

		c = new ColorItem("#FFD54F", false);
		colorList.add(c);

		c = new ColorItem("#FFE082", false);
		colorList.add(c);

		c = new ColorItem("#E65100", false);
		colorList.add(c);

		c = new ColorItem("#EF6C00", false);
		colorList.add(c);

		c = new ColorItem("#F57C00", false);
		colorList.add(c);

		c = new ColorItem("#FB8C00", false);
		colorList.add(c);

		c = new ColorItem("#FF9800", false);
		colorList.add(c);

		c = new ColorItem("#FFA726", false);
		colorList.add(c);

		c = new ColorItem("#FFB74D", false);
		colorList.add(c);

		c = new ColorItem("#FFCC80", false);
		colorList.add(c);

		c = new ColorItem("#BF360C", false);
		colorList.add(c);

		c = new ColorItem("#D84315", false);
		colorList.add(c);

		c = new ColorItem("#E64A19", false);
		colorList.add(c);

		c = new ColorItem("#F4511E", false);
		colorList.add(c);

		c = new ColorItem("#FF5722", false);
		colorList.add(c);

		c = new ColorItem("#FF7043", false);
		colorList.add(c);

		c = new ColorItem("#FF8A65", false);
		colorList.add(c);

		c = new ColorItem("#FFAB91", false);
		colorList.add(c);

		// The last run has seven shades, where each earlier run has eight.
		c = new ColorItem("#3E2723", false);
		colorList.add(c);

		c = new ColorItem("#4E342E", false);
		colorList.add(c);

		c = new ColorItem("#5D4037", false);
		colorList.add(c);

		c = new ColorItem("#6D4C41", false);
		colorList.add(c);

		c = new ColorItem("#795548", false);
		colorList.add(c);

		c = new ColorItem("#8D6E63", false);
		colorList.add(c);

		c = new ColorItem("#A1887F", false);
		colorList.add(c);
	}
}
