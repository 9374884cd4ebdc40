/*
 * Shows the image saved at AppState.savedFile and offers it to other apps as a JPEG stream through
 * a share chooser. AppState.savedFile must be set before this activity starts.
 */
package nortero.cutpastephotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import util.AppState;

public class ShareActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		((ImageView) findViewById(R.id.shareImage)).setImageBitmap(
				BitmapFactory.decodeFile(AppState.savedFile.getPath()));
	}

	public void share(View v) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/jpeg");
		// Passes a file URI built directly from savedFile, so the file must still exist when the
		// receiving app reads it.
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(AppState.savedFile));
		startActivity(Intent.createChooser(intent, "Share"));
	}
}
