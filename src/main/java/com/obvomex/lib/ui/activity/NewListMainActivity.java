/*
 * Abstract news home screen: it loads the user's channels from ChannelStore and builds one tab in
 * the horizontal strip and one NewsFragment in the ViewPager for each, so tab i and page i share a
 * channel. Page changes go through NewListPageChangeListener and tab clicks through
 * TabClickListener; selectChannel centres and highlights the chosen tab. A sliding left menu,
 * double-press-to-exit back handling, and a reload when the static needRefresh flag is set on an
 * activity result complete the flow. Subclasses handle article selection and refresh completion
 * and name the detail activity.
 */
package com.obvomex.lib.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvomex.lib.adapter.ChannelPagerAdapter;
import com.obvomex.lib.bean.Article;
import com.obvomex.lib.bean.ChannelItem;
import com.obvomex.lib.data.ChannelStore;
import com.obvomex.lib.helper.SlidingMenuHelper;
import com.obvomex.lib.util.Logger;
import com.obvomex.lib.util.ScreenUtil;
import com.obvomex.lib.ui.BaseActivity;
import com.obvomex.lib.ui.fragment.NewsFragment;
import com.obvomex.lib.views.LeftMenuView;
import com.obvomex.lib.wedget.ColumnHorizontalScrollView;
import com.obvomex.lib.wedget.slidingmenu.SlidingMenu;
import com.obvomex.library.R;

import java.util.ArrayList;

/**
 * 文章列表页面
 */
public abstract class NewListMainActivity extends BaseActivity {

    /** 要加载的频道列表 */
    protected static ArrayList channels;
    /** 是否有新闻频道被更改 */
    public static boolean needRefresh = false;
    protected RelativeLayout columnLayout;
    /**
     * 左阴影部分
     */
    protected ImageView shadeLeft;
    /**
     * 右阴影部分
     */
    protected ImageView shadeRight;

    /**
     * 标题栏左边图标
     */
    protected ImageView topHeadImage;

    /**
     * 菜单按钮
     */
    protected ImageView topMoreImage;
    /**
     * 左侧菜单
     */
    protected LeftMenuView menuView;

    private ArrayList fragments;
    /**
     * Time of the previous back press in milliseconds since the epoch; starting at 0 makes the
     * first press always show the toast.
     */
    private double lastBackPressTime;
    private int screenWidth = 0;
    /**
     * 每列的宽度
     */
    private int itemWidth = 0;
    /**
     * Index of the selected channel; kept across tab rebuilds so the highlight survives a refresh.
     */
    private int selectedIndex = 0;
    protected SlidingMenu slidingMenu;
    /**
     * 滑动viewpager
     */
    protected ViewPager viewPager;
    private ChannelPagerAdapter pagerAdapter;
    /**
     * 带滚动条的column的Layout
     */
    protected LinearLayout channelTabContainer;
    /**
     * 点击更多图标按钮
     */
    protected ImageView moreColumnsButton;

    /**
     * 更多栏目显示
     */
    protected LinearLayout moreColumnsLayout;
    /**
     * 上部完整的适配完成的column
     */
    protected ColumnHorizontalScrollView columnScrollView;

    /**
     * 当viewpage被改变时，对应的处理方法
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new NewListPageChangeListener(this);

    /**
     * 文章被选中时触发
     * 
     * @param item
     *            文章
     */
    public abstract void onArticleSelected(Article item);

    /**
     * 刷新完成时调用
     */
    public abstract void onRefreshFinished();

    /**
     * Order matters: initData creates the lists and screen width, initViews finds the views, and
     * only then can initComponents fill them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        setContentView(R.layout.news_list_main);
        initViews();
        initComponents();
        initClickListeners();
    }

    private void initViews() {
        columnScrollView = (ColumnHorizontalScrollView)findViewById(R.id.mColumnHorizontalScrollView);
        channelTabContainer = (LinearLayout)findViewById(R.id.mRadioGroup_content);
        moreColumnsLayout = (LinearLayout)findViewById(R.id.ll_more_columns);
        columnLayout = (RelativeLayout)findViewById(R.id.rl_column);
        moreColumnsButton = (ImageView)findViewById(R.id.button_more_columns);
        viewPager = (ViewPager)findViewById(R.id.mViewPager);
        shadeLeft = (ImageView)findViewById(R.id.shade_left);
        shadeRight = (ImageView)findViewById(R.id.shade_right);
        topHeadImage = (ImageView)findViewById(R.id.top_head);
        topMoreImage = (ImageView)findViewById(R.id.top_more);

    }

    void initData() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        screenWidth = ScreenUtil.getScreenWidth(this);
        // Integer division, e.g. a 1080 px wide screen gives 154 px.
        itemWidth = screenWidth / 7;// 一个Item宽度为屏幕的1/7
        channels = new ArrayList();
        fragments = new ArrayList();

    }

    void initComponents() {
        // A failure in one step is printed and the later steps are skipped, e.g. an error creating
        // the menu leaves the pager without an adapter.
        try {
            initSlidingMenu();
            initViewPager();
            // Must follow initViewPager, since buildFragments hands the fragments to pagerAdapter.
            refreshData();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    private void initViewPager() {
        // 创建适配器
        pagerAdapter = new ChannelPagerAdapter(getSupportFragmentManager());
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter( pagerAdapter);// 将数据适配器加载到viewPage
        // 将页面改变监听绑定到viewPager
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    protected void initSlidingMenu() {
    	menuView=new LeftMenuView(this);
        slidingMenu = SlidingMenuHelper.getInstance().createMenu(this,menuView);
    }

    private void initClickListeners() {
        topHeadImage.setOnClickListener(new ToggleClickListener(this));
        moreColumnsButton.setOnClickListener(new ReloadClickListener(this));
    }

    /**
     * 刷新栏目数据
     */
    public void refreshData() {
        loadChannels();
    }

