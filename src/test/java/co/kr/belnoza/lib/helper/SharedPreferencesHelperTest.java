/*
 * Checks that SharedPreferencesHelper stores and returns boolean, int, float, long and String
 * values. A missing key yields the caller's default. The last assertion reads the same value
 * through the platform's SharedPreferences under PREFERENCE_NAME, proving the write reached
 * storage.
 */
package co.kr.belnoza.lib.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import co.kr.belnoza.lib.TestSupport;
import co.kr.belnoza.lib.header.PreferencesKey;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesHelperTest {

	@Before
	public void setUp() throws Exception {
		// Makes the helper open preferences on this test's Application.
		TestSupport.resetSingletons();
	}

	@Test
	public void eachTypeRoundTripsAndAMissingKeyGivesTheDefault() {
		SharedPreferencesHelper prefs = SharedPreferencesHelper.getInstance();
		prefs.setBooleanData("sound", true);
		prefs.setIntegerData("score", 7);
		prefs.setFloatData("volume", 0.5f);
		// 1L << 40 is 1099511627776, beyond int range, so it only survives if stored as a long.
		prefs.setLongData("played", 1L << 40);
		prefs.setStringData("name", "player");

		assertTrue(prefs.getBooleanData("sound", false));
		assertEquals(7, prefs.getIntegerData("score", 0));
		assertEquals(0.5f, prefs.getFloatData("volume", 0f), 0f);
		assertEquals(1L << 40, prefs.getLongData("played", 0L));
		assertEquals("player", prefs.getStringData("name", null));
		// A missing key returns whatever default is passed in, whether false or none.
		assertFalse(prefs.getBooleanData("missing", false));
		assertEquals("none", prefs.getStringData("missing", "none"));
		// Committed to the app's own settings file.
		assertEquals(7, RuntimeEnvironment.getApplication().getSharedPreferences(PreferencesKey.PREFERENCE_NAME, 0).getInt("score", 0));
	}
}
