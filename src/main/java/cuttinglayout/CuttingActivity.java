/*
 * Shows a photo for tracing in a CutView and returns the cut piece to its caller. When started
 * with the getPhoto extra, it first opens the gallery picker. A cancelled pick, or one that does
 * not decode, closes the activity. done stores the piece in AssetPaths.cutBitmap and finishes with
 * RESULT_OK.
 */
package cuttinglayout;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import helper.AssetPaths;
import nortero.cutpastephotoeditor.R;
import util.UriPathResolver;

public class CuttingActivity extends Activity {

	private CutView cutView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cutting);
		cutView = (CutView) findViewById(R.id.cutView);
		// The check on savedInstanceState stops the picker from opening again when the activity is
		// recreated.
		if (savedInstanceState == null && getIntent().hasExtra("getPhoto")) {
			Intent pick = new Intent(Intent.ACTION_PICK);
			pick.setType("image/*");
			startActivityForResult(pick, 1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// data is read only when the result is RESULT_OK.
		Bitmap photo = resultCode == RESULT_OK ? BitmapFactory.decodeFile(
				UriPathResolver.getPath(this, data.getData())) : null;
		if (photo == null) {
			finish();
		} else {
			cutView.setImageBitmap(photo);
		}
	}

	public void done(View v) {
		Bitmap piece = cutView.cut();
		// A null piece, from an empty or off-photo outline, leaves the activity open so the user
		// can trace again.
		if (piece != null) {
			AssetPaths.cutBitmap = piece;
			setResult(RESULT_OK);
			finish();
		}
	}
}
