/*
 * Advances the fragment to the next page on a load-more tap, moving offset by 10 per page (page 2
 * is offset 10), then requests that page; ArticleLoadListener undoes both on error.
 */
package com.obvomex.lib.ui.fragment;

import android.view.View;

import com.obvomex.lib.util.Logger;

class LoadMoreClickListener implements View.OnClickListener {
    final NewsFragment fragment;

    LoadMoreClickListener(NewsFragment newsFragment) {
        this.fragment = newsFragment;
    }

    @Override
    public void onClick(View view) {
        Logger.logError("onButtom OnClickListener");
        this.fragment.pageIndex++;
        this.fragment.offset = this.fragment.offset + 10;
        this.fragment.loadArticles(this.fragment.pageIndex);
    }
}
