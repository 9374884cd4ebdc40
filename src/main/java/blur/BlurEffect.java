/*
 * Produces a box-blurred copy of a bitmap with a filter that runs in two passes. The first pass
 * averages along rows into a scratch array, and the second averages that array along columns back
 * into the pixel array, which becomes a new ARGB_8888 bitmap. The radius should be set before
 * getBlurredBitmap; at radius 0 the window is one pixel, so the pixels come out unchanged.
 */
package blur;

import android.graphics.Bitmap;

public class BlurEffect {
	private Bitmap source;
	private int radius;

	public BlurEffect(Bitmap source) {
		this.source = source;
	}

	public void setBlurRadius(int radius) {
		this.radius = radius;
	}

	public Bitmap getBlurredBitmap() {
		if (source == null) {
			return null;
		}
		int w = source.getWidth(), h = source.getHeight();
		int[] pixels = new int[w * h], rows = new int[w * h];
		source.getPixels(pixels, 0, w, 0, 0, w, h);
		// Row pass: one step within a line, w between lines. The column pass below swaps these,
		// with step w within a column and 1 between columns.
		boxBlur(pixels, rows, w, h, 1, w);
		boxBlur(rows, pixels, h, w, w, 1);
		return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
	}

	// Averages each pixel with the radius pixels on either side along lines of the given length.
	private void boxBlur(int[] in, int[] out, int length, int lines, int step, int lineStep) {
		// Window size. For example, radius 2 averages 5 pixels.
		int n = 2 * radius + 1;
		for (int j = 0; j < lines; j++) {
			int start = j * lineStep;
			int[] sum = new int[4];
			// Positions outside the line repeat the nearest edge pixel. With radius 2, the first
			// window of a line therefore sums pixel 0 three times, plus pixels 1 and 2.
			for (int i = -radius; i <= radius; i++) {
				add(sum, in[start + clamp(i, length) * step], 1);
			}
			for (int i = 0; i < length; i++) {
				int color = 0;
				for (int c = 0; c < 4; c++) {
					// Each 8-bit channel, alpha included, is averaged on its own and shifted back
					// into place. Integer division rounds down.
					color |= sum[c] / n << 8 * c;
				}
				out[start + i * step] = color;
				// Slides the window one pixel: it adds the pixel entering at i+radius+1 and drops
				// the one leaving at i-radius.
				add(sum, in[start + clamp(i + radius + 1, length) * step], 1);
				add(sum, in[start + clamp(i - radius, length) * step], -1);
			}
		}
	}

	private static void add(int[] sum, int color, int sign) {
		for (int c = 0; c < 4; c++) {
			sum[c] += sign * (color >>> 8 * c & 255);
		}
	}

	private static int clamp(int i, int length) {
		return Math.min(Math.max(i, 0), length - 1);
	}
}
