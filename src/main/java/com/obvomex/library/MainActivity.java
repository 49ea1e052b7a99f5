/*
 * Fills in the main list screen's hooks: a selected article is put in a Bundle as a Serializable
 * under "newModle" and passed to DetailsActivity, and a finished refresh does nothing.
 */
package com.obvomex.library;

import android.os.Bundle;

import com.obvomex.lib.bean.Article;
import com.obvomex.lib.ui.activity.DetailsActivity;
import com.obvomex.lib.ui.activity.NewListMainActivity;

/**
 * The main screen: a chosen article opens in the details screen.
 */
public class MainActivity extends NewListMainActivity {

    @Override
    public void onArticleSelected(Article item) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("newModle", item);
        launchActivityWithExtras(getDetailActivityClass(), bundle, 0);
    }

    @Override
    public void onRefreshFinished() {
    }

    @Override
    protected Class getDetailActivityClass() {
        return DetailsActivity.class;
    }
}
