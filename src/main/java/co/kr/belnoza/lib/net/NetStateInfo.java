/*
 * Static helpers that report whether airplane mode is on and whether the Wi-Fi, mobile or WiMAX
 * network is available or connected. They also return the active network's type name and a local
 * IP address. Each network query looks the network up through ConnectivityManager, logs what it
 * found through DebugHelper, and turns any exception into false, so a device without that network
 * type reads as unavailable rather than failing. The combined checks try Wi-Fi, then mobile, then
 * WiMAX, and no state is kept between calls.
 */
package co.kr.belnoza.lib.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import co.kr.belnoza.lib.helper.DebugHelper;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetStateInfo {

	public static boolean isAirplaneMode( Context context ){
		// The setting is an integer flag; an absent value reads as 0 (off) and any nonzero value
		// counts as on.
		return Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0;
	}

	/* wimax 연결 상태 조회 */
	public static boolean wimaxEnabled(Context context) {
		// getNetworkInfo returns null for a network type the device lacks, so the chained getState
		// would throw; the empty catch swallows that and only the logging is skipped.
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			DebugHelper.v(context, "wimax getState : "+cm.getNetworkInfo(ConnectivityManager.TYPE_WIMAX).getState());
			DebugHelper.v(context, "wimax getDetailedState : "+cm.getNetworkInfo(ConnectivityManager.TYPE_WIMAX).getDetailedState());

		} catch (Exception e) {

		}
		return false;
	}

	/* wifi 연결 상태 조회 */
	public static boolean wifiEnabled(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			DebugHelper.v(context, "wifi getState : "+cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState());
			DebugHelper.v(context, "wifi getDetailedState : " + cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getDetailedState());

		} catch (Exception e) {

		}

		return false;
	}

	/* mobile 연결 상태 조회 */
	public static boolean mobileEnabled(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			DebugHelper.v(context, "wifi getState : "+cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState());
			DebugHelper.v(context, "mobile getDetailedState : " + cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getDetailedState());

		} catch (Exception e) {

		}

		return false;
	}

	/* wimax network available */
	public static boolean wimaxAvail(Context context) {
		boolean bWimaxAvail = false;

		try {
			// isAvailable reports whether the network could be used, not whether it is connected;
			// wimaxConnected answers that.
			bWimaxAvail = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
					.getNetworkInfo(ConnectivityManager.TYPE_WIMAX).isAvailable();
			DebugHelper.v(context, "wimaxAvail : " + bWimaxAvail);

			// Called only to log the state and detailed state; its return value is ignored.
			wimaxEnabled(context);
		} catch(Exception e) {
			// A device without WiMAX gets here through a null NetworkInfo and reads as
			// unavailable.
			bWimaxAvail = false;
		}

		return bWimaxAvail;
	}


	/* wifi network available */
	public static boolean wifiAvail(Context context) {
		boolean bWifiAvail = false;

		try {
			bWifiAvail = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isAvailable();
			DebugHelper.v(context, "wifiAvail : " + bWifiAvail);

			wifiEnabled(context);
		} catch (Exception e) {
			bWifiAvail = false;
		}

		return bWifiAvail;
	}

	/* mobile network available */
	public static boolean mobileAvail(Context context) {
		boolean bMobileAvail = false;

		try {
			bMobileAvail = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isAvailable();
			DebugHelper.v(context, "isMobileAvail : " + bMobileAvail);

			mobileEnabled(context);
		} catch (Exception e) {
			bMobileAvail = false;
		}

		return bMobileAvail;
	}

	/* network available */
	@Deprecated
	public static boolean isNetworkAvail(Context context) {
		// The || short-circuits, so if Wi-Fi is available, mobile and WiMAX are never queried or
		// logged.
		return wifiAvail(context) || mobileAvail(context) || wimaxAvail(context);
	}



	/* wimax network connected */
	public static boolean wimaxConnected(Context context) {
		boolean bWimaxConnected = false;

		try {
			// isConnected is true only when a connection exists and data can pass; a network that
			// is available but idle gives false.
			bWimaxConnected = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
					.getNetworkInfo(ConnectivityManager.TYPE_WIMAX).isConnected();
			DebugHelper.v(context, "isWimaxConned : "+bWimaxConnected);
		} catch (Exception e) {
			bWimaxConnected = false;
		}

		return bWimaxConnected;
	}

	/* wifi network connected */
	public static boolean wifiConnected(Context context) {
		boolean bWifiConnected = false;

		try {
			bWifiConnected = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
			DebugHelper.v(context, "isWifiConned : "+bWifiConnected);
		} catch (Exception e) {
			bWifiConnected = false;
		}

		return bWifiConnected;
	}

	/* mobile network connected */
	public static boolean mobileConnected(Context context) {
		boolean bMobileConnected = false;

		try {
			bMobileConnected = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected();
			DebugHelper.v(context, "isMobileConned : "+bMobileConnected);
		}
		catch (Exception e) {
			bMobileConnected = false;
		}

		return bMobileConnected;
	}

	/* network connected */
	public static boolean isNetworkConnected(Context context) {
		// Same order and short-circuiting as isNetworkAvail; e.g. with Wi-Fi off and mobile
		// connected, Wi-Fi and mobile are queried and WiMAX is skipped.
		return wifiConnected(context) || mobileConnected(context) || wimaxConnected(context);
	}

	public static String connectType(Context context) {
		ConnectivityManager mConnMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mInfo = mConnMgr.getActiveNetworkInfo();
		// The active network is the one carrying default traffic; its type name is a string such
		// as "WIFI" or "MOBILE", and null means there is no active network.
		return (mInfo!=null) ? mInfo.getTypeName() : null;
	}

	/* first non-loopback address of any interface */
	public static String getLocalIpAddress() {

		try {
			// Interfaces and their addresses are walked in the order the platform enumerates them,
			// with no filter on address family, so the first non-loopback hit may be an IPv6
			// address as well as IPv4.
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (SocketException ex) {
			ex.printStackTrace();
		}

		// Reached when every address is loopback or the interface list could not be read.
		return null;
	}
}
