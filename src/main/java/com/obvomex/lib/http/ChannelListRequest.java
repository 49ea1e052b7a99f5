/*
 * Fetches the channel list by POST. submit starts a ChannelListThread, which reads the cache or
 * calls requestChannelList, and the ChannelListHandler delivers the result to the callback. The
 * constructor arguments only form the cache key; they are not sent.
 */
package com.obvomex.lib.http;

import android.os.Handler;

import com.obvomex.lib.bean.ChannelList;
import com.obvomex.lib.core.AppContext;
import com.obvomex.lib.core.CacheManager;
import com.obvomex.lib.util.StreamUtils;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class ChannelListRequest extends BaseRequest {
	public ChannelListRequest(AppContext context,int last_id,int pager,int top_home) {
		super(context);
		// Made here so the handler is bound to the constructing thread's Looper before the worker
		// thread posts to it.
		handler = createHandler();
		// For example, last_id 0, pager 1 and top_home 1 give articlelist_cache_0-1-1.
		cacheKey +=last_id+"-"+pager+"-"+top_home;
		CacheManager.init(context);
	}
	
	  @Override 
	  protected Handler createHandler() {
	    if (handler == null) {
	      handler = new ChannelListHandler(this);
	    }
	    return handler;
	}
	  
	  @Override
	public void submit() {
		 new ChannelListThread(this).start();
	}
	  
	  ChannelListCallback callback; 
	  public void setCallback(ChannelListCallback callback) {
	    this.callback = callback;
	 	}
	  
	  

	protected ChannelList requestChannelList() {
		// A fresh list, so the catch can attach the network failure message, which isListValid
		// then rejects.
		ChannelList obj = new ChannelList();
		Map<String, String> files = new HashMap<String, String>();
		try {
			ChannelListParams params = new ChannelListParams(this);
			// POST with ChannelListParams and no files.
			InputStream inputStream = ApiHttp.getInstance().post("http://service.example/api/$packagename$/articleCats", params,files);
			String json = StreamUtils.readStream(inputStream).trim();
			obj = (ChannelList)parseList(json,ChannelList.class);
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
	  public static abstract interface ChannelListCallback extends StringCallback {
	    public abstract void onChannelListLoaded(ChannelList obj); 
	  }

	String cacheKey="articlelist_cache_";
}