    private void loadChannels() {
        // The list is replaced, not merged; tabs and fragments are both rebuilt from it, so their
        // counts and order match.
        channels = (ArrayList) ChannelStore.getUserChannels();
        buildChannelTabs();
        buildFragments();
    }

    /**
     * 建立频道tab
     */
    private void buildChannelTabs() {
        // Clearing first stops a refresh from appending duplicate tabs.
        channelTabContainer.removeAllViews();
        int count = channels.size();
        columnScrollView.setParam(this, screenWidth, channelTabContainer, shadeLeft, shadeRight,
                moreColumnsLayout, columnLayout);

        for (int i = 0; i < count; i++) {
            // Margins and padding here are raw pixels, not dp.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 5;
            params.rightMargin = 5;

            TextView tabView = new TextView(this);

            tabView.setTextAppearance(this,
                    R.style.top_category_scroll_view_item_text);
            tabView.setBackgroundResource(R.drawable.radio_buttong_bg);
            tabView.setGravity(Gravity.CENTER);
            tabView.setPadding(5, 5, 5, 5);
            // The view id equals the tab's index, which is also its page index in the pager.
            tabView.setId(i);
            tabView.setText(((ChannelItem)channels.get(i)).getName());
            tabView.setTextColor(getResources().getColorStateList(
                    R.color.top_category_scroll_text_color_day));
            // If the list shrank so that selectedIndex is past the end, no tab starts selected.
            if (selectedIndex == i) {
                tabView.setSelected(true);
            }
            tabView.setOnClickListener(new TabClickListener(this));
            channelTabContainer.addView(tabView, i, params);
        }
    }

    private void buildFragments() {
        // Cleared so the adapter gets exactly one fragment per current channel.
        fragments.clear();

        int fragmentCount = channels.size();
        for (int i = 0; i < fragmentCount; i++) {
            Logger.logError("初始化fragment"+((ChannelItem) channels.get(i)).getName()+((ChannelItem) channels.get(i)).getId());
            fragments.add(NewsFragment.newInstance(
                    ((ChannelItem) channels.get(i)).getId()));
        }
        pagerAdapter.setFragments(fragments);
    }

    /**
     * 当ViewPage切换时HorizontalView栏目也切换
     * 
     * @param position
     *            ViewPage对应的项
     */
    void selectChannel(int position) {
        selectedIndex = position;
        // scrollX puts the tab's centre at mid-screen: with left 600, width 120 and a 1080 px
        // screen, 600 + 60 - 540 gives 120.
        for (int i = 0; i < channelTabContainer.getChildCount(); i++) {
            View tabView = channelTabContainer.getChildAt(position);
            int measureWidth = tabView.getMeasuredWidth();
            // 得到object自己的左边缘
            int left = tabView.getLeft();
            // 屏幕宽度的一半
            int halfScreenWidth = screenWidth / 2;
            // 使选中项居中的滚动位置
            int scrollX = left + measureWidth / 2 - halfScreenWidth;
            
            columnScrollView.smoothScrollTo(scrollX, 0);

        }

        // Only the tab at position ends up selected; an out-of-range position deselects them all.
        for (int i = 0; i < channelTabContainer.getChildCount(); i++) {
            channelTabContainer.getChildAt(i).setSelected(i == position);
        }
    }

    /**
     * Request and result codes are ignored; channels are reloaded only when needRefresh is set,
     * and the flag is cleared afterwards so one change triggers one reload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (needRefresh) {
                refreshData();
                needRefresh = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back closes an open menu first, then hides a loading indicator, and only then counts toward
     * exit: presses at 10000 and 12000 ms exit, while presses at 10000 and 14000 ms just show the
     * toast twice.
     */
    @Override
    public void onBackPressed() {
        if (slidingMenu.isMenuShowing()) {
            slidingMenu.showContent();
        } else {
            System.out.println(isLoading());
            if (isLoading()) {
                hideLoading();
            } else {
                if (lastBackPressTime + 3 * 1000 > System
                        .currentTimeMillis()) {
                    finish();
                    super.onBackPressed();
                } else {
                    showToast(getString(R.string.press_again_exit));
                }
                // Updated on every press, so each toast restarts the 3-second window.
                lastBackPressTime = System.currentTimeMillis();
            }
        }
    }

    protected abstract Class getDetailActivityClass();

    Class getLaunchTarget() {
        return ChannelActivity.class;
    }

    public void openFeedback() {
        launchActivity(FeedBackActivity.class, 0);
    }

}
