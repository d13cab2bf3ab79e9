package co.kr.belnoza.lib.net.http;

import co.kr.belnoza.lib.helper.DebugHelper;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class HttpController {

	private HttpResult result = null;
	BufferedReader reader = null;

	/**
	 * Must run before readByteArray or readBodyData, which read from the result stored here.
	 */
	public int connect(int netType, String postParams) {
		HttpConnect connect = HttpConnect.getInstance();
		result = connect.connect(netType, postParams);
		return result.getStatusCode();
	}

	public byte[] readByteArray() throws IOException {
		byte[] buffer = new byte[1024];
		int bytesRead = 0;
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		try {
			InputStream is = result.getInputStream();
			// Copies in 1024-byte chunks until end of stream. An IOException, as when the
			// connection drops, is passed on rather than returning a cut-off body.
			while((bytesRead=is.read(buffer)) != -1) {
				output.write(buffer, 0, bytesRead);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}

		return output.toByteArray();
	}

	public String readBodyData() throws IOException {
		reader = new BufferedReader(new InputStreamReader(result.getInputStream()));
		StringBuilder sb = new StringBuilder();
		String output = null;

		// readLine drops line terminators, so the lines are joined without newlines: "a\nb"
		// becomes "ab". A read error is passed on.
		while ((output = bufferRead()) != null) {
			sb.append(output);
		}
		DebugHelper.v("response", "["+sb.toString()+"]");

		return sb.toString();
	}


	private String bufferRead() throws IOException {
		String temp = null;

		try {
			temp = reader.readLine();
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}

		return temp;
	}

}
