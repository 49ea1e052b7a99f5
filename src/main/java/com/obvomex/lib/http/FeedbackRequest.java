/*
 * Sends user feedback. submit starts a FeedbackThread, which calls requestFeedback to POST the
 * suggestion and contact, and the FeedbackHandler reports progress, an error or an integer status
 * to the callback. Unlike the other requests, it reads and writes no cache, so it never calls
 * CacheManager.init.
 */
package com.obvomex.lib.http;

import android.os.Handler;

import com.obvomex.lib.bean.Simple;
import com.obvomex.lib.core.AppContext;
import com.obvomex.lib.util.StreamUtils;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class FeedbackRequest extends BaseRequest {
	public FeedbackRequest(AppContext context,String suggestion,String contact) {
		super(context);
		// Created in the constructor so the handler is tied to the constructing thread's Looper
		// before the worker thread posts.
		handler = createHandler();
		this.suggestion = suggestion;
		this.contact = contact;
	}
	
	  @Override 
	  protected Handler createHandler() {
	    if (handler == null) {
	      handler = new FeedbackHandler(this);
	    }
	    return handler;
	}
	  
	  @Override
	public void submit() {
		 new FeedbackThread(this).start();
	}
	  FeedbackCallback callback; 

	  public void setCallback(FeedbackCallback callback) {
	    this.callback = callback;
	 	}
	  
	  /**
	   * 添加回调接口
	   *
	   */
	  public static abstract interface FeedbackCallback extends StringCallback {
	    public abstract void onStatus(int code); 
	  }

	/**
	 * Posts suggestion and contact with no files. Returns null if any step throws,
	 * otherwise the parsed Simple.
	 */
	protected Simple requestFeedback() {
		Simple bean = null;
		Map<String, String> files = new HashMap<String, String>();
		try {
			FeedbackParams params = new FeedbackParams(this);
			InputStream inputStream = ApiHttp.getInstance().post("http://service.example/api/$packagename$/feedbacks", params, files);
			String json = StreamUtils.readStream(inputStream).trim();
			// When error_message is empty, the Simple's result is set to the raw content text.
			bean = (Simple)parseObject(json,Simple.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}
	String suggestion,contact;
}
