package com.obvomex.lib.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.GridView;

import com.obvomex.lib.wedget.DragGrid;

/**
 * Watches a channel-move animation on a ChannelActivity: isMoving is true while it runs, and at
 * the end the floating dragView is removed from parentGroup. If gridView is a DragGrid,
 * otherAdapter's pending item is revealed and userAdapter.remove() is called; otherwise the roles
 * swap. isMoving is then cleared.
 */
class DragAnimationEndListener implements Animation.AnimationListener {

	final ChannelActivity activity;
	private final ViewGroup parentGroup;
	private final View dragView;
	private final GridView gridView;
	DragAnimationEndListener(ChannelActivity activity,
			ViewGroup parentGroup, View dragView, GridView gridView) {
		this.activity = activity;
		this.parentGroup = parentGroup;
		this.dragView = dragView;
		this.gridView = gridView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.isMoving = true;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		parentGroup.removeView(dragView);
		if (gridView instanceof DragGrid) {
			activity.otherAdapter.setVisible(true);
			activity.otherAdapter.notifyDataSetChanged();
			activity.userAdapter.remove();
		} else {
			activity.userAdapter.setVisible(true);
			activity.userAdapter.notifyDataSetChanged();
			activity.otherAdapter.remove();
		}
		activity.isMoving = false;
	}
}
