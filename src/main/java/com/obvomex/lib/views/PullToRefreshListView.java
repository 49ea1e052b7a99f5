/*
 * A ListView with a pull-down header that starts a refresh. The header is inflated, measured, then
 * hidden above the list with a top padding of minus its height. The list registers itself as its
 * own scroll listener to track the first visible row and the scroll state. onTouchEvent uses
 * these, while the list sits at the top, to move the header's padding with the finger and step a
 * state machine. updateHeaderState redraws the header for each state. Releasing past the threshold
 * enters REFRESHING and calls the listener, and the header stays open until onRefreshComplete
 * collapses it.
 */
package com.obvomex.lib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvomex.library.R;

public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Header states: PULL while dragged below the threshold, RELEASE once past it, REFRESHING
     * after release, and DONE when collapsed. Only onRefreshComplete moves out of REFRESHING.
     */
    private final static int RELEASE_To_REFRESH = 1;
    private final static int PULL_To_REFRESH = 0;
    private final static int REFRESHING = 2;
    private final static int DONE = 3;

    private LinearLayout headView;
    private ImageView arrowImage;
    private ProgressBar progressBar;
    private RotateAnimation rotateUpAnimation, rotateDownAnimation;
    private TextView tipsText;
    private TextView lastUpdatedText;

    private int headWidth;
    /**
     * The measured header height is used both for the hidden padding (minus this value) and for
     * the release threshold (this value plus 20 px).
     */
    private int headHeight;
    /**
     * The layout's own top padding is kept here so REFRESHING can show the header fully.
     */
    private int headPaddingTop;

    private int scrollState;
    /**
     * Written only by onScroll. A value of 0 means the header row is at least partly on screen,
     * which is the condition for starting a pull.
     */
    private int firstVisibleItem;

    /**
     * It starts at the int default of 0, which is PULL_To_REFRESH rather than DONE.
     */
    private int headState;

    /**
     * Set when entering RELEASE_To_REFRESH, so the next move back to PULL_To_REFRESH plays the
     * reverse arrow rotation once.
     */
    private boolean isFlipping;

    private boolean isTouching;

    /**
     * Every pull distance is measured as currentY minus this value.
     */
    private int touchStartY;

    private LayoutInflater inflater;

    /**
     * When this is null, a release still enters REFRESHING but no callback runs.
     */
    public OnRefreshListener refreshListener;

    /**
     * Interface definition for a callback to be invoked when the list view
     * should be refreshed.
     */
    public interface OnRefreshListener {
        /**
         * Called when the user releases the pulled header to refresh; the refresh ends with
         * onRefreshComplete.
         */
        void onRefresh();
    }

    /**
     * Both constructors take attributes, so the view is meant to be created from XML, and both
     * build the header.
     */
    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHeader(context);
    }

    /**
     * Initialize the view.
     * @param context
     */
    private void initHeader(Context context) {

        // The arrow turns from 0 to -180 degrees about its centre in 100 ms, and fillAfter keeps
        // it turned. rotateDownAnimation reverses the turn.
        rotateUpAnimation = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnimation.setInterpolator(new LinearInterpolator());
        rotateUpAnimation.setDuration(100);
        rotateUpAnimation.setFillAfter(true);

        rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnimation.setInterpolator(new LinearInterpolator());
        rotateDownAnimation.setDuration(100);
        rotateDownAnimation.setFillAfter(true);

        inflater = LayoutInflater.from(context);
        // With a null parent the header has no layout params, so measureView falls back to
        // FILL_PARENT width and WRAP_CONTENT height.
        headView = (LinearLayout) inflater.inflate(R.layout.pull_to_refresh_head, null);
        arrowImage = (ImageView) headView.findViewById(R.id.head_arrowImageView);
        arrowImage.setMinimumWidth(50);
        arrowImage.setMinimumHeight(50);
        progressBar = (ProgressBar) headView.findViewById(R.id.head_progressBar);
        tipsText = (TextView) headView.findViewById(R.id.head_tipsTextView);
        lastUpdatedText = (TextView) headView.findViewById(R.id.head_lastUpdatedTextView);

        // This is read before the negative padding is applied, so it holds the layout's value.
        headPaddingTop = headView.getPaddingTop();
        // Measuring before the first layout is what makes headHeight available here.
        measureView(headView);
        headHeight = headView.getMeasuredHeight();
        headWidth = headView.getMeasuredWidth();

        // For a header 80 px tall, the top padding becomes -80 and the whole header sits above the
        // list.
        headView.setPadding(headView.getPaddingLeft(), headHeight * -1, headView.getPaddingRight(),
                headView.getPaddingBottom());
        headView.invalidate();
        // As a header view it becomes position 0, which ties the firstVisibleItem == 0 checks to
        // the header being reachable.
        addHeaderView(headView);
        // The list listens to itself, so setting another scroll listener would stop
        // firstVisibleItem and scrollState from updating.
        setOnScrollListener(this);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A start point is recorded only at the top of the list and only once per gesture.
                if (firstVisibleItem == 0 && !isTouching) {
                    touchStartY = (int) event.getY();
                    isTouching = true;
                }
                break;
            // When touch is moving.
            case MotionEvent.ACTION_MOVE:
                int currentY = (int) event.getY();
                // If the finger went down while the list was scrolled, the start point is taken
                // when the list first reaches the top during the move. The pull is then measured
                // from there.
                if (!isTouching && firstVisibleItem == 0) {
                    isTouching = true;
                    touchStartY = currentY;
                }
                // When is not refreshing
                if (headState != REFRESHING && isTouching) {
                    /**
                     * The state is RELEASE_TO_REFRESH.
                     */
                    if (headState == RELEASE_To_REFRESH) {
                        // With headHeight 80 the threshold is 100. A distance of 60 drops back to
                        // PULL_To_REFRESH, a distance of 0 or less collapses to DONE, and a
                        // distance of 100 or more stays in RELEASE_To_REFRESH.
                        if ((currentY - touchStartY < headHeight + 20) && currentY - touchStartY > 0) {
                            headState = PULL_To_REFRESH;
                            updateHeaderState();
                        } else if (currentY - touchStartY <= 0) {
                            headState = DONE;
                            updateHeaderState();
                        }
                    }
                    /**
                     * The state is PULL_TO_REFRESH.
                     */
                    else if (headState == PULL_To_REFRESH) {
                        // Moving to RELEASE_To_REFRESH also needs the list to be in touch-scroll
                        // state, not only a distance of at least headHeight + 20.
                        if ((currentY - touchStartY >= headHeight + 20) && scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                            headState = RELEASE_To_REFRESH;
                            isFlipping = true;
                            updateHeaderState();
                        } else if ((currentY - touchStartY) <= 0) {
                            headState = DONE;
                            updateHeaderState();
                        }
                    }
                    /**
                     * The state is DONE.
                     */
                    else if (headState == DONE) {
                        // From DONE, any downward distance reopens the pull.
                        if ((currentY - touchStartY) > 0) {
                            headState = PULL_To_REFRESH;
                            updateHeaderState();
                        }
                    }
                    if (headState == PULL_To_REFRESH) {
                        // The padding follows the finger: with headHeight 80 and a distance of 50,
                        // the padding is -30 and 50 px of the header show.
                        int paddingY = (headHeight * -1) + (currentY - touchStartY);
                        headView.setPadding(headView.getPaddingLeft(), paddingY,
                                headView.getPaddingRight(), headView.getPaddingBottom());
                        headView.invalidate();
                    } else {
                        if (headState == RELEASE_To_REFRESH) {
                            // This is the same arithmetic as the pull case: a distance of 130
                            // gives padding 50, opening space above the header.
                            int paddingY = (currentY - touchStartY - headHeight);
                            headView.setPadding(headView.getPaddingLeft(), paddingY,
                                    headView.getPaddingRight(), headView.getPaddingBottom());
                            headView.invalidate();
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // On up or cancel, a partial pull collapses, while a pull past the threshold
                // starts a refresh. The state and the header are updated before the listener runs.
                if (headState != REFRESHING && headState != DONE) {
                    if (headState == PULL_To_REFRESH) {
                        headState = DONE;
                        updateHeaderState();
                    } else if (headState == RELEASE_To_REFRESH) {
                        headState = REFRESHING;
                        updateHeaderState();
                        triggerRefresh();
                    }
                }
                // Clearing these forces the next gesture to record a new start point.
                isTouching = false;
                isFlipping = false;
                break;
        }
        // The event always reaches ListView as well, so normal scrolling continues alongside the
        // header handling.
        return super.onTouchEvent(event);
    }

    /**
     * Only REFRESHING and DONE set the padding here; during pulls the padding comes from
     * onTouchEvent.
     */
    private void updateHeaderState() {
        switch (headState) {
            case RELEASE_To_REFRESH:
                arrowImage.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                tipsText.setVisibility(View.VISIBLE);
                lastUpdatedText.setVisibility(View.VISIBLE);

                arrowImage.clearAnimation();
                arrowImage.startAnimation(rotateUpAnimation);
                tipsText.setText(R.string.pull_to_refresh_release_label);
                break;
            case PULL_To_REFRESH:
                progressBar.setVisibility(View.GONE);
                tipsText.setVisibility(View.VISIBLE);
                lastUpdatedText.setVisibility(View.VISIBLE);
                arrowImage.clearAnimation();
                arrowImage.setVisibility(View.VISIBLE);
                // Is the state from releaseToPullStatus which comes from
                // releaseStatus
                if (isFlipping) {
                    isFlipping = false;
                    arrowImage.clearAnimation();
                    arrowImage.startAnimation(rotateDownAnimation);
                }
                tipsText.setText(R.string.pull_to_refresh_pull_label);
                break;
            case REFRESHING:
                // Restoring the original padding keeps the header fully open for as long as the
                // refresh lasts.
                headView.setPadding(headView.getPaddingLeft(), headPaddingTop,
                        headView.getPaddingRight(), headView.getPaddingBottom());
                headView.invalidate();
                progressBar.setVisibility(View.VISIBLE);
                arrowImage.clearAnimation();
                arrowImage.setVisibility(View.GONE);
                tipsText.setText(R.string.pull_to_refresh_refreshing_label);
                lastUpdatedText.setVisibility(View.GONE);
                break;
            case DONE:
                headView.setPadding(headView.getPaddingLeft(), headHeight * -1,
                        headView.getPaddingRight(), headView.getPaddingBottom());
                headView.invalidate();
                progressBar.setVisibility(View.GONE);
                arrowImage.clearAnimation();
                // DONE also resets the arrow drawable, so the next pull starts from the plain
                // arrow.
                arrowImage.setImageResource(R.drawable.ic_pulltorefresh_arrow);
                tipsText.setText(R.string.pull_to_refresh_pull_label);
                lastUpdatedText.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Called when the refresh has finished: the header collapses and a new pull can refresh again.
     */
    public void onRefreshComplete() {
        // This collapses the header from any state. It changes views, so it has to run on the main
        // thread.
        headState = DONE;
        updateHeaderState();
    }

    /**
     * Called only from ACTION_UP or ACTION_CANCEL after the state has already become REFRESHING.
     */
    private void triggerRefresh(){
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /**
     * Gives the header a size before it is laid out. A positive fixed height is measured exactly;
     * WRAP_CONTENT or FILL_PARENT are not positive, so they get an unspecified height and the
     * header takes its content height.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }
}
