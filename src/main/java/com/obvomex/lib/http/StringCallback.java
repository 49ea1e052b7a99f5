/*
 * Receives the String payloads of the progress and error messages that BaseRequest.dispatchMessage
 * routes.
 */
package com.obvomex.lib.http;

public interface StringCallback {
	public void onProgress(String msg); // 提示状态
	public void onError(String errorMessage);//错误消息
}
