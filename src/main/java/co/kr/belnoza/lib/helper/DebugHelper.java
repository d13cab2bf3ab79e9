/*
 * Writes to Android's Log only when IS_DEBUG is true and DEBUG_TYPE exceeds a per-level threshold.
 * START_FUNC, END_FUNC and CUR_FUNC log the caller's file, method and line. Each of v, i, d, w and
 * e comes in three overloads, tagged by a given string, by an object's simple class name, or by a
 * default tag. Every level but v also adds the caller's line number, found by building an
 * Exception and reading its stack trace. The two switches are the only state here.
 */
package co.kr.belnoza.lib.helper;

import android.util.Log;

/**
 * Debug logging with call site tracing; switched on and off by IS_DEBUG.
 */
public class DebugHelper {

	private static final String TAG_DEFAULT 	= "[DeathGame]";
	private static final String DEBUG_HEADER_V 	= "[ DEBUG_V ] -- ";
	private static final String DEBUG_HEADER_I 	= "[ DEBUG_I ] -- ";
	private static final String DEBUG_HEADER_D 	= "[ DEBUG_D ] -- ";
	private static final String DEBUG_HEADER_W 	= "[ DEBUG_W ] -- ";
	private static final String DEBUG_HEADER_E 	= "[ DEBUG_E ] -- ";
	
	/**
	 * A level logs only when DEBUG_TYPE is strictly greater than its threshold, so v needs a value
	 * above 0 and e needs a value above 4.
	 */
	private static int DebugType_V  = 0;
	private static int DebugType_I 	= 1;
	private static int DebugType_D 	= 2;
	private static int DebugType_W 	= 3;
	private static int DebugType_E 	= 4;
	private static int DebugType_Full = 5;
	
	/**
	 * Public and false by default, so no method logs until some code sets it true.
	 */
	public static boolean IS_DEBUG = false;
	/**
	 * At 5 every level passes. At 3, v, i and d log (3 > 0, 1, 2) while w and e don't (3 is not >
	 * 3 or 4). At 0 nothing logs.
	 */
	private static int DEBUG_TYPE = DebugType_Full;  //0:출력 안함, 3:D까지 출력, Full:All
	
	public static void START_FUNC() {
		// The trace calls share i's threshold, so they stop whenever info logging stops.
		if(IS_DEBUG && DEBUG_TYPE > DebugType_I) {
			Exception ee = new Exception();
			// Element 0 is this method, where the Exception was built, so element 1 is the caller;
			// calling through another wrapper would report the wrapper instead.
			StackTraceElement el = ee.getStackTrace()[1];
	    	String start = "[DEBUG_"+el.getFileName()+"]["+el.getMethodName()+"]["+el.getLineNumber()+"]";
		
			Log.i("START_FUNC", start);
		}
	}
	
	public static void END_FUNC() {
		if(IS_DEBUG && DEBUG_TYPE > DebugType_I) {
			Exception ee = new Exception();
			StackTraceElement el = ee.getStackTrace()[1];
	    	String end = "[DEBUG_"+el.getFileName()+"]["+el.getMethodName()+"]["+el.getLineNumber()+"]";
		
			Log.i("END_FUNC", end);
		}
	}
	
	public static void CUR_FUNC() {
		if(IS_DEBUG && DEBUG_TYPE > DebugType_I) {
			Exception ee = new Exception();
			StackTraceElement el = ee.getStackTrace()[1];
	    	String cur = "[DEBUG_"+el.getFileName()+"]["+el.getMethodName()+"]["+el.getLineNumber()+"]";
		
			Log.i("CUR_FUNC", cur);
		}
	}
	
	
	/**
	 * v skips the stack trace and so carries no line number, unlike the other levels.
	 */
	public static void v(String tag, String message) {
		if(IS_DEBUG && DEBUG_TYPE > DebugType_V) {
			Log.v(tag, DEBUG_HEADER_V + message);
		}
	}
	
	public static void i(String tag, String message)
	{
		if(IS_DEBUG && DEBUG_TYPE > DebugType_I)
		{
			Exception ee = new Exception();
			// When the class carries no line information, getLineNumber returns a negative number,
			// which is logged as it is.
			StackTraceElement el = ee.getStackTrace()[1];
			
			Log.i(tag, DEBUG_HEADER_I + "[Line = " + el.getLineNumber() + "]" + " -- " + message);
		}
	}

	public static void d(String tag, String message) {
		if(IS_DEBUG && DEBUG_TYPE > DebugType_D) {
			Exception ee = new Exception();
			StackTraceElement el = ee.getStackTrace()[1];
			
			Log.d(tag, DEBUG_HEADER_D + "[Line = " + el.getLineNumber() + "]" + " -- " + message);
		}
	}

