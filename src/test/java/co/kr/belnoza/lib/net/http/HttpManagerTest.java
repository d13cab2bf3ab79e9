/*
 * Checks the request path from HttpManager.request through its HttpAsyncTask and HttpController to
 * the local server. A subclass of the manager records each NetworkEvent result. A successful
 * answer is stored as netType_<n> and toasts success. A missing server, a non-numeric type or a
 * body cut short give false and store nothing. Requests made while one is in flight queue in
 * netArray and start after it, and stopAll empties that queue.
 */
package co.kr.belnoza.lib.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import co.kr.belnoza.lib.TestSupport;
import co.kr.belnoza.lib.header.NetworkHeader;
import co.kr.belnoza.lib.mgr.FileIOManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {

	private final List<Boolean> results = new ArrayList<Boolean>();
	private HttpServer server;
	private HttpManager manager;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetSingletons();
		// The current folder is served, since these tests fetch no images.
		server = TestSupport.startStub(new File("."));
		// The manager as the app gets it, telling the test what each request ended in.
		manager = HttpManager.instance = new HttpManager() {
			// The subclass is installed as the shared instance, so requests made through it report
			// here; calling super keeps the manager's own toast.
			@Override
			public void NetworkEvent(boolean netResult, int type, int error) {
				results.add(netResult);
				super.NetworkEvent(netResult, type, error);
			}
		};
	}

	@After
	public void tearDown() {
		TestSupport.stopStub(server);
	}

	/** Waits for the request in flight, then runs its end on the main thread. */
	private void finish() throws Exception {
		// Without overrideExecutor the task runs on a real background thread, so the test waits up
		// to 10 seconds before idling the main looper for its finishing step.
		manager.asyncTask.get(10, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aRequestSendsTheDeviceInformationAndStoresTheAnswer() throws Exception {
		manager.request(NetworkHeader.NET_TYPE_0);
		finish();

		assertEquals(Arrays.asList(true), results);
		// The toast comes from the manager's NetworkEvent, reached through super.
		assertEquals("HttpAsyncTask onPostExecute Success", ShadowToast.getTextOfLatestToast());

		Map<String, String> sent = new HashMap<String, String>();
		// The server returns the posted body unchanged, so the stored answer holds the key=value
		// pairs the manager sent.
		for (String pair : new String(FileIOManager.getInstance().readFile("netType_0")).split("&"))
			sent.put(pair.split("=")[0], pair.split("=")[1]);
		DisplayMetrics metrics = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
		assertEquals(16, sent.size());
		assertEquals(Build.MODEL, sent.get("modelName"));
		assertEquals("Android", sent.get("osName"));
		assertEquals(String.valueOf(metrics.widthPixels), sent.get("displayWidth"));
		assertEquals(String.valueOf(metrics.heightPixels), sent.get("metricsHeightPixels"));
		assertEquals(String.valueOf(metrics.density), sent.get("metricsDensity"));
		assertEquals(String.valueOf(metrics.densityDpi), sent.get("metricsDensityDpi"));
	}

	@Test
	public void noServerOrANonNumericNetTypeIsAFailure() throws Exception {
		// With the server stopped, the connection fails and the event reports false.
		server.stop(0);
		manager.request(NetworkHeader.NET_TYPE_0);
		finish();
		// A type that is not a number also fails, again with false.
		manager.request("zero");
		finish();

		assertEquals(Arrays.asList(false, false), results);
		assertEquals("HttpAsyncTask onPostExecute Error", ShadowToast.getTextOfLatestToast());
		// Failed requests write no answer file, so reading it gives null.
		assertNull(FileIOManager.getInstance().readFile("netType_0"));
	}

	@Test
	public void anAnswerThatBreaksOffIsAFailureAndNotStored() throws Exception {
		// The connection drops after the first bytes of the body.
		server.createContext("/drop/", exchange -> {
			// A length of 0 sends a chunked body; the exception then closes the connection partway
			// through it.
			exchange.sendResponseHeaders(200, 0);
			exchange.getResponseBody().write("modelName=".getBytes());
			exchange.getResponseBody().flush();
			throw new IOException("dropped");
		});
		// The same base now leads to /drop/, so the manager's request lands on the handler above.
		System.setProperty("server.url", System.getProperty("server.url").replace("Server_DeathGame", "drop"));
		manager.request(NetworkHeader.NET_TYPE_0);
		finish();

		assertEquals(Arrays.asList(false), results);
		assertNull(FileIOManager.getInstance().readFile("netType_0"));
		HttpController http = new HttpController();
		// The status arrives before the body breaks, so connect still returns 200, and only
		// reading the body throws.
		assertEquals(200, http.connect(0, ""));
		assertThrows(IOException.class, http::readBodyData);
	}

	@Test
	public void aRequestMadeWhileOneIsInFlightGoesAfterIt() throws Exception {
		// The second request finds a task running, so it waits in netArray instead of replacing
		// asyncTask.
		manager.request(NetworkHeader.NET_TYPE_0);
		HttpAsyncTask first = manager.asyncTask;
		manager.request(NetworkHeader.NET_TYPE_0);
		assertSame(first, manager.asyncTask);
		assertEquals(1, manager.netArray.size());

		finish();
		// When the first task ends, the manager starts the queued request as a new task.
		assertNotSame(first, manager.asyncTask);
		finish();
		assertEquals(Arrays.asList(true, true), results);
	}

	@Test
	public void stopAllDropsTheWaitingRequests() throws Exception {
		manager.request(NetworkHeader.NET_TYPE_0);
		HttpAsyncTask first = manager.asyncTask;
		manager.request(NetworkHeader.NET_TYPE_0);
		// stopAll empties the queue, but the running task still finishes and reports true; no
		// second task starts.
		manager.stopAll();

		finish();
		assertSame(first, manager.asyncTask);
		assertEquals(Arrays.asList(true), results);
	}

	@Test
	public void readBodyDataGivesTheAnswerAsText() throws Exception {
		HttpController http = new HttpController();

		// connect returns the status code, and readBodyData reads the whole body as text; here
		// that is the posted string echoed back.
		assertEquals(200, http.connect(0, "score=10&stage=2"));
		assertEquals("score=10&stage=2", http.readBodyData());
	}
}
