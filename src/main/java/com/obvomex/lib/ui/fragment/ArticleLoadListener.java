/*
 * Receives the result of one page request for a NewsFragment and writes it straight into the
 * fragment's fields. Errors roll back the page counters that LoadMoreClickListener advanced, empty
 * pages turn load-more off, and data either replaces the list after a pull-to-refresh or is
 * appended.
 */
package com.obvomex.lib.ui.fragment;

import android.view.View;

import com.obvomex.lib.bean.ArticleList;
import com.obvomex.lib.http.ArticleListRequest;
import com.obvomex.lib.util.Logger;
import com.obvomex.lib.util.ToastUtil;

import java.util.List;

class ArticleLoadListener implements ArticleListRequest.ArticleListCallback {
    final NewsFragment fragment;

    ArticleLoadListener(NewsFragment newsFragment) {
        this.fragment = newsFragment;
    }

    @Override
    public void onProgress(String msg) {
    }

    @Override
    public void onError(String error) {
        Logger.logError(error);
        // A failed load-more gives its page back, so the next tap asks for the same page again.
        if (this.fragment.pageIndex > 1) {
            this.fragment.pageIndex--;
            // The 10 matches the step LoadMoreClickListener adds, e.g. page 3 at offset 20 goes
            // back to page 2 at offset 10.
            this.fragment.offset = this.fragment.offset - 10;
        }
        // The indicators stop and load-more can be tapped again. Any error shows the same
        // end-of-list message as an empty page.
        this.fragment.progressBar.setVisibility(View.GONE);
        this.fragment.refreshLayout.setRefreshing(false);
        ToastUtil.showToast(this.fragment.getHostActivity(), "已经到最后了");
        this.fragment.listView.onLoadComplete();
    }

    @Override
    public void onArticleListLoaded(ArticleList result) {
        // A null or empty page is taken as the end of the list, so load-more stays disabled until
        // RefreshRunnable turns it on again.
        if (result == null || result.getList().size() == 0) {
            this.fragment.listView.setLoadMoreEnabled(false);
            this.fragment.progressBar.setVisibility(View.GONE);
            this.fragment.refreshLayout.setRefreshing(false);
            ToastUtil.showToast(this.fragment.getHostActivity(), "已经到最后了");
            this.fragment.listView.onLoadComplete();
            return;
        }
        // Old items are cleared only once new data has arrived, so the list stays filled while a
        // refresh is pending.
        if (this.fragment.isRefresh) {
            this.fragment.isRefresh = false;
            this.fragment.adapter.clearArticles();
            this.fragment.articles.clear();
        }
        this.fragment.progressBar.setVisibility(View.GONE);
        this.fragment.refreshLayout.setRefreshing(false);
        List articleList = result.getList();
        // Offset 0 is the first page. setupBanners reads indices 0 to 3, hence the size check, and
        // it adds the whole list to the adapter itself, so each branch adds the articles once.
        if (this.fragment.offset == 0 && articleList.size() >= 4) {
            this.fragment.setupBanners(articleList);
        } else {
            this.fragment.adapter.addArticles(articleList);
        }
        this.fragment.articles.addAll(articleList);
        this.fragment.listView.onLoadComplete();
    }
}