	public static void w(String tag, String message) {
		if(IS_DEBUG && DEBUG_TYPE > DebugType_W)
		{
			Exception ee = new Exception();
			StackTraceElement el = ee.getStackTrace()[1];
			
			Log.w(tag, DEBUG_HEADER_W + "[Line = " + el.getLineNumber() + "]" + " -- " + message);
		}
	}
	
	public static void e(String tag, String message) {
		if(IS_DEBUG && DEBUG_TYPE > DebugType_E) 
		{
			Exception ee = new Exception();
			StackTraceElement el = ee.getStackTrace()[1];
			
			Log.e(tag, DEBUG_HEADER_E + "[Line = " + el.getLineNumber() + "]" + " -- " + message);
		}
	}
	
	public static void v(Object obj, String message) {
		if(IS_DEBUG && DEBUG_TYPE > DebugType_V) {
			// A null obj throws NullPointerException here, but only while logging is enabled,
			// because the check runs first.
			Log.v(obj.getClass().getSimpleName(), DEBUG_HEADER_V + message);
		}
	}
	
	public static void i(Object obj, String message) {
		if(IS_DEBUG && DEBUG_TYPE > DebugType_I)
		{
			Exception ee = new Exception();
			StackTraceElement el = ee.getStackTrace()[1];
			
			Log.i(obj.getClass().getSimpleName(), DEBUG_HEADER_I + "[Line = " + el.getLineNumber() + "]" + " -- " + message);
		}	
	}

	public static void d(Object obj, String message) {
		if(IS_DEBUG && DEBUG_TYPE > DebugType_D) 
		{
			Exception ee = new Exception();
			StackTraceElement el = ee.getStackTrace()[1];
			
			Log.d(obj.getClass().getSimpleName(), DEBUG_HEADER_D + "[Line = " + el.getLineNumber() + "]" + " -- " + message);
		}
	}

	public static void w(Object obj, String message) {
		if(IS_DEBUG && DEBUG_TYPE > DebugType_W) 
		{
			Exception ee = new Exception();
			StackTraceElement el = ee.getStackTrace()[1];
			
			Log.w(obj.getClass().getSimpleName(), DEBUG_HEADER_W + "[Line = " + el.getLineNumber() + "]" + " -- " + message);
		}
	}
	
	public static void e(Object obj, String message) {
		if(IS_DEBUG && DEBUG_TYPE > DebugType_E)
		{
			Exception ee = new Exception();
			StackTraceElement el = ee.getStackTrace()[1];
			
			Log.e(obj.getClass().getSimpleName(), DEBUG_HEADER_E + "[Line = " + el.getLineNumber() + "]" + " -- " + message);
		}
	}
	
	public static void v(String message) {
		if(IS_DEBUG && DEBUG_TYPE > DebugType_V) {
			// The default-tag overloads send every message under one fixed tag, with the level
			// shown only in the message header.
			Log.v(TAG_DEFAULT, DEBUG_HEADER_V + message);
		}
	}
	
	public static void i(String message) {
		if (IS_DEBUG && DEBUG_TYPE > DebugType_I) {
			Exception ee = new Exception();
			StackTraceElement el = ee.getStackTrace()[1];
			
			Log.i(TAG_DEFAULT, DEBUG_HEADER_I + "[Line = " + el.getLineNumber() + "]" + " -- " + message);
		}
	}

	public static void d(String message) {
		if(IS_DEBUG && DEBUG_TYPE > DebugType_D) {
			Exception ee = new Exception();
			StackTraceElement el = ee.getStackTrace()[1];
			
			Log.d(TAG_DEFAULT, DEBUG_HEADER_D + "[Line = " + el.getLineNumber() + "]" + " -- " + message);
		}
	}

	
	public static void w(String message) {
		if(IS_DEBUG && DEBUG_TYPE > DebugType_W)
		{
			Exception ee = new Exception();
			StackTraceElement el = ee.getStackTrace()[1];
			
			Log.w(TAG_DEFAULT, DEBUG_HEADER_W + "[Line = " + el.getLineNumber() + "]" +" -- " + message);
		}
	}

	public static void e(String message) {	
		if(IS_DEBUG && DEBUG_TYPE > DebugType_E) 
		{
			Exception ee = new Exception();
			StackTraceElement el = ee.getStackTrace()[1];
			
			Log.e(TAG_DEFAULT, DEBUG_HEADER_E + "[Line = " + el.getLineNumber() + "]" + " -- " + message);
		}
	}
}
