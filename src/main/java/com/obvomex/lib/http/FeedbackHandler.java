/*
 * Delivers FeedbackRequest results on the handler's thread. After dispatchMessage takes progress
 * and error, the success text is converted with StreamUtils.toIntOrZero and passed to onStatus.
 */
package com.obvomex.lib.http;

import android.os.Handler;
import android.os.Message;

import com.obvomex.lib.util.StreamUtils;

class FeedbackHandler extends Handler {
	final FeedbackRequest task;

	FeedbackHandler(FeedbackRequest task) {
		this.task = task;
	}

	@Override
	public void handleMessage(Message msg) {
		if (task.callback == null){
			return;
		}
		if (task.dispatchMessage(task.callback, msg))
			return;
		task.callback.onStatus(StreamUtils.toIntOrZero((String)msg.obj));
	}
}
