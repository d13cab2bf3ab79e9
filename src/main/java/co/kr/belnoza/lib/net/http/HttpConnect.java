/*
 * Sends requests to the game server and hands back the answer, using one shared lazily created
 * instance. The public connect maps a numeric request type to a method and path. The private
 * connect opens an HttpURLConnection on the server base address plus that path and posts the
 * parameters for POST. It wraps the status and body stream in an HttpResult. Failures come back as
 * NET_EXCEPTION_ERROR rather than as thrown exceptions.
 */
package co.kr.belnoza.lib.net.http;

import co.kr.belnoza.lib.header.NetworkHeader;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpConnect {

	private static HttpConnect instance = null;

	public static HttpConnect getInstance() {
		if(instance == null) {
			instance = new HttpConnect();
		}

		return instance;
	}

	/**
	 * The system property server.url, when set, takes the place of the header's address.
	 */
	private String getServerUrl() {
		// The base and the path are joined as they stand, so the base must end where the path
		// expects; the tests set one ending in a slash.
		return System.getProperty("server.url", NetworkHeader.SERVER_MODE_REAL ? NetworkHeader.SERVER_REAL_URL : NetworkHeader.SERVER_DEV_URL);
	}

	public HttpResult connect(int netType, String postParams) {
		// Only type 0 is known; any other type returns NET_EXCEPTION_ERROR with a null stream and
		// opens no connection.
		switch(netType) {
		case 0 :
			return connect(NetworkHeader.HTTP_POST_METHOD, NetworkHeader.URL_TYPE_0, postParams);

		default :
			return new HttpResult(NetworkHeader.NET_EXCEPTION_ERROR, null);
		}
	}

	private HttpResult connect(int method, String url, String params) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(getServerUrl() + url).openConnection();
			connection.setConnectTimeout(NetworkHeader.HTTP_TIMEOUT);
			connection.setReadTimeout(NetworkHeader.HTTP_TIMEOUT);

			if(method == NetworkHeader.HTTP_POST_METHOD) {
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				OutputStream os = connection.getOutputStream();
				os.write(params.getBytes("UTF-8"));
				os.close();
			}

			int statusCode = connection.getResponseCode();
			// On 200 the body stream is returned, otherwise the error stream, which
			// HttpURLConnection may give as null when the server sent no body.
			return new HttpResult(statusCode, statusCode == HttpURLConnection.HTTP_OK ? connection.getInputStream() : connection.getErrorStream());
		} catch(Exception e) {
			e.printStackTrace();
			// Any failure, such as a refused connection or a timeout, gives NET_EXCEPTION_ERROR
			// with a null stream, so callers must check the code before reading.
			return new HttpResult(NetworkHeader.NET_EXCEPTION_ERROR, null);
		}
	}
}
