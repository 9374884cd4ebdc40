// Replacement for the obfuscated image loader (com.a.a.b.d): hands on to Universal Image Loader,
// which the app configures once (BaseActivity).
package com.a.a.b;

import android.widget.ImageView;

import com.a.a.b.f.c_2;
import com.nostra13.universalimageloader.core.ImageLoader;

public class d {
	private final ImageLoader loader = ImageLoader.getInstance();

	public void a(String uri, ImageView view) {
		loader.displayImage(uri, view);
	}

	public void a(String uri, c_2 listener) {
		loader.loadImage(uri, listener);
	}
}
