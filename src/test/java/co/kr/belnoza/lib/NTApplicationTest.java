/*
 * Checks that Robolectric starts NTApplication, as named in the manifest, and that getContext then
 * returns that same Application. An Application's own application context is itself, so assertSame
 * holds.
 */
package co.kr.belnoza.lib;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NTApplicationTest {

	@Test
	public void androidStartsTheManifestsApplicationAndItKeepsTheContext() {
		Application application = RuntimeEnvironment.getApplication();

		assertTrue(application instanceof NTApplication);
		assertSame(application, NTApplication.getContext());
	}
}
