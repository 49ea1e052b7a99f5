package com.obvomex.lib.ui.fragment;

class RefreshRunnable implements Runnable {
    final NewsFragment fragment;

    RefreshRunnable(NewsFragment newsFragment) {
        this.fragment = newsFragment;
    }

    @Override
    public void run() {
        // Restarts from page 1 at offset 0, so the reloaded first page builds its banner again,
        // turns load-more back on, marks the reload as a refresh and removes the old slides and
        // titles.
        this.fragment.pageIndex = 1;
        this.fragment.offset = 0;
        this.fragment.listView.setLoadMoreEnabled(true);
        this.fragment.isRefresh = true;
        this.fragment.loadArticles(this.fragment.pageIndex);
        this.fragment.titleToImageUrl.clear();
        this.fragment.sliderLayout.removeAllSliders();
    }
}
