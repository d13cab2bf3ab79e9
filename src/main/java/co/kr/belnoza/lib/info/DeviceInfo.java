/*
 * Reads the default display's size, rotation and screen metrics into fields once, when the single
 * lazily created instance is built from the application context, and returns them through getters.
 * The pixel/DP helpers scale by those stored values, so after a rotation or configuration change
 * they keep the old values until initDeviceInfo runs again. Telephony, package, build and
 * runtime-memory queries are not stored; each call asks the system again. toStringHelper writes
 * everything to the debug log.
 */
package co.kr.belnoza.lib.info;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import co.kr.belnoza.lib.NTApplication;
import co.kr.belnoza.lib.helper.DebugHelper;

public class DeviceInfo {

	/**
	 * The log tag is the runtime class name, read for each instance.
	 */
	private final String TAG_CLASS = this.getClass().getName();
	
	Context context;

	// Display
	private int displayId;
	private int displayHeight;
	private int displayWidth;
	private int displayRotation;
	private int displayOrientation;
	private int displayPixelFormat;
	private float displayRefreshRate;

	// Metrics
	private float metricsDensity;
	private int metricsHeightPixels;
	private float metricsScaledDensity;
	private int metricsWidthPixels;
	private int metricsDensityDpi;
	private float metricsXdpi;
	private float metricsYdpi;
	
	private final float	DEFAULT_HDIP_DENSITY_SCALE 	= 1.5f;
	
	private final float SCREEN_MAX_W				= 640f;
	private final float SCREEN_MAX_H				= 960f;

	private static DeviceInfo instance = null;

	/**
	 * Created on the first call and reused after that. NTApplication's context must be ready by
	 * then, because the constructor reads the display immediately.
	 */
	public static DeviceInfo getInstance() {
		if (instance == null) {
			instance = new DeviceInfo();
		}
		return instance;
	}

	private DeviceInfo() {

		context = NTApplication.getContext();
		initDeviceInfo();
	}

	/**
	 * Overwrites every display and metrics field from the current default display. It is public so
	 * callers can refresh the stored values, for example after a rotation.
	 */
	public void initDeviceInfo() {

		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		displayId = display.getDisplayId();
		displayHeight = display.getHeight();
		displayWidth = display.getWidth();
		displayRotation = display.getRotation();
		displayOrientation = display.getOrientation();
		displayPixelFormat = display.getPixelFormat();
		displayRefreshRate = display.getRefreshRate();

		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		metricsDensity = metrics.density;
		metricsHeightPixels = metrics.heightPixels;
		metricsScaledDensity = metrics.scaledDensity;
		metricsWidthPixels = metrics.widthPixels;
		metricsDensityDpi = metrics.densityDpi;
		metricsXdpi = metrics.xdpi;
		metricsYdpi = metrics.ydpi;
	}

	/**
	 * Logs each stored field, then the model, device ID, phone number and SIM serial. The last
	 * three go through the telephony getters below, so every call queries TelephonyManager.
	 */
	public void toStringHelper() {
		
		DebugHelper.START_FUNC();

		// display
		DebugHelper.v(TAG_CLASS, "_displayId : " + displayId);
		DebugHelper.v(TAG_CLASS, "_displayWidth : " + displayWidth);
		DebugHelper.v(TAG_CLASS, "_displayHeight : " + displayHeight);
		DebugHelper.v(TAG_CLASS, "_displayRotaion : " + displayRotation);
		DebugHelper.v(TAG_CLASS, "_displayOrientation : " + displayOrientation);
		DebugHelper.v(TAG_CLASS, "_displayPixelFormat : " + displayPixelFormat);
		DebugHelper.v(TAG_CLASS, "_displayRefreshRate : " + displayRefreshRate);

		// metrics
		DebugHelper.v(TAG_CLASS, "_metricsDensity : " + metricsDensity);
		DebugHelper.v(TAG_CLASS, "_metricsHeightPixels : " + metricsHeightPixels);
		DebugHelper.v(TAG_CLASS, "_metricsScaledDensity : " + metricsScaledDensity);
		DebugHelper.v(TAG_CLASS, "_metricsWidthPixels : " + metricsWidthPixels);
		DebugHelper.v(TAG_CLASS, "_metricsDensityDpi : " + metricsDensityDpi);
		DebugHelper.v(TAG_CLASS, "_metricsXdpi : " + metricsXdpi);
		DebugHelper.v(TAG_CLASS, "_metricsYdpi : " + metricsYdpi);

		// etc
		DebugHelper.v(TAG_CLASS, "modelName : " + getModelName());
		DebugHelper.v(TAG_CLASS, "deviceID : " + getDeviceID());
		DebugHelper.v(TAG_CLASS, "phoneNumber : " + getPhoneNumber());
		DebugHelper.v(TAG_CLASS, "serialNumber : " + getSerialNumber());
		
		DebugHelper.END_FUNC();
	}

	/**
	 * Scales DP by the ratio of the stored display width to a 640-pixel reference, then divides by
	 * density. Both divisions are floating point and the cast truncates. Example: width 1080,
	 * density 3.0 and DP 300 give 1.6875 × 100 = 168.75, returned as 168.
	 */
	public int getPixelW(int DP) {

		return (int) ((displayWidth / SCREEN_MAX_W) * (DP / metricsDensity));
	}

