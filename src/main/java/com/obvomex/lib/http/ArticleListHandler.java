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
		ArticleList article = (ArticleList) msg.obj;
		// Only non-empty lists are saved, so an empty page is never served from the cache.
		if(article!=null&&article.getList().size()>0)
		CacheManager.getInstance().saveObject(article,task.cacheKey);
		// The callback still fires for empty results.
		task.callback.onArticleListLoaded((ArticleList) msg.obj);
	}
}
