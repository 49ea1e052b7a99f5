/*
 * Runs an ArticleListRequest off the calling thread. It posts a progress message, then sends
 * either the cached list, when forceRefresh is false and the key is cached, or a freshly requested
 * one. Failures send the list's error_message, or a fixed text when an exception escapes.
 */
package com.obvomex.lib.http;

import com.obvomex.lib.bean.ArticleList;
import com.obvomex.lib.core.CacheManager;
import com.obvomex.lib.util.Logger;

class ArticleListThread extends Thread {
    final ArticleListRequest task;
    
    ArticleListThread(ArticleListRequest task) {
      this.task = task;
    }

    @Override
    public void run() {
    	task.postMessage(task.progressWhat,"正在获取文章列表..." );	
    	if(!task.forceRefresh&&CacheManager.getInstance().isCached(task.cacheKey)){
			ArticleList rs = (ArticleList) CacheManager.getInstance().readObject(task.cacheKey);
			task.postMessage(task.successWhat, rs);
		}else{
    	  try {
    		  // Runs on every network path before requestArticleList uses ApiHttp.getInstance.
    		  ApiHttp.init(task.context);
    		  ArticleList b = task.requestArticleList();
			 if (task.isListValid(b)) {
				  task.postMessage(task.successWhat, b);
			} else {
			  Logger.logError("发现服务器返回的错误" + b.getError_message());
			  task.postMessage(task.errorWhat, b.getError_message());
			   }
    	 } catch (Exception e) {
        e.printStackTrace();
        task.postMessage(task.errorWhat, "系统运行异常");
      }
    	}
    }
  }
