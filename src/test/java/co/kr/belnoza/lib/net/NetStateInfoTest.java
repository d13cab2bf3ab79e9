/*
 * Checks NetStateInfo against networks set on Robolectric's ConnectivityManager. With none set it
 * reports no network, no wifi and a null type. A connected wifi network is seen under its type
 * name. The airplane mode flag is read from system settings, and the local address is never a
 * loopback one.
 */
package co.kr.belnoza.lib.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;

@RunWith(RobolectricTestRunner.class)
public class NetStateInfoTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void aConnectedWifiNetworkIsSeenWithItsTypeName() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clearing both network types and the active network removes anything Robolectric sets up
		// by default.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(NetStateInfo.isNetworkConnected(context));
		assertFalse(NetStateInfo.wifiAvail(context));
		assertNull(NetStateInfo.connectType(context));

		// Arguments are detailed state, type, subtype 0, available and state, so this wifi network
		// counts as up.
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// The shadow leaves out the name that a device gives its networks.
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		// The network is set both per type and as active, so the per-type checks and the
		// active-network checks all see it.
		shadowOf(cm).setActiveNetworkInfo(wifi);

		assertTrue(NetStateInfo.wifiAvail(context));
		assertTrue(NetStateInfo.wifiConnected(context));
		// The mobile entry is still null, so it reads as not connected.
		assertFalse(NetStateInfo.mobileConnected(context));
		assertTrue(NetStateInfo.isNetworkConnected(context));
		assertEquals("WIFI", NetStateInfo.connectType(context));
	}

	@Test
	public void airplaneModeIsReadFromTheSetting() {
		// An unset setting counts as off; 1 turns it on and 0 turns it off again.
		assertFalse(NetStateInfo.isAirplaneMode(context));
		Settings.System.putInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1);
		assertTrue(NetStateInfo.isAirplaneMode(context));
		Settings.System.putInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0);
		assertFalse(NetStateInfo.isAirplaneMode(context));
	}

	@Test
	public void theLocalAddressIsNeverALoopbackOne() throws Exception {
		String address = NetStateInfo.getLocalIpAddress();
		// null is allowed when no address other than loopback is found.
		assertTrue(address == null || !InetAddress.getByName(address).isLoopbackAddress());
	}
}
