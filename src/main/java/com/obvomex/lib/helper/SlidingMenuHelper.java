/*
 * Builds a sliding side menu for an activity through one shared helper. createMenu configures the
 * menu, attaches it to the activity, sets the given view as its content and installs a transformer
 * that scales the menu canvas while it opens.
 */
package com.obvomex.lib.helper;

import android.app.Activity;
import android.view.View;

import com.obvomex.lib.wedget.slidingmenu.SlidingMenu;
import com.obvomex.library.R;

public class SlidingMenuHelper {

	private static SlidingMenuHelper instance;
	public SlidingMenu menu;
	private SlidingMenu.CanvasTransformer transformer;
	
	/**
	 * The helper is created on the first call and then reused.
	 */
	public static SlidingMenuHelper getInstance(){
		if(instance == null){
			instance = new SlidingMenuHelper();
		}
		return instance;
	}
	
	/**
	 * Each call builds a new menu and replaces the one stored in the field.
	 */
	public SlidingMenu createMenu(Activity activity,View menuView){
		transformer = new MenuScaleTransformer(this);
	    
	    menu = new SlidingMenu(activity);
	    menu.setMode(0);
	    menu.setTouchModeAbove(0);
	    menu.setShadowWidthRes(R.dimen.shadow_width);
	    menu.setShadowDrawable(R.drawable.shadow);
	    menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
	    menu.setFadeDegree(0.35f);
	    // The menu is attached to the activity before its content view and transformer are set.
	    menu.attachToActivity(activity, 0);
	    menu.setMenu(menuView);
	    menu.setBehindCanvasTransformer(transformer);
		return menu;
	}
}
