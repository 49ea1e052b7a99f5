/*
 * Fetches one article by id. submit starts an ArticleThread, which reads the cache or calls
 * requestArticle, and the ArticleHandler delivers progress, an error or the Article to the
 * callback. The cache key is article_cache_ followed by the id; for example, id 42 gives
 * article_cache_42.
 */
package com.obvomex.lib.http;

import android.os.Handler;

import com.obvomex.lib.bean.Article;
import com.obvomex.lib.core.AppContext;
import com.obvomex.lib.core.CacheManager;
import com.obvomex.lib.util.StreamUtils;

import java.io.InputStream;

public class ArticleRequest extends BaseRequest {
	public ArticleRequest(AppContext context,String aid) {
		super(context);
		// Built in the constructor so the handler uses the constructing thread's Looper, not the
		// worker thread's.
		handler = createHandler();
		this.articleId = aid;
		cacheKey +=articleId;
		// Must run before ArticleThread calls CacheManager.getInstance.
		CacheManager.init(context);
	}
	
	  @Override 
	  protected Handler createHandler() {
	    if (handler == null) {
	      handler = new ArticleHandler(this);
	    }
	    return handler;
	}
	  
	  @Override
	public void submit() {
		 new ArticleThread(this).start();
	}
	  
	  ArticleCallback callback; 
	  public void setCallback(ArticleCallback callback) {
	    this.callback = callback;
	 	}
	  
	  

	protected Article requestArticle() {
		// A fresh Article is returned when the request or parse throws; it carries the network
		// failure message, so isBeanValid rejects it.
		Article obj = new Article();
		try {
			ArticleParams params = new ArticleParams(this);
			InputStream inputStream = ApiHttp.getInstance().getWithParams("http://service.example/api/$packagename$/articles", params);
			String json = StreamUtils.readStream(inputStream).trim();
			obj = (Article)parseObject(json,Article.class);
		} catch (Exception e) {
			obj.setError_message("网络访问失败,请稍候再试.");
			e.printStackTrace();
		}
		return obj;
	}
	
	 /**
	   * 添加回调接口
	   *
	   */
	  public static abstract interface ArticleCallback extends StringCallback {
	    public abstract void onArticleLoaded(Article article); 
	  }
	  
	  String cacheKey="article_cache_";
	  String articleId; 
}
