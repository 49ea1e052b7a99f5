/*
 * Delivers an ArticleRequest's results on the handler's thread. Progress and error messages go to
 * the callback through dispatchMessage. A success first caches the Article under the request's key
 * and then calls onArticleLoaded.
 */
package com.obvomex.lib.http;

import android.os.Handler;
import android.os.Message;

import com.obvomex.lib.bean.Article;
import com.obvomex.lib.core.CacheManager;

class ArticleHandler extends Handler {
	final ArticleRequest task;

	ArticleHandler(ArticleRequest task) {
		this.task = task;
	}

	@Override
	public void handleMessage(Message msg) {
		if (task.callback == null )
			return;
		if (task.dispatchMessage(task.callback, msg))
			return;
		CacheManager.getInstance().saveObject((Article) msg.obj,task.cacheKey);	
		task.callback.onArticleLoaded((Article) msg.obj);
	}
}
