/*
 * Runs a ChannelListRequest on its own thread and always posts progress first. It then sends the
 * cached list when forceRefresh is false and the key is cached; otherwise it sends the requested
 * list on success or its error_message on failure. An exception escaping the request is reported
 * with a fixed error text.
 */
package com.obvomex.lib.http;

import com.obvomex.lib.bean.ChannelList;
import com.obvomex.lib.core.CacheManager;
import com.obvomex.lib.util.Logger;

class ChannelListThread extends Thread {
    final ChannelListRequest task;
    
    ChannelListThread(ChannelListRequest task) {
      this.task = task;
    }

    @Override
    public void run() {
    	task.postMessage(task.progressWhat,"正在获取文章列表..." );	
    	if(!task.forceRefresh&&CacheManager.getInstance().isCached(task.cacheKey)){
			ChannelList rs = (ChannelList) CacheManager.getInstance().readObject(task.cacheKey);
			task.postMessage(task.successWhat, rs);
		}else{
    	  try {
    		  ApiHttp.init(task.context);
    		  ChannelList b = task.requestChannelList();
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
