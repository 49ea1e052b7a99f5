package com.obvomex.lib.helper;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

import com.obvomex.lib.util.ReadingConfig;
import com.obvomex.lib.util.ScreenUtil;
import com.obvomex.lib.wedget.swiptlistview.SwipeListView;

/**
 * Shared helper that applies fixed swipe styles; instances hold no state of their own.
 */
public class SwipeStyleHelper {

	private static SwipeStyleHelper instance;
	
	/**
	 * Created on the first call and reused afterwards.
	 */
	public static SwipeStyleHelper getInstance(){
		if(instance == null){
			instance = new SwipeStyleHelper();
		}
		return instance;
	}
	
	public void applyRefreshColors(SwipeRefreshLayout swipeRefreshLayout){
		swipeRefreshLayout.setColorScheme(android.R.color.holo_blue_bright,
	    		android.R.color.holo_green_light,
	    		android.R.color.holo_orange_light,
	    		android.R.color.holo_red_light);
	}
	
	/**
	 * With the default reading config every value is zero or false, so both offsets are 0 px, the
	 * animation time is 0 and long press does not open.
	 */
	public void applyListStyle(SwipeListView listView,Context context){
		ReadingConfig config = ReadingConfig.getInstance();
    	listView.setSwipeMode(0);
    	listView.setSwipeActionLeft(config.getPageCount());
    	listView.setSwipeActionRight(config.getCurrentPage());
    	// Text size and line spacing are treated as dp and converted to pixels for this screen.
    	listView.setOffsetLeft(ScreenUtil.dpToPx(context,config.getTextSize()));
    	listView.setOffsetRight(ScreenUtil.dpToPx(context,config.getLineSpacing()));
    	listView.setAnimationTime(config.getTimestamp());
    	listView.setSwipeOpenOnLongPress(config.isNightMode());
	}
}
