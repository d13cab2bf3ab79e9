/*
 * Checks that NTImageView fetches an image by name from the local server, shows it and caches it
 * through FileIOManager. A second view then shows it from that cache once the host has lost it. A
 * name the host lacks leaves the view empty and caches nothing. The image is 5x7 and blue, so size
 * and colour prove which bitmap is shown.
 */
package co.kr.belnoza.lib.extend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import co.kr.belnoza.lib.TestSupport;
import co.kr.belnoza.lib.mgr.FileIOManager;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class NTImageViewTest {

	/**
	 * Gives each test a fresh folder for the server to serve images from.
	 */
	@Rule
	public TemporaryFolder images = new TemporaryFolder();
	private HttpServer server;

	@Before
	public void setUp() throws Exception {
		// Drops singletons bound to an earlier test's Application, so the cache check starts
		// empty.
		TestSupport.resetSingletons();
		TestSupport.writeImage(images.newFile("card.png"), 5, 7, Color.BLUE);
		server = TestSupport.startStub(images.getRoot());
		// Background work runs at once on the calling thread; only the finishing step waits for
		// the main looper to idle.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void tearDown() {
		TestSupport.stopStub(server);
	}

	private NTImageView show(String name) {
		NTImageView view = new NTImageView(RuntimeEnvironment.getApplication());
		view.setImageUrl(name);
		// Runs the finishing step that sets the drawable, so callers can read it straight away.
		shadowOf(Looper.getMainLooper()).idle();
		return view;
	}

	private void assertShowsTheCard(NTImageView view) {
		Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
		assertEquals(5, shown.getWidth());
		assertEquals(7, shown.getHeight());
		// The pixel at (2, 3) lies inside the 5x7 image.
		assertEquals(Color.BLUE, shown.getPixel(2, 3));
	}

	@Test
	public void anImageIsDownloadedShownAndCachedThenShownFromTheCache() {
		assertShowsTheCard(show("card"));
		assertTrue(FileIOManager.getInstance().isExistImage("card"));

		// The host no longer has it: only the cache can show it now.
		new File(images.getRoot(), "card.png").delete();
		// The file is gone, so this second view only passes if it reads the cached copy.
		assertShowsTheCard(show("card"));
	}

	@Test
	public void aNameTheHostLacksLeavesTheViewAsItWas() {
		// With no answer body the view keeps its null drawable.
		assertNull(show("missing").getDrawable());
		assertFalse(FileIOManager.getInstance().isExistImage("missing"));
	}
}
