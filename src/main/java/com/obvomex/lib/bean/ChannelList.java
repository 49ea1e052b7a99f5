/*
 * A list answer whose content is parsed into ChannelItem elements.
 */
package com.obvomex.lib.bean;

public class ChannelList extends BaseList {
	@Override
	public Class getClassIns() {
		return ChannelItem.class;
	}
}
