/*
 * Checks that FileIOManager writes and reads byte data under Data/<name>.txt in the files folder.
 * It also stores bitmaps by name, reports whether one exists and returns null for names never
 * written.
 */
package co.kr.belnoza.lib.mgr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import co.kr.belnoza.lib.TestSupport;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FileIOManagerTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.resetSingletons();
	}

	@Test
	public void dataFilesAndImagesRoundTrip() {
		FileIOManager files = FileIOManager.getInstance();
		// Reading a name never written gives null, not an empty array.
		assertNull(files.readFile("save"));

		assertTrue(files.writeFile("save", "stage=3".getBytes()));
		assertArrayEquals("stage=3".getBytes(), files.readFile("save"));
		assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "Data/save.txt").isFile());

		Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		assertFalse(files.isExistImage("card"));
		assertTrue(files.writeFileImage("card", bitmap));
		// isExistImage turns true only after writeFileImage succeeds.
		assertTrue(files.isExistImage("card"));

		Bitmap read = files.readFileImage("card");
		assertEquals(4, read.getWidth());
		assertEquals(3, read.getHeight());
		// The pixel at (1, 1) lies inside the 4x3 image and keeps its red after the round trip.
		assertEquals(Color.RED, read.getPixel(1, 1));
		assertNull(files.readFileImage("missing"));
	}
}
