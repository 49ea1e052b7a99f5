/*
 * Writes error, debug and warning lines to the Android log. Each line is tagged with the calling
 * file's name and starts with the calling method and line. Each log method finds its caller from a
 * fresh stack trace, stores it in the shared statics, formats the message, then hands it to
 * recordEntry.
 */
package com.obvomex.lib.util;

import android.util.Log;

public class Logger {

	/**
	 * Shared statics written by each log call and read straight after by formatMessage; the log
	 * calls hold the class lock, so two threads do not mix their callers.
	 */
	static int callerLine;
	static String callerMethod;
	static String callerFile;

	/**
	 * This tag goes only to recordEntry. The Android log tag is the caller's file name.
	 */
	public static String logTag = "log";

	public static String traceTag = "Trace";
	
	/**
	 * Logging is always on.
	 */
	public static boolean isEnabled(){
		return true;
	}

	private static String formatMessage(String message) {
		StringBuffer sb = new StringBuffer();

		sb.append("[");
		sb.append(callerMethod);
		sb.append(":");
		sb.append(callerLine);
		sb.append("]");
		sb.append(message);

		return sb.toString();
	}

	/**
	 * Index 0 is the log method that created the Throwable, so index 1 is the code that called it.
	 */
	private static void captureCaller(StackTraceElement[] stackTraceElements) {
		callerFile = stackTraceElements[1].getFileName();
		callerMethod = stackTraceElements[1].getMethodName();
		callerLine = stackTraceElements[1].getLineNumber();
	}

	public static synchronized void logError(String message) {
		if(isEnabled()){
			Throwable throwable = new Throwable();
			captureCaller(throwable.getStackTrace());
			// The tag is the caller's source file, for example "DatabaseManager.java".
			Log.e(callerFile, formatMessage(message));
			recordEntry("error", logTag, message);
		}
	}

	public static synchronized void logDebug(String message) {
		if( isEnabled() ){
			Throwable throwable = new Throwable();
			captureCaller(throwable.getStackTrace());
			Log.d(callerFile, formatMessage(message));
			recordEntry("debug", logTag, message);
		}
	}

	public static synchronized void logWarning(String message) {
		if(isEnabled()){
			Throwable throwable = new Throwable();
			captureCaller(throwable.getStackTrace());
			Log.w(callerFile, formatMessage(message));
			recordEntry("warning", logTag, message);
		}
	}
	

	private static void recordEntry(String method, String tag, String message) {
	}

}
