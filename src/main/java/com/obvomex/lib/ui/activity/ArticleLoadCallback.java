/*
 * Handles the result of an article request for a DetailsActivity. On success it stores the article
 * on the activity, picks a header image, fills the title and source lines, and loads the body HTML
 * into the activity's web view. It then hides the loading view. Progress and error calls only
 * write a log line.
 */
package com.obvomex.lib.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;

import com.obvomex.lib.bean.Article;
import com.obvomex.lib.util.StreamUtils;
import com.obvomex.lib.util.Logger;
import com.obvomex.lib.http.ArticleRequest;

class ArticleLoadCallback implements ArticleRequest.ArticleCallback {

    final DetailsActivity activity;

    ArticleLoadCallback(DetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(String progress) {
        // The progress text is ignored; each call logs the same fixed message.
        Logger.logError("加载中...");
    }

    @Override
    public void onError(String errorMsg) {
        Logger.logError("加载出错" + errorMsg);
    }

    @Override
    public void onArticleLoaded(Article article) {
        Logger.logError("发现了文章详情");
        // The article is stored on the activity first, and every later step reads it back through
        // activity.currentArticle.
        activity.currentArticle = article;

        // *********** 设置头图 开始 ****************

        if (!StreamUtils.isBlank(activity.currentArticle.getUrl_mp4())) {
            // A non-blank video URL takes precedence: the cover image is shown instead of the
            // first picture. The activity is passed as both the loading listener and the progress
            // listener of Universal Image Loader's five-argument displayImage.
            activity.imageLoader.displayImage(activity.currentArticle.getCover(), activity.newImageView, activity.displayOptions, activity, activity);
            activity.newImageView.setVisibility(View.VISIBLE);
        }
        else if (activity.currentArticle.getImgList() != null && activity.currentArticle.getImgList().size() > 0) {
            // This is set only in the image-list branch; for three images it becomes "共3图". If
            // there is neither a video URL nor any image, the header image's visibility is left
            // unchanged.
            activity.imageCountText = "共" + activity.currentArticle.getImgList().size() + "图";
            activity.imageLoader.displayImage(activity.currentArticle.getImgList().get(0), activity.newImageView, activity.displayOptions, activity, activity);
            activity.newImageView.setVisibility(View.VISIBLE);
        }
        // *********** 设置头图 结束 ****************

        // init title texts
        activity.newTitleView.setText(activity.currentArticle.getTitle());
        // The source and the publish time are joined with a single space after the fixed prefix.
        activity.newTimeView.setText("来源:" + activity.currentArticle.getSource() + " " + activity.currentArticle.getPtime());
        String contentHtml = activity.currentArticle.getBody();

        // TEXT_AUTOSIZING exists only from API 19 (KITKAT), so older devices fall back to NORMAL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.detailsWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        }
        else {
            activity.detailsWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }

        // The colour is transparent and the background alpha is zeroed too, so the activity's own
        // background shows through the page.
        activity.detailsWebView.setBackgroundColor(Color.TRANSPARENT);
        activity.detailsWebView.getBackground().setAlpha(0);
        String divHtml = "<div> " + contentHtml + " </div>";
        activity.detailsWebView.loadDataWithBaseURL("file:///android_asset/", activity.wrapHtml(divHtml), "text/html", "utf-8", null);

        activity.hideLoading();
    }
}
