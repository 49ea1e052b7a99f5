/*
 * Animates a channel from ChannelActivity's user grid into the other grid and records it as
 * unselected: it takes the window position of the last visible cell in otherGridView as the
 * target, starts the move animation, marks position for removal in userAdapter, and writes "0" for
 * the channel to ChannelStore.
 */
package com.obvomex.lib.ui.activity;

import android.widget.ImageView;

import com.obvomex.lib.bean.ChannelItem;
import com.obvomex.lib.data.ChannelStore;

class MyChannelMoveRunnable implements Runnable {

	final ChannelActivity activity;
	private final ImageView iconView;
	private final int[] startLocation;
	private final ChannelItem channelItem;
	private final int position;

	MyChannelMoveRunnable(ChannelActivity activity, ImageView iconView,
			int[] startLocation, ChannelItem channelItem, int position) {
		this.activity = activity;
		this.iconView = iconView;
		this.startLocation = startLocation;
		this.channelItem = channelItem;
		this.position = position;
	}

	@Override
	public void run() {
		// Exceptions are swallowed; with no visible children getChildAt gets index -1 and returns
		// null, so the move is dropped with no animation or store update.
		try {
			int[] endLocation = new int[2]; // 用来存储动画结束位置的X、Y坐标
			// 获取移动的频道在移动后的终点坐标
			activity.otherGridView.getChildAt(
					activity.otherGridView.getLastVisiblePosition()
							- activity.otherGridView.getFirstVisiblePosition()).getLocationInWindow(
					endLocation);
			activity.startMoveAnimation(iconView, startLocation, endLocation,
					channelItem, activity.userGridView);
			activity.userAdapter.setRemovePosition(position);
			ChannelStore.updateSelected(channelItem, "0");
		} catch (Exception e) {
		}
	}
}
