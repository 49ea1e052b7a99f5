package com.obvomex.lib.bean;

import java.io.Serializable;

/**
 * Base of every answer bean: a non-null error_message marks a failed request.
 */
public class BaseBean implements Serializable {
	private String error_message;

	public String getError_message() {
		return error_message;
	}

	public void setError_message(String error_message) {
		this.error_message = error_message;
	}
}
