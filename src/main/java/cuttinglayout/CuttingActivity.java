package cuttinglayout;

import android.app.Activity;

public class CuttingActivity extends Activity {
}
