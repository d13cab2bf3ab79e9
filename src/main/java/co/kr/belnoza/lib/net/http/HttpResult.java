/*
 * Pairs the status code from HttpConnect with the body stream, or an error code with a null stream
 * when no answer came.
 */
package co.kr.belnoza.lib.net.http;

import java.io.InputStream;

/**
 * The status code of an answer and the stream of its body.
 */
public class HttpResult {

	private int statusCode;
	private InputStream inputStream;

	public HttpResult(int statusCode, InputStream inputStream) {
		this.statusCode = statusCode;
		this.inputStream = inputStream;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public InputStream getInputStream() {
		return inputStream;
	}
}
