/*
 * Checks DeviceInfo against a display set by qualifiers to 720x1280 pixels at density 2.0 and 320
 * dpi. Most getters are compared with the platform's Display and DisplayMetrics. It also checks
 * the pixel and dp scaling, the device id fallback and the debug dump.
 */
package co.kr.belnoza.lib.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import co.kr.belnoza.lib.TestSupport;
import co.kr.belnoza.lib.helper.DebugHelper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DeviceInfoTest {

	private final Application application = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		// DeviceInfo reads the display when it is made, so it must be made again for these
		// qualifiers.
		TestSupport.resetSingletons();
	}

	@After
	public void tearDown() {
		// Restores the shared IS_DEBUG flag that the second test switches on.
		DebugHelper.IS_DEBUG = false;
	}

	@Test
	public void holdsTheDevicesDisplayAndScalesByIt() {
		DeviceInfo device = DeviceInfo.getInstance();
		Display display = ((WindowManager) application.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics metrics = application.getResources().getDisplayMetrics();

		assertEquals(720, device.getDisplayWidth());
		assertEquals(1280, device.getDisplayHeight());
		assertEquals(display.getDisplayId(), device.getDisplayId());
		assertEquals(display.getRotation(), device.getDisplayRotation());
		assertEquals(display.getOrientation(), device.getDisplayOrientation());
		assertEquals(display.getPixelFormat(), device.getDisplayPixelFormat());
		assertEquals(display.getRefreshRate(), device.getDisplayRefreshRate(), 0f);
		assertEquals(2.0f, device.getMetricsDensity(), 0f);
		assertEquals(320, device.getMetricsDensityDpi());
		assertEquals(720, device.getMetricsWidthPixels());
		assertEquals(1280, device.getMetricsHeightPixels());
		assertEquals(metrics.scaledDensity, device.getMetricsScaledDensity(), 0f);
		assertEquals(metrics.xdpi, device.getMetricsXdpi(), 0f);
		assertEquals(metrics.ydpi, device.getMetricsYdpi(), 0f);
		assertEquals("1.0", device.getAppVersionName());

		// 720/640 x 640/2.0 and 1280/960 x 960/2.0
		assertEquals(360, device.getPixelW(640));
		assertEquals(640, device.getPixelH(960));
		// 150 and 200 map onto each other in both directions, so the two conversions are inverses
		// here.
		assertEquals(200, device.getDPFromPixel(150));
		assertEquals(150, device.getPixelFromDP(200));
	}

	@Test
	public void theDeviceIdFallsBackToTheAndroidIdAndIsLogged() {
		// With no telephony id set, getDeviceID falls back to this ANDROID_ID.
		Settings.Secure.putString(application.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		DeviceInfo device = DeviceInfo.getInstance();
		assertEquals("a1b2c3", device.getDeviceID());
		// No phone number gives an empty string, not null.
		assertEquals("", device.getPhoneNumber());

		shadowOf((TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
		// The same instance now returns the telephony id, so getDeviceID reads it on every call
		// instead of keeping the first answer.
		assertEquals("356938035643809", device.getDeviceID());

		DebugHelper.IS_DEBUG = true;
		// The dump goes to the log under the class name and only appears with IS_DEBUG on.
		device.toStringHelper();
		String logged = ShadowLog.getLogsForTag(DeviceInfo.class.getName()).toString();
		assertTrue(logged.contains("_displayWidth : 720"));
		assertTrue(logged.contains("deviceID : 356938035643809"));
	}
}
