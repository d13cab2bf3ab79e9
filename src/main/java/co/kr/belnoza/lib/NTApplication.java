/*
 * Stores the application context in a static field when the platform starts the app, so static
 * library code can reach it without a Context argument.
 */
package co.kr.belnoza.lib;

import android.app.Application;
import android.content.Context;

/**
 * The Application named in the manifest; keeps the application context for the library's classes.
 */
public class NTApplication extends Application {

	private static Context context = null;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
	}

	/**
	 * Returns null until onCreate has run.
	 */
	public static Context getContext() {
		return context;
	}
}
