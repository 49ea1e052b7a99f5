/*
 * Backs one channel grid with the list passed in, which it keeps and changes in place rather than
 * copying. addItem appends a channel and refreshes the grid, and remove deletes the entry at the
 * position last given to setRemovePosition. getView builds each cell anew and shows the channel's
 * name. While setVisible(false) holds, it hides whichever cell sits at the last position, so a
 * channel just appended stays invisible until setVisible(true) and a later refresh.
 */
package com.obvomex.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvomex.lib.bean.ChannelItem;
import com.obvomex.library.R;

import java.util.List;

/**
 * Channels of one grid of ChannelActivity. While not visible, the last cell (a channel still
 * flying in) is hidden; the channel flying out stays until remove().
 */
public class ChannelGridAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Shared with the caller, so additions and removals made here also change the caller's list.
	 */
	private final List channels;
	private boolean visible = true;
	private int removePosition = -1;

	public ChannelGridAdapter(Context context, List channels) {
		this.context = context;
		this.channels = channels;
	}

	@Override
	public int getCount() {
		return channels.size();
	}

	@Override
	public Object getItem(int position) {
		return channels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.channel_item, parent, false);
		((TextView) view.findViewById(R.id.text_item)).setText(((ChannelItem) channels.get(position)).getName());
		// The flag is read only when the grid asks for a view, so setVisible on its own changes
		// nothing on screen until the next bind.
		if (!visible && position == channels.size() - 1) {
			view.setVisibility(View.INVISIBLE);
		}
		return view;
	}

	public void addItem(ChannelItem item) {
		channels.add(item);
		notifyDataSetChanged();
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setRemovePosition(int position) {
		removePosition = position;
	}

	public void remove() {
		// Uses the position stored by setRemovePosition and then resets it to -1, so each call
		// needs its own setRemovePosition first.
		channels.remove(removePosition);
		removePosition = -1;
		notifyDataSetChanged();
	}
}
