/*
 * Keeps the request back-reference but adds no entries, so the channel list POST sends no form
 * fields.
 */
package com.obvomex.lib.http;

import java.util.HashMap;

class ChannelListParams extends HashMap {
	final ChannelListRequest task;
	ChannelListParams(ChannelListRequest task) {
		this.task = task;
	}

}
