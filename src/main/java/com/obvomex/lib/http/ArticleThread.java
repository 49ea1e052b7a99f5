/*
 * Runs an ArticleRequest on its own thread. Unlike the list threads, it checks the cache first, so
 * a cache hit sends only the success message and no progress. Otherwise it posts progress,
 * requests the article, and sends either the article or its error message, with a fixed text if an
 * exception escapes.
 */
package com.obvomex.lib.http;

import com.obvomex.lib.bean.Article;
import com.obvomex.lib.core.CacheManager;
import com.obvomex.lib.util.Logger;

class ArticleThread extends Thread {
    final ArticleRequest task;
    
    ArticleThread(ArticleRequest task) {
      this.task = task;
    }

    @Override
    public void run() {
    	if(!task.forceRefresh&&CacheManager.getInstance().isCached(task.cacheKey)){
    		Article rs = (Article) CacheManager.getInstance().readObject(task.cacheKey);
			task.postMessage(task.successWhat, rs);
    	}else{
      task.postMessage(task.progressWhat,"正在获取详情..." );
      try {
    	  ApiHttp.init(task.context);
    	  Article b = task.requestArticle();
        if (task.isBeanValid(b)) {
	          task.postMessage(task.successWhat, b);
        } else {
          Logger.logError("发现服务器返回的错误" + b.getError_message());
          task.postMessage(task.errorWhat, b.getError_message());
        }
      } catch (Exception e) {
        e.printStackTrace();
        task.postMessage(task.errorWhat, "系统运行异常");
      }  }
    }
  }
