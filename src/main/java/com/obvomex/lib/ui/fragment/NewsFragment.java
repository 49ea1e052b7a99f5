/*
 * Shows one category's articles as a paged list with a banner header. newInstance stores the
 * category id in the arguments, onCreateView finds the views, and onActivityCreated reads the id,
 * builds the adapter and collections and wires the list, which submits the first page request.
 * Results come back through ArticleLoadListener, which writes into the fields here, while
 * LoadMoreClickListener and RefreshRunnable move pageIndex and offset and ItemClickListener reads
 * articles, so these helpers and the fragment share that state. Both item taps and banner taps are
 * passed to the host NewListMainActivity.
 */
package com.obvomex.lib.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.nhaarman.listviewanimations.appearance.AnimationAdapter;
import com.obvomex.lib.adapter.ArticleAdapter;
import com.obvomex.lib.adapter.ArticleAnimationAdapter;
import com.obvomex.lib.bean.Article;
import com.obvomex.lib.core.AppContext;
import com.obvomex.lib.helper.SwipeStyleHelper;
import com.obvomex.lib.http.ArticleListRequest;
import com.obvomex.lib.util.Logger;
import com.obvomex.lib.ui.activity.NewListMainActivity;
import com.obvomex.lib.wedget.swiptlistview.SwipeListView;
import com.obvomex.lib.wedget.viewimage.Animations.SliderAnimation;
import com.obvomex.lib.wedget.viewimage.Animations.SliderLayout;
import com.obvomex.lib.wedget.viewimage.slider.BannerSlide;
import com.obvomex.lib.wedget.viewimage.slider.BaseSlider;
import com.obvomex.library.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class NewsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseSlider.OnSlideClickListener {
    protected ArticleAdapter adapter;
    /**
     * Every article loaded so far, in load order; ItemClickListener indexes it by row position
     * minus one.
     */
    protected List articles;
    protected SwipeListView listView;
    protected ProgressBar progressBar;
    protected SwipeRefreshLayout refreshLayout;
    protected SliderLayout sliderLayout;
    /**
     * Maps banner title to image URL and decides which slides exist, so articles sharing a title
     * yield one slide.
     */
    protected HashMap titleToImageUrl;
    /**
     * Maps banner image URL to article and is used to resolve a tapped slide; when two articles
     * share a URL, the later one is kept.
     */
    protected HashMap articleByImageUrl;
    private int cateId;
    /**
     * Item offset of the current page, 10 per page: page 1 is 0 and page 2 is 10. Offset 0 is what
     * marks a result as the first page.
     */
    int offset = 0;
    /**
     * Set by RefreshRunnable and cleared by ArticleLoadListener when the reloaded page arrives,
     * telling it to replace the list rather than append.
     */
    boolean isRefresh = false;

    /**
     * The category id travels in the bundle under "cateId", which onActivityCreated() reads back.
     */
    public static final Fragment newInstance(int cateId) {
        Fragment fragment = new NewsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("cateId", cateId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.logError("NewsFragment onCreateView");
        // initView, called from onActivityCreated once cateId and the adapter exist, submits the first page request.
        View rootView = inflater.inflate(R.layout.activity_main, container, false);
        findViews(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments() is null unless arguments were set, as newInstance does, so creating the
        // fragment any other way makes this line throw.
        this.cateId = getArguments().getInt("cateId");
        this.adapter = new ArticleAdapter(getActivity());
        // initData must run before initView, since initView starts the first load, whose callback
        // writes into these collections.
        initData();
        initView();
    }

    private void findViews(View v) {
        this.progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        this.listView = (SwipeListView) v.findViewById(R.id.listview);
        this.refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_container);
    }

    protected void initData() {
        this.articles = new ArrayList();
        this.titleToImageUrl = new HashMap();
        this.articleByImageUrl = new HashMap();
    }

    protected void initView() {
        this.refreshLayout.setOnRefreshListener(this);
        SwipeStyleHelper.getInstance().applyRefreshColors(this.refreshLayout);
        SwipeStyleHelper.getInstance().applyListStyle(this.listView, getActivity());
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.head_item, null);
        this.sliderLayout = (SliderLayout) headView.findViewById(R.id.slider);
        // The slider sits in this header, which takes row 0 of the list.
        this.listView.addHeaderView(headView);
        AnimationAdapter animationAdapter = new ArticleAnimationAdapter(this.adapter);
        animationAdapter.setAbsListView(this.listView);
        this.listView.setAdapter(animationAdapter);
        loadArticles(this.pageIndex);
        this.listView.setOnLoadMoreClickListener(new LoadMoreClickListener(this));
        this.listView.setOnItemClickListener(new ItemClickListener(this));
    }

    void loadArticles(int pageIndex) {
        // Each call builds a fresh request with its own callback; pageIndex is passed in, while
        // cateId comes from the arguments.
        ArticleListRequest request = new ArticleListRequest((AppContext) getActivity().getApplicationContext(), this.cateId, pageIndex);
        request.setCallback(new ArticleLoadListener(this));
        request.submit();
    }

    // Builds the header banner from the first four articles, then hands the list to the adapter.
    void setupBanners(List articles) {
        // Only articles with a non-blank image URL become banners; if none of the four has one,
        // the slider gets no slides.
        if (!validate(((Article) articles.get(0)).getImgsrc())) {
            this.articleByImageUrl.put(((Article) articles.get(0)).getImgsrc(), (Article) articles.get(0));
        }
        if (!validate(((Article) articles.get(1)).getImgsrc())) {
            this.articleByImageUrl.put(((Article) articles.get(1)).getImgsrc(), (Article) articles.get(1));
        }
        if (!validate(((Article) articles.get(2)).getImgsrc())) {
            this.articleByImageUrl.put(((Article) articles.get(2)).getImgsrc(), (Article) articles.get(2));
        }
        if (!validate(((Article) articles.get(3)).getImgsrc())) {
            this.articleByImageUrl.put(((Article) articles.get(3)).getImgsrc(), (Article) articles.get(3));
        }
        if (!validate(((Article) articles.get(0)).getImgsrc())) {
            this.titleToImageUrl.put(((Article) articles.get(0)).getTitle(), ((Article) articles.get(0)).getImgsrc());
        }
        if (!validate(((Article) articles.get(1)).getImgsrc())) {
            this.titleToImageUrl.put(((Article) articles.get(1)).getTitle(), ((Article) articles.get(1)).getImgsrc());
        }
        if (!validate(((Article) articles.get(2)).getImgsrc())) {
            this.titleToImageUrl.put(((Article) articles.get(2)).getTitle(), ((Article) articles.get(2)).getImgsrc());
        }
        if (!validate(((Article) articles.get(3)).getImgsrc())) {
            this.titleToImageUrl.put(((Article) articles.get(3)).getTitle(), ((Article) articles.get(3)).getImgsrc());
        }
        // HashMap iteration order is unspecified, so slides need not follow article order. The
        // title is also stored under "extra" in the slide's bundle.
        for (String name : (Set<String>) this.titleToImageUrl.keySet()) {
            BannerSlide bannerSlide = new BannerSlide(getActivity());
            bannerSlide.setOnSlideClickListener(this);
            bannerSlide.description(name).image((String) this.titleToImageUrl.get(name));
            bannerSlide.getBundle().putString("extra", name);
            this.sliderLayout.addSlider(bannerSlide);
        }
        this.sliderLayout.setPresetTransformer(SliderLayout.Transformer.Accordion);
        this.sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);
        this.sliderLayout.setCustomAnimation(new SliderAnimation());
        // All articles, the banner ones included, also go into the list.
        this.adapter.addArticles(articles);
    }

    @Override
    public void onRefresh() {
        // The Handler is bound to the calling thread's looper, here the UI thread, and
        // RefreshRunnable runs two seconds later while the spinner keeps turning.
        new Handler().postDelayed(new RefreshRunnable(this), 2000L);
    }

    @Override
    public void onSlideClick(BaseSlider slider) {
        // The slide's image URL is the key into articleByImageUrl, which setupBanners fills; a URL
        // not found there passes null to the activity.
        Article article = (Article) this.articleByImageUrl.get(slider.getImageUrl());
        ((NewListMainActivity) getActivity()).onArticleSelected(article);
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
