/*
 * Runs a FeedbackRequest on its own thread: it posts progress, sends the request, and on success
 * posts the Simple's toString text, because FeedbackHandler casts the success payload to String.
 * Otherwise it posts the server's error message, or a fixed text on an exception.
 */
package com.obvomex.lib.http;

import com.obvomex.lib.bean.Simple;
import com.obvomex.lib.util.Logger;

class FeedbackThread extends Thread {
    final FeedbackRequest task;
    
    FeedbackThread(FeedbackRequest task) {
      this.task = task;
    }

    @Override
    public void run() {
      task.postMessage(task.progressWhat,"操作进行中..." );
      try {
    	  ApiHttp.init(task.context);
    	  Simple b = task.requestFeedback();
        if (task.isBeanValid(b)) {
	          task.postMessage(task.successWhat, b.toString());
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
