/*
 * Fetches one page of articles for a category. submit starts an ArticleListThread, which reads the
 * cache or calls requestArticleList. Results return through the ArticleListHandler to the callback
 * set with setCallback.
 */
package com.obvomex.lib.http;

import android.os.Handler;

import com.obvomex.lib.bean.ArticleList;
import com.obvomex.lib.core.AppContext;
import com.obvomex.lib.core.CacheManager;
import com.obvomex.lib.util.StreamUtils;

import java.io.InputStream;

public class ArticleListRequest extends BaseRequest {
	public ArticleListRequest(AppContext context,int catId,int page) {
		super(context);
		// Creating the handler here, rather than on the first postMessage in the worker thread,
		// binds it to the constructing thread's Looper; a no-argument Handler made on a thread
		// without a Looper throws.
		handler = createHandler();
		this.catId = catId;
		this.page = page;
		// Field initializers have already run, so the suffix is appended to the prefix: catId 3
		// and page 2 give articlelist_cache_3-2.
		cacheKey +=catId+"-"+page;
		// Must run before the worker thread calls CacheManager.getInstance.
		CacheManager.init(context);
	}
	
	  @Override 
	  protected Handler createHandler() {
	    if (handler == null) {
	      handler = new ArticleListHandler(this);
	    }
	    return handler;
	}
	  
	  @Override
	public void submit() {
		 new ArticleListThread(this).start();
	}
	  
	  ArticleListCallback callback; 
	  public void setCallback(ArticleListCallback callback) {
	    this.callback = callback;
	 	}
	  
	  

	protected ArticleList requestArticleList() {
		// Pre-built so the catch block has an object to carry the network failure message, which
		// makes isListValid reject it.
		ArticleList obj = new ArticleList();
		try {
			ArticleListParams params = new ArticleListParams(this);
			InputStream inputStream = ApiHttp.getInstance().getWithParams("http://service.example/api/$packagename$/articles", params);
			String json = StreamUtils.readStream(inputStream).trim();
			obj = (ArticleList)parseList(json,ArticleList.class);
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
	  public static abstract interface ArticleListCallback extends StringCallback {
	    public abstract void onArticleListLoaded(ArticleList list); 
	  }

	int catId,page; 
	String cacheKey="articlelist_cache_";
}
