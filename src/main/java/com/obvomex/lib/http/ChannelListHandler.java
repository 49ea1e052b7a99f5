/*
 * Delivers ChannelListRequest results on the handler's thread. Progress and error go through
 * dispatchMessage. A success is cached only when the list is non-null with at least one item, and
 * onChannelListLoaded receives it either way.
 */
package com.obvomex.lib.http;

import android.os.Handler;
import android.os.Message;

import com.obvomex.lib.bean.ChannelList;
import com.obvomex.lib.core.CacheManager;

class ChannelListHandler extends Handler {
	final ChannelListRequest task;

	ChannelListHandler(ChannelListRequest task) {
		this.task = task;
	}

	@Override
	public void handleMessage(Message msg) {
		if (task.callback == null )
			return;
		if (task.dispatchMessage(task.callback, msg))
			return;
		ChannelList list = (ChannelList) msg.obj;
		if(list!=null&&list.getList().size()>0)
		CacheManager.getInstance().saveObject(list,task.cacheKey);
		task.callback.onChannelListLoaded(list);
	}
}
