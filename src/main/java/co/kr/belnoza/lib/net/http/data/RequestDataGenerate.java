/*
 * Builds the form body for a request. Callers add entries to a key-to-value map, such as the
 * device and display values from phoneInfo, and getRequestParams joins them into a URL-encoded
 * query string. A new instance starts with an empty map, so using one instance per request keeps
 * out entries from earlier requests.
 */
package co.kr.belnoza.lib.net.http.data;

import co.kr.belnoza.lib.info.DeviceInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

public class RequestDataGenerate {
	private StringBuilder requestEntity = null;
	/**
	 * Keys are unique, so putting the same key twice keeps only the last value.
	 */
	private HashMap<String, String> paramsArray = null;

	public RequestDataGenerate() {
		requestEntity = new StringBuilder();
		paramsArray = new HashMap<String, String>();
	}

	public void commonHeader() {
		// 헤더에 존재해야 할 정보
	}

	public String getRequestEntity() {
		return requestEntity.toString();
	}

	/**
	 * Joins entries as key=value with "&" and no leading separator, each value URL-encoded as UTF-8
	 * form data. HashMap order is undefined, so
	 * {a=1, b=2} may give "a=1&b=2" or "b=2&a=1". An empty map gives "".
	 */
	public String getRequestParams() throws UnsupportedEncodingException {
		// Counts the entries written so far; every entry except the first is preceded by "&".
		int focus = 0;
		String key = "";
		String value = "";
		StringBuilder params = new StringBuilder();

		Iterator<String> iterator = paramsArray.keySet().iterator();
		while (iterator.hasNext()) {
			key = iterator.next();
			value = paramsArray.get(key);
			if (0 < focus) {
				params.append("&");
			}
			// Only the value is encoded and the key is written as it is; spaces become "+", so a
			// model "Galaxy S" gives modelName=Galaxy+S. A null value makes encode throw
			// NullPointerException.
			params.append(key).append("=").append(URLEncoder.encode(value, "UTF-8"));
			focus++;
		}

		return params.toString();
	}
	
	public void phoneInfo() {
		// 기종정보
		paramsArray.put("modelName", DeviceInfo.getInstance().getModelName());
		paramsArray.put("osName", DeviceInfo.getInstance().getOSName());
		// 화면정보
		paramsArray.put("displayId", String.valueOf(DeviceInfo.getInstance().getDisplayId()));
		// Numeric values go through String.valueOf, so a density of 2.0f is sent as "2.0" and an
		// int height of 1920 as "1920".
		paramsArray.put("displayHeight", String.valueOf(DeviceInfo.getInstance().getDisplayHeight()));
		paramsArray.put("displayWidth", String.valueOf(DeviceInfo.getInstance().getDisplayWidth()));
		paramsArray.put("displayOrientation", String.valueOf(DeviceInfo.getInstance().getDisplayOrientation()));
		paramsArray.put("displayPixelFormat", String.valueOf(DeviceInfo.getInstance().getDisplayPixelFormat()));
		paramsArray.put("displayRefreshRate", String.valueOf(DeviceInfo.getInstance().getDisplayRefreshRate()));
		paramsArray.put("displayRotation", String.valueOf(DeviceInfo.getInstance().getDisplayRotation()));
		paramsArray.put("metricsDensity", String.valueOf(DeviceInfo.getInstance().getMetricsDensity()));
		paramsArray.put("metricsDensityDpi", String.valueOf(DeviceInfo.getInstance().getMetricsDensityDpi()));
		paramsArray.put("metricsScaledDensity", String.valueOf(DeviceInfo.getInstance().getMetricsScaledDensity()));
		paramsArray.put("metricsWidthPixels", String.valueOf(DeviceInfo.getInstance().getMetricsWidthPixels()));
		paramsArray.put("metricsHeightPixels", String.valueOf(DeviceInfo.getInstance().getMetricsHeightPixels()));
		paramsArray.put("metricsXdpi", String.valueOf(DeviceInfo.getInstance().getMetricsXdpi()));
		paramsArray.put("metricsYdpi", String.valueOf(DeviceInfo.getInstance().getMetricsYdpi()));
	}
}
