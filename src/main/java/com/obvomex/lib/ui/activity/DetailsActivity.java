/*
 * Article detail screen: onCreate binds the views, reads the Article passed in the launch intent,
 * then submits an ArticleRequest for that article's id with an ArticleLoadCallback holding this
 * activity. It also serves as the image loader's listener, driving the pie progress view while an
 * image loads and, on completion, showing either the play button or the image count. The order
 * initViews, loadArticle, startLoading matters: the title view must exist before loadArticle
 * writes to it, and articleId must be set before the request is built.
 */
package com.obvomex.lib.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.obvomex.lib.bean.Article;
import com.obvomex.lib.core.AppContext;
import com.obvomex.lib.util.ImageOptions;
import com.obvomex.lib.util.Logger;
import com.obvomex.lib.http.ArticleRequest;
import com.obvomex.lib.ui.BaseActivity;
import com.obvomex.lib.wedget.ProgressPieView;
import com.obvomex.library.R;

/**
 * 
 *          文章详细内容
 */
public class DetailsActivity extends BaseActivity implements ImageLoadingListener,
        ImageLoadingProgressListener {

    private TextView titleView;
    /**
     * Read by imageMore and onLoadingComplete; onLoadingComplete dereferences it with no null
     * check.
     */
    Article currentArticle;
    private String articleUrl;
    /**
     * String form of the incoming article's id; the request is built from this value.
     */
    private String articleId;
    protected TextView newTitleView;
    protected ImageView newImageView;
    protected TextView imageCountView;
    protected ImageView playButton;
    protected TextView newTimeView;
    protected WebView detailsWebView;
    protected ProgressPieView progressView;
    /**
     * Text put into imageCountView when a loaded image has no mp4 address beside it.
     */
    String imageCountText;
    protected ImageLoader imageLoader;
    private Article article;
    protected DisplayImageOptions displayOptions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_details);
        Logger.logError("DetailsActivity onCreate");
        initViews();
        loadArticle();
        startLoading();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        newTitleView = (TextView) findViewById(R.id.new_title);
        newTimeView = (TextView) findViewById(R.id.new_time);
        detailsWebView = (WebView) findViewById(R.id.wb_details);
        progressView = (ProgressPieView) findViewById(R.id.progressPieView);
        newImageView = (ImageView) findViewById(R.id.new_img);
        imageCountView = (TextView) findViewById(R.id.img_count);
        playButton = (ImageView) findViewById(R.id.play);
    }

    public void loadArticle() {

        // Any failure, such as missing extras or an extra of another type, is printed and the
        // remaining steps are skipped, leaving articleId, imageLoader and displayOptions null.
        try {
            article = (Article) getIntent().getExtras().getSerializable("newModle");
            articleId = String.valueOf(article.getId());
            titleView.setText(article.getTitle());
            imageLoader = ImageLoader.getInstance();
            displayOptions = ImageOptions.buildDefaultOptions();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void startLoading() {
        try {
            progressView.setShowText(true);
            progressView.setShowImage(false);
            fetchArticleDetail(articleUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The application context must be an AppContext or the cast throws, which startLoading's catch
     * then prints; results arrive through ArticleLoadCallback.
     */
    private void fetchArticleDetail(String url) {
        Logger.logError("准备加载数据");
        ArticleRequest request = new ArticleRequest((AppContext) getApplicationContext(),
                articleId);
        request.setCallback(new ArticleLoadCallback(this));
        request.submit();
    }

    /**
     * Wraps a body fragment in a full page whose style caps every image at the container width and
     * scales its height to keep the ratio, so wide pictures fit the WebView.
     */
    final String wrapHtml(String html) {

        return "<html><head><style>img{max-width: 100%; width:auto; height: auto;}</style></head><body>"
                + html
                + "</body></html>";

    }

    /**
     * The play URL goes into the bundle only when the article has an mp4 address, neither null nor
     * empty. A null article lands in the catch.
     */
    public void imageMore(View view) {
        try {
            Bundle bundle = new Bundle();
            bundle.putSerializable("newDetailModle", currentArticle);
            if (currentArticle.getUrl_mp4() != null && !"".equals(currentArticle.getUrl_mp4()))
                bundle.putString("playUrl", currentArticle.getUrl_mp4());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Failure and cancellation both just hide the progress view; no error is shown here.
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // An mp4 address, neither null nor empty, marks a video article and shows the play button;
        // otherwise the image count text is shown. The progress view is hidden either way.
        if (currentArticle.getUrl_mp4() != null && !"".equals(currentArticle.getUrl_mp4()))
            playButton.setVisibility(View.VISIBLE);
        else {
            imageCountView.setVisibility(View.VISIBLE);
            imageCountView.setText(imageCountText);
        }
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
        // Integer percentage: 512 of 2048 gives 25. A total of zero throws ArithmeticException,
        // and a current above about 21.4 million overflows the product. Only an exact 100 hides the
        // view and turns its text off.
        int percent = current * 100 / total;
        if (percent == 100) {
            progressView.setVisibility(View.GONE);
            progressView.setShowText(false);
        } else {
            progressView.setVisibility(View.VISIBLE);
            progressView.setProgress(percent);
            progressView.setText(percent + "%");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
