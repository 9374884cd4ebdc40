/*
 * Editor for a caption: a text field above a seek bar from 0 to 255 that sets the alpha of the
 * field's black background. setSelectText loads an existing caption's text and alpha. The static
 * finishEditing hides the keyboard for the editor attached to a window and tells TextSnapListener
 * whether the text was cleared, kept with only its alpha changed, or replaced. style gives
 * DragSnapView's bar the same look.
 */
package snapview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class TextSnapView extends LinearLayout implements SeekBar.OnSeekBarChangeListener {
	public interface TextSnapListener {
		void onAlphaChanged(int alpha);
		void onTextEntered(CharSequence text, int alpha);
		void onCleared();
	}

	/**
	 * Set on attach and cleared on detach, so finishEditing acts on the editor on screen. Only the
	 * editor attached most recently is tracked.
	 */
	private static TextSnapView open;
	private TextSnapListener listener;
	private TextView selected;
	private EditText edit;
	private SeekBar seek;

	public TextSnapView(Context c) {
		super(c);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_VERTICAL);
		edit = new EditText(c);
		style(edit);
		seek = new SeekBar(c);
		seek.setMax(255);
		seek.setOnSeekBarChangeListener(this);
		// Set after the listener is attached, so onProgressChanged gives the field its starting
		// half-transparent background of alpha 128.
		seek.setProgress(128);
		addView(edit);
		addView(seek);
	}

	static void style(TextView t) {
		t.setTextColor(Color.WHITE);
		t.setTextSize(20);
		t.setGravity(Gravity.CENTER);
		// 12dp in pixels, truncated.
		int p = (int) (12 * t.getResources().getDisplayMetrics().density);
		t.setPadding(p, p, p, p);
	}

	public void setListener(TextSnapListener l) {
		listener = l;
	}

	public void setSelectText(TextView t) {
		selected = t;
		edit.setText(t.getText());
		edit.setSelection(edit.length());
		// The caption must already have a ColorDrawable background, such as the one
		// DragSnapView.setSnapAlpha sets through setBackgroundColor.
		seek.setProgress(((ColorDrawable) t.getBackground()).getAlpha());
	}

	public void showEditor() {
		// Deferred through the view's message queue so the field takes focus and asks for the
		// keyboard once it is on screen.
		post(new Runnable() {
			@Override
			public void run() {
				edit.requestFocus();
				keyboard().showSoftInput(edit, 0);
			}
		});
	}

	public static void finishEditing() {
		if (open != null) {
			open.finish();
		}
	}

	private void finish() {
		keyboard().hideSoftInputFromWindow(getWindowToken(), 0);
		String t = edit.getText().toString();
		int a = seek.getProgress();
		// Blank or whitespace-only text, such as "  ", counts as clearing. Text equal to the
		// selected caption reports only the alpha. With no caption selected, any text that is not
		// blank counts as new.
		if (t.trim().isEmpty()) {
			listener.onCleared();
		} else if (selected != null && t.equals(selected.getText().toString())) {
			listener.onAlphaChanged(a);
		} else {
			listener.onTextEntered(t, a);
		}
	}

	private InputMethodManager keyboard() {
		return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		open = this;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		open = null;
	}

	@Override
	public void onProgressChanged(SeekBar s, int progress, boolean fromUser) {
		// Only the alpha changes; setMax keeps progress between 0 and 255.
		edit.setBackgroundColor(Color.argb(progress, 0, 0, 0));
	}

	@Override
	public void onStartTrackingTouch(SeekBar s) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar s) {
	}
}
