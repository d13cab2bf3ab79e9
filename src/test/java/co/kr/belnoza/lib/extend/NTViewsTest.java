/*
 * Checks that NTFrameLayout, NTTextView and NTImageView each rescale their layout on the first
 * window focus gain. The qualifiers give a 720x1280 display at density 2.0. Each view starts at
 * 320x96 with margins of 64 and 96 and ends at 180x64 with margins 36 and 64.
 */
package co.kr.belnoza.lib.extend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import co.kr.belnoza.lib.TestSupport;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NTViewsTest {

	@Test
	public void eachViewScalesItsLayoutOnItsFirstWindowFocusOnly() throws Exception {
		// DeviceInfo must read this test's display, not one made for an earlier test.
		TestSupport.resetSingletons();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout parent = new FrameLayout(activity);
		NTTextView text = new NTTextView(activity);
		View[] views = { new NTFrameLayout(activity), text, new NTImageView(activity) };
		for (View view : views) {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(320, 96);
			params.setMargins(64, 96, 0, 0);
			parent.addView(view, params);
		}
		activity.setContentView(parent);
		shadowOf(Looper.getMainLooper()).idle();

		for (View view : views) {
			// Gaining, losing and regaining focus shows that the second gain leaves the already
			// scaled values alone.
			view.onWindowFocusChanged(true);
			view.onWindowFocusChanged(false);
			view.onWindowFocusChanged(true);

			// On a 720x1280 display at density 2.0: x and width by 720/640/2, y and height by 1280/960/2.
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
			// 320 x 720/640/2 = 180; the height is 96 x 1280/960/2 = 64, and the margins are 64 x
			// 720/640/2 = 36 and 96 x 1280/960/2 = 64.
			assertEquals(180, params.width);
			assertEquals(64, params.height);
			assertEquals(36, params.leftMargin);
			assertEquals(64, params.topMargin);
		}
		assertEquals(58f, text.getTextSize(), 0f);
	}
}
