/*
 * Shared setup for the tests. It clears the library's singletons by reflection and starts or stops
 * a local HTTP server, pointing system properties at it. It also writes one-colour PNGs for the
 * server to serve.
 */
package co.kr.belnoza.lib;

import android.graphics.Bitmap;

import com.sun.net.httpserver.HttpServer;

import co.kr.belnoza.lib.helper.SharedPreferencesHelper;
import co.kr.belnoza.lib.info.DeviceInfo;
import co.kr.belnoza.lib.mgr.FileIOManager;
import co.kr.belnoza.lib.net.http.HttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

public class TestSupport {

	/**
	 * Robolectric gives each test a new Application; the library's singletons, made once per
	 * process on a device, are dropped so that they read the new one.
	 */
	public static void resetSingletons() throws Exception {
		reset(DeviceInfo.class, "instance");
		reset(FileIOManager.class, "instance");
		reset(SharedPreferencesHelper.class, "_instance");
		// This field is reachable directly, so no reflection is needed.
		HttpManager.instance = null;
	}

	/**
	 * Sets a static field to null; renaming a field in the library makes getDeclaredField throw
	 * here.
	 */
	private static void reset(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, null);
	}

	/**
	 * Starts the stand-in from stubs/ on a free port, serving images from folder, and points
	 * server.url and the HTTP proxy at it.
	 */
	public static HttpServer startStub(File folder) throws Exception {
		// Calls the static GameServerStub.start by reflection; port 0 lets the system pick a free
		// port, read back on the next line.
		HttpServer server = (HttpServer) Class.forName("GameServerStub").getMethod("start", int.class, String.class).invoke(null, 0, folder.getPath());
		String port = String.valueOf(server.getAddress().getPort());
		// HttpConnect appends its paths to this base, so the trailing slash is needed.
		System.setProperty("server.url", "http://127.0.0.1:" + port + "/Server_DeathGame/");
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", port);
		return server;
	}

	public static void stopStub(HttpServer server) {
		server.stop(0);
		// Clearing the properties returns later code to the library's own server address and a
		// direct connection.
		System.clearProperty("server.url");
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/** Writes a PNG of one colour, for the stand-in to serve. */
	public static void writeImage(File file, int width, int height, int color) throws Exception {
		// ARGB_8888 keeps the exact colour, and PNG is lossless, so a test can compare pixels
		// after a round trip.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
