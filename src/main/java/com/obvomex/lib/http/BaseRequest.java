/*
 * Shared base for the request classes. Each subclass builds its Handler, starts a worker thread in
 * submit, and that thread reports through postMessage with one of three what codes. On the
 * handler's thread, dispatchMessage routes progress (0) and error (-1) to the StringCallback and
 * returns false for success (1), leaving the typed result to the subclass handler. parseObject and
 * parseList turn the server's error/content envelope into beans, and isBeanValid and isListValid
 * treat any non-null error_message as a failure.
 */
package com.obvomex.lib.http;

import android.os.Handler;
import android.os.Message;

import com.obvomex.lib.bean.BaseBean;
import com.obvomex.lib.bean.BaseList;
import com.obvomex.lib.bean.Simple;
import com.obvomex.lib.core.AppContext;
import com.obvomex.lib.util.Logger;
import com.obvomex.lib.util.StreamUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequest {
	protected AppContext context;
	protected Handler handler;
	protected final int progressWhat = 0;
	protected final int errorWhat = -1;
	protected final int successWhat = 1;
	/**
	 * Defaults to true, so worker threads skip the cache and go to the network unless something in
	 * the package sets it false.
	 */
	protected boolean forceRefresh = true;
	public BaseRequest(AppContext context) {
		this.context = context;
	}

	protected abstract Handler createHandler();

	protected void postMessage(int what, Object value) {
		// Returns the handler the constructor already made, because subclass createHandler only
		// builds one when the field is null.
		handler = createHandler();
		Message msg = new Message();
		msg.what = what;
		msg.obj = value;
		handler.sendMessage(msg);
	}

	/**
	 * Returns true once a progress or error message has been handled so the caller stops; the
	 * casts require those messages to carry a String.
	 */
	protected boolean dispatchMessage(StringCallback callback, Message msg) {
		if (msg.what == progressWhat) {
			callback.onProgress((String) msg.obj);
			return true;
		} else if (msg.what == errorWhat) {
			callback.onError((String) msg.obj);
			return true;
		}
		return false;
	}
	/**
	 * Expects JSON of the form {"error":{"error_message":...},"content":...}. A non-empty
	 * error_message is stored on a BaseBean. Otherwise the content goes into a Simple's result or
	 * through JSON.parseObject. Malformed JSON or missing keys give a fresh instance with a generic
	 * error.
	 */
	protected Object parseObject(String message, @SuppressWarnings("rawtypes") Class cls) throws IllegalAccessException, InstantiationException {
		// The class needs an accessible no-argument constructor; this instance is the result on
		// error and exception paths.
		Object instance = cls.newInstance();
		try {
			JSONObject head = new JSONObject(message);
			// A non-object error value throws ClassCastException, which is not a JSONException, so
			// it leaves this method and reaches the caller's catch.
			JSONObject error = (JSONObject) head.get("error");
			String errors = error.getString("error_message");
			// Android's getString coerces non-string values to text, so a nested object or array
			// reaches fastjson as JSON text.
			String body = head.getString("content");
			// An empty error_message means success; for example,
			// {"error":{"error_message":""},"content":"{...}"} takes the else branch.
			if (errors.length() > 0) {
				Logger.logError("HTML->" + message);
				if(instance instanceof BaseBean){
					((BaseBean)instance).setError_message(errors);
				}
			} else {
				if(instance instanceof Simple){
					((Simple)instance).setResult(body);
				}else{
					// The fastjson result replaces the pre-built instance and is what gets
					// returned.
					instance = JSON.parseObject(body, cls);
				}
			}
		} catch (JSONException e) {
			Logger.logError("HTML->" + message);
			if(instance instanceof BaseBean){
				((BaseBean)instance).setError_message("服务器返回错误.");
			}
			e.printStackTrace();
		}
		return instance;
	}
	protected Object parseList(String message, Class cls) throws IllegalAccessException, InstantiationException{
		Object instance = cls.newInstance();
		// A class that is not a BaseList comes back as a fresh instance, with only a log entry.
		if(instance instanceof BaseList){
			try {
				JSONObject head = new JSONObject(message);
				JSONObject error = (JSONObject) head.get("error");
				String errors = error.getString("error_message");
				String body = head.getString("content");
				if (errors.length() > 0) {
					Logger.logError("HTML->" + message);
					if(instance instanceof BaseList){
						((BaseList)instance).setError_message(errors);
					}
				} else {
					// A blank content, or an empty parsed array below, returns the instance with
					// no error set, so isListValid accepts it.
					if(StreamUtils.isBlank(body)){
						Logger.logError("没发现需要转换的值");
						return instance;
					}
					// The element type comes from the instance's getClassIns.
					ArrayList<?> list = (ArrayList<?>) JSON.parseArray(body,((BaseList)instance).getClassIns());
					if(list==null||list.size()==0){
						Logger.logError("未发现数据！");
						return instance;
					}
					((BaseList)instance).setList(list);
				}
			} catch (JSONException e) {
				Logger.logError("HTML->" + message);
				if(instance instanceof BaseBean){
					((BaseBean)instance).setError_message("服务器返回错误.");
				}
				e.printStackTrace();
			}
		}else{
			Logger.logError("对像类型不正确!");
		}
		return instance;
	}
	/**
	 * Fails on null or on any non-null error_message; parseObject only sets error_message for
	 * non-empty text.
	 */
	protected boolean isBeanValid(BaseBean bean) {
		return bean != null && bean.getError_message() == null;
	}
	protected boolean isListValid(BaseList list) {
		return list != null && list.getError_message() == null;
	}

	/**
	 * 提交任务
	 */
	public abstract void submit();

}
