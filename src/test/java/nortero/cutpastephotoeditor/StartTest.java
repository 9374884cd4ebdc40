package nortero.cutpastephotoeditor;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void editorStarts() throws Exception {
		MainActivity a = TestSupport.start();
		assertEquals(View.VISIBLE, a.findViewById(R.id.hscrollPhoto).getVisibility());
		TestSupport.screenshot(a, "start");
	}
}
