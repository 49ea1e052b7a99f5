package com.obvomex.lib.core;

/**
 * A failed request: a status other than 200, a protocol error or an IO error.
 */
public class AppException extends Exception {

	private AppException(String message, Throwable cause) {
		super(message, cause);
	}

	public static AppException httpStatus(int code) {
		return new AppException("HTTP " + code, null);
	}

	public static AppException httpProtocol(Exception e) {
		return new AppException("HTTP protocol error", e);
	}

	public static AppException io(Exception e) {
		return new AppException("IO error", e);
	}
}
