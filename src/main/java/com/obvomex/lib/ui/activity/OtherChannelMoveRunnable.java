package com.obvomex.lib.ui.activity;

import android.widget.ImageView;

import com.obvomex.lib.bean.ChannelItem;
import com.obvomex.lib.data.ChannelStore;

/**
 * Mirror of MyChannelMoveRunnable. The icon is animated to the last visible cell of userGridView,
 * otherAdapter is given the removal position, and the channel is stored with "1". Any exception
 * skips the remaining steps silently.
 */
class OtherChannelMoveRunnable implements Runnable {

	final ChannelActivity activity;
	private final ImageView iconView;
	private final int[] startLocation;
	private final ChannelItem channelItem;
	private final int position;

	OtherChannelMoveRunnable(ChannelActivity activity, ImageView iconView,
			int[] startLocation, ChannelItem channelItem, int position) {
		this.activity = activity;
		this.iconView = iconView;
		this.startLocation = startLocation;
		this.channelItem = channelItem;
		this.position = position;
	}

	@Override
	public void run() {
		try {
			int[] endLocation = new int[2]; // 用来存储动画结束位置的X、Y坐标
			activity.userGridView.getChildAt(
					activity.userGridView.getLastVisiblePosition()
							- activity.userGridView.getFirstVisiblePosition()).getLocationInWindow(
					endLocation);
			activity.startMoveAnimation(iconView, startLocation, endLocation,
					channelItem, activity.otherGridView);
			activity.otherAdapter.setRemovePosition(position);
			ChannelStore.updateSelected(channelItem, "1");
		} catch (Exception e) {
		}
	}
}
