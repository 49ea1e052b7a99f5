package com.obvomex.lib.helper;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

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
	 * Fixed list style: no swiping, so both swipe actions are 0, both offsets 0 px, the animation
	 * time 0 and long press does not open.
	 */
	public void applyListStyle(SwipeListView listView,Context context){
    	listView.setSwipeMode(0);
    	listView.setSwipeActionLeft(0);
    	listView.setSwipeActionRight(0);
    	listView.setOffsetLeft(0);
    	listView.setOffsetRight(0);
    	listView.setAnimationTime(0);
    	listView.setSwipeOpenOnLongPress(false);
	}
}
