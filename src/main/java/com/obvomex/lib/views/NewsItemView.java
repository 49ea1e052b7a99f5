/*
 * A news list row that can show one of two layouts from the same inflated view. bindSummary shows
 * the top section with one optional image, a title and content text. bindArticle shows the
 * three-image section with a title. Each bind hides the other section, so a reused row can switch
 * between the two forms.
 */
package com.obvomex.lib.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obvomex.lib.bean.Article;
import com.obvomex.lib.util.ImageOptions;
import com.obvomex.lib.util.StreamUtils;
import com.obvomex.library.R;

import java.util.List;

public class NewsItemView extends LinearLayout {

    /**
     * The shared loader singleton and one set of default display options serve every image in the
     * row.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    protected DisplayImageOptions displayOptions = ImageOptions.buildDefaultOptions();

    protected RelativeLayout topLayout;
    protected ImageView image;
    protected TextView title;
    protected TextView content;

    protected LinearLayout imageLayout;
    protected ImageView image0, image1, image2;
    protected TextView abstractText;

    public NewsItemView(Context context) {
        super(context);

        // With a root given, inflate returns that root, so layout is this view and findViews
        // searches the freshly inflated children.
        final LinearLayout layout = (LinearLayout) LinearLayout.inflate(context, R.layout.item_new, this);
        findViews(layout);
    }

    private void findViews(View view) {
        image = (ImageView) view.findViewById(R.id.left_image);
        title = (TextView) view.findViewById(R.id.item_title);
        content = (TextView) view.findViewById(R.id.item_content);
        topLayout = (RelativeLayout) view.findViewById(R.id.article_top_layout);

        imageLayout = (LinearLayout) view.findViewById(R.id.layout_image);
        image0 = (ImageView) view.findViewById(R.id.item_image_0);
        image1 = (ImageView) view.findViewById(R.id.item_image_1);
        image2 = (ImageView) view.findViewById(R.id.item_image_2);
        abstractText = (TextView) view.findViewById(R.id.item_abstract);
    }

    /**
     * The name argument only controls whether content text is set.
     */
    public void bindSummary(String titleText, String contentText, String imageUrl, String name) {
        topLayout.setVisibility(VISIBLE);
        imageLayout.setVisibility(GONE);

        title.setText(titleText);

        // For the "北京" name the content text is not set, so a reused row keeps whatever content
        // text it had before.
        if (!"北京".equals(name)) { // 北京频道不设置内容文本
            content.setText(contentText);
        }

        // Visibility is set in both branches because a reused row may still carry the state from
        // its previous bind.
        if (!StreamUtils.isBlank(imageUrl)) {
            image.setVisibility(View.VISIBLE);
            imageLoader.displayImage(imageUrl, image, displayOptions);
        }
        else {
            image.setVisibility(View.GONE);
        }
    }

    /**
     * Only abstractText and the three images are updated here; title and content keep their
     * earlier values while hidden.
     */
    public void bindArticle(Article article) {
        imageLayout.setVisibility(VISIBLE);
        topLayout.setVisibility(GONE);

        abstractText.setText(article.getTitle());

        // The list must hold at least three URLs: with fewer, get(1) or get(2) throws
        // IndexOutOfBoundsException.
        final List<String> imgList = article.getImagesModle().getImgList();
        imageLoader.displayImage(imgList.get(0), image0, displayOptions);
        imageLoader.displayImage(imgList.get(1), image1, displayOptions);
        imageLoader.displayImage(imgList.get(2), image2, displayOptions);
    }
}
