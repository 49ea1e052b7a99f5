package com.obvomex.lib.util;

import java.text.SimpleDateFormat;

/**
 * One date-time parser a thread, since SimpleDateFormat is not thread-safe.
 */
class ParserInitializer extends ThreadLocal {
	@Override
	protected Object initialValue() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}
}
