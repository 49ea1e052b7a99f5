/*
 * Builds the POST fields for feedback from the request's suggestion and contact strings, stored as
 * given.
 */
package com.obvomex.lib.http;

import java.util.HashMap;

class FeedbackParams extends HashMap {
	final FeedbackRequest task;
	FeedbackParams(FeedbackRequest task) {
		this.task = task;
		put("suggestion",task.suggestion);
		put("contact",task.contact);
	}

}
