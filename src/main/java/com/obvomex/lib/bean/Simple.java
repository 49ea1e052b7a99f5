package com.obvomex.lib.bean;

/**
 * An answer whose content is a plain value, kept as text.
 */
public class Simple extends BaseBean {
	private String result;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	@Override
	public String toString() {
		return result;
	}
}
