/*
 * Turns a tap on a list row into the matching article from the fragment's list and hands it to the
 * host, which must be a NewListMainActivity or the cast throws.
 */
package com.obvomex.lib.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.obvomex.lib.bean.Article;
import com.obvomex.lib.util.Logger;
import com.obvomex.lib.ui.activity.NewListMainActivity;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final NewsFragment fragment;

    ItemClickListener(NewsFragment newsFragment) {
        this.fragment = newsFragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Position 0 is the banner header, so list items start at 1.
        if (position - 1 < 0 || position - 1 >= this.fragment.articles.size()) {
            Logger.logError("下标越界");
            return;
        }
        Article article = (Article) this.fragment.articles.get(position - 1);
        Logger.logError("点击文章位置:" + position);
        ((NewListMainActivity) this.fragment.getActivity()).onArticleSelected(article);
    }
}
