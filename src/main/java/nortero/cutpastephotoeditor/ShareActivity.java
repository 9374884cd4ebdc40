package nortero.cutpastephotoeditor;

import android.app.Activity;

public class ShareActivity extends Activity {
}