	/**
	 * Same as getPixelW, but uses the height and a 960-pixel reference. Height 1920, density 3.0
	 * and DP 300 give 2 × 100 = 200.
	 */
	public int getPixelH(int DP) {

		return (int) ((displayHeight / SCREEN_MAX_H) * (DP / metricsDensity));
	}

	/**
	 * Rescales a value from the 1.5 density base to the device density, the inverse of
	 * getPixelFromDP. Pixel 150 at density 3.0 gives 100 × 3 = 300. At density 1.5 the value is
	 * unchanged apart from truncation.
	 */
	public int getDPFromPixel(int pixel) {

		return (int) ((pixel / DEFAULT_HDIP_DENSITY_SCALE) * metricsDensity);
	}

	/**
	 * Maps a value at device density back to the 1.5 base: 300 at density 3.0 gives 100 × 1.5 =
	 * 150. Both helpers truncate, so a round trip can lose a unit; for example, 1 at density 3.0
	 * gives 0.5, returned as 0.
	 */
	public int getPixelFromDP(int pixel) {

		return (int) ((pixel / metricsDensity) * DEFAULT_HDIP_DENSITY_SCALE);
	}

	/*
	 * Display info
	 */

	public int getDisplayId() {
		return displayId;
	}

	public int getDisplayHeight() {
		return displayHeight;
	}

	public int getDisplayWidth() {
		return displayWidth;
	}

	public int getDisplayOrientation() {
		return displayOrientation;
	}

	public int getDisplayPixelFormat() {
		return displayPixelFormat;
	}

	public float getDisplayRefreshRate() {
		return displayRefreshRate;
	}

	public int getDisplayRotation() {
		return displayRotation;
	}

	
	/*
	 * metrics info
	 */
	public float getMetricsDensity() {
		return metricsDensity;
	}

	public int getMetricsDensityDpi() {
		return metricsDensityDpi;
	}

	public int getMetricsHeightPixels() {
		return metricsHeightPixels;
	}

	public float getMetricsScaledDensity() {
		return metricsScaledDensity;
	}

	public int getMetricsWidthPixels() {
		return metricsWidthPixels;
	}

	public float getMetricsXdpi() {
		return metricsXdpi;
	}

	public float getMetricsYdpi() {
		return metricsYdpi;
	}

	/*
	 * Device data
	 */

	/**
	 * get device ID, falls back to ANDROID_ID
	 */
	public String getDeviceID() {
		// Calls getDeviceId twice, once for the null test and once for the result. When it returns
		// null, the Settings.Secure ANDROID_ID string is returned instead.
		TelephonyManager telephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		return telephonyMgr.getDeviceId() == null ? Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) : telephonyMgr.getDeviceId();
	}

	/**
	 * get phone number
	 */
	public String getPhoneNumber() {
		TelephonyManager telephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		// Null and empty line numbers both become an empty string, so callers never get null from
		// here.
		return TextUtils.isEmpty(telephonyMgr.getLine1Number()) ? "" : telephonyMgr.getLine1Number();
	}

	/**
	 * get SIM card serial number
	 */
	public String getSerialNumber() {
		TelephonyManager telephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		// As in getPhoneNumber, a null or empty SIM serial comes back as an empty string.
		return TextUtils.isEmpty(telephonyMgr.getSimSerialNumber()) ? "" : telephonyMgr.getSimSerialNumber();
	}
	
	/**
	 * 앱 버전을 반환한다.
	 */
	public String getAppVersionName() {

		try {
			// A null context gives an empty string. Any exception from the package lookup, such as
			// the package not being found, is caught and also gives an empty string.
			return context == null ? "" : context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 앱 버젼 코드를 반환한다.
	 */
	public int getAppVersionCode() {

		try {
			// Works like getAppVersionName, but returns 0 for a null context or any failure.
			return context == null ? 0 : context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}
	
	/**
	 * 모델명을 반환한다.
	 */
	public String getModelName() {

		return Build.MODEL;
	}

	/**
	 * OS 네임
	 */
	public String getOSName() {

		return "Android";
	}

	/**
	 * OS 버전을 반환한다.
	 */
	public String getOSVersion() {

		return Build.VERSION.RELEASE;
	}

	/**
	 * 현재 타임스탬프를 반환한다
	 */
	public long getTimestamp() {

		return System.currentTimeMillis();
	}

	/**
	 * 총 메모리를 반환한다.
	 */
	public long getTotalMemory() {

		Runtime runtime = Runtime.getRuntime();
		return runtime.totalMemory();
	}

	/**
	 * 여유 메모리를 반환한다.
	 */
	public long getFreeMemory() {

		Runtime runtime = Runtime.getRuntime();
		return runtime.freeMemory();
	}

	/**
	 * 사용 중인 메모리를 반환한다.
	 */
	public long getUseMemory() {

		// Bytes of the current Java heap in use. The two values come from separate Runtime calls
		// and can shift between them. Example: total 64 MiB and free 16 MiB give 48 MiB.
		return getTotalMemory() - getFreeMemory();
	}
}
