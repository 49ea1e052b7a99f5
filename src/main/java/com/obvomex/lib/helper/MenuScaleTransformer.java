package com.obvomex.lib.helper;

import android.graphics.Canvas;

import com.obvomex.lib.wedget.slidingmenu.SlidingMenu;

class MenuScaleTransformer implements SlidingMenu.CanvasTransformer{
	
		final SlidingMenuHelper helper;
		
		MenuScaleTransformer(SlidingMenuHelper helper){
			this.helper = helper;
		}
		
		// scales the canvas from 75% up to 100% around its centre as the menu opens
		@Override
		public void transformCanvas(Canvas canvas, float percentOpen) {
			// At percentOpen 0.5 the scale is 0.5*0.25+0.75 = 0.875; 0 gives 0.75 and 1 gives 1.0.
			float scale = (float) (percentOpen * 0.25 + 0.75);
			// The pivot uses integer division, so a 1081 px wide canvas pivots at x 540.
			canvas.scale(scale, scale, canvas.getWidth()/2, canvas.getHeight()/2);
		}
	}
