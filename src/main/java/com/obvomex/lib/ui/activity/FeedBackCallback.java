/*
 * Drives FeedBackActivity from a feedback request. Progress shows the loading view and an error
 * hides it. Any status hides the loading view, shows a thank-you toast and finishes the activity.
 */
package com.obvomex.lib.ui.activity;

import com.obvomex.lib.util.ToastUtil;
import com.obvomex.lib.http.FeedbackRequest;

class FeedBackCallback implements FeedbackRequest.FeedbackCallback {

    final FeedBackActivity activity;

    FeedBackCallback(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(String msg) {
        activity.showLoading();
    }

    @Override
    public void onError(String errorMsg) {
        activity.hideLoading();
    }

    @Override
    public void onStatus(int status) {
        activity.hideLoading();
        // The status value is not examined, so every status code leads to the same toast and
        // finish.
        ToastUtil.showToast(activity.appContext, "提交成功,感谢您的支持.");
        activity.finish();
    }
}
