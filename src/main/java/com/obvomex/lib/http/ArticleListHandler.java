/*
 * Delivers an ArticleListRequest's results on the handler's thread: dispatchMessage takes progress
 * and error, and a success is handed to onArticleListLoaded.
 */
package com.obvomex.lib.http;

import android.os.Handler;
import android.os.Message;

import com.obvomex.lib.bean.ArticleList;
import com.obvomex.lib.core.CacheManager;

class ArticleListHandler extends Handler {
	final ArticleListRequest task;

	ArticleListHandler(ArticleListRequest task) {
		this.task = task;
	}

	@Override
	public void handleMessage(Message msg) {
		if (task.callback == null )
			return;
		if (task.dispatchMessage(task.callback, msg))
			return;
		ArticleList list = (ArticleList) msg.obj;
		// A null or empty list still reaches the callback, but it is not saved, so the existing
		// cache entry is left as it was.
		if(list!=null&&list.getList().size()>0)
		CacheManager.getInstance().saveObject(list,task.cacheKey);
		task.callback.onArticleListLoaded(list);
	}
}
