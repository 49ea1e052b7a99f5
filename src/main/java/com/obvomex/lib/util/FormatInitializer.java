package com.obvomex.lib.util;

import java.text.SimpleDateFormat;

/**
 * One date formatter a thread, since SimpleDateFormat is not thread-safe.
 */
class FormatInitializer extends ThreadLocal {
	@Override
	protected Object initialValue() {
		return new SimpleDateFormat("yyyy-MM-dd");
	}
}
