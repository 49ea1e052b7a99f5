package com.obvomex.lib.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.obvomex.lib.adapter.ChannelGridAdapter;
import com.obvomex.lib.bean.ChannelItem;
import com.obvomex.lib.data.ChannelStore;
import com.obvomex.lib.ui.BaseActivity;
import com.obvomex.lib.wedget.DragGrid;
import com.obvomex.library.R;

/**
 * 频道管理: a tap moves a channel between my channels and the other channels.
 */
public class ChannelActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/** True while a moved channel is flying; taps are ignored meanwhile. */
	boolean isMoving = false;
	ChannelGridAdapter userAdapter;
	ChannelGridAdapter otherAdapter;
	DragGrid userGridView;
	GridView otherGridView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.channel);
		userGridView = (DragGrid) findViewById(R.id.userGridView);
		otherGridView = (GridView) findViewById(R.id.otherGridView);
		userAdapter = new ChannelGridAdapter(this, ChannelStore.getUserChannels());
		otherAdapter = new ChannelGridAdapter(this, ChannelStore.getOtherChannels());
		userGridView.setAdapter(userAdapter);
		otherGridView.setAdapter(otherAdapter);
		userGridView.setOnItemClickListener(this);
		otherGridView.setOnItemClickListener(this);
	}

	/**
	 * The channel is added, hidden, at the end of the other grid; the source grid's runnable runs
	 * once that grid has laid the new cell out, flies a copy of the tapped cell there and stores it.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (isMoving) {
			return;
		}
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		ImageView moveView = new ImageView(this);
		moveView.setImageBitmap(bitmap);
		int[] startLocation = new int[2];
		view.getLocationInWindow(startLocation);
		ChannelItem item = (ChannelItem) parent.getItemAtPosition(position);
		NewListMainActivity.needRefresh = true;
		Runnable move;
		if (parent == userGridView) {
			otherAdapter.setVisible(false);
			otherAdapter.addItem(item);
			move = new MyChannelMoveRunnable(this, moveView, startLocation, item, position);
		} else {
			userAdapter.setVisible(false);
			userAdapter.addItem(item);
			move = new OtherChannelMoveRunnable(this, moveView, startLocation, item, position);
		}
		new Handler().postDelayed(move, 50L);
	}

	/** Flies moveView, on a layer over the window, from startLocation to endLocation. */
	void startMoveAnimation(ImageView moveView, int[] startLocation, int[] endLocation,
			ChannelItem item, GridView clickGridView) {
		ViewGroup window = (ViewGroup) getWindow().getDecorView();
		FrameLayout layer = new FrameLayout(this);
		layer.addView(moveView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		window.addView(layer);
		TranslateAnimation animation = new TranslateAnimation(startLocation[0], endLocation[0],
				startLocation[1], endLocation[1]);
		animation.setDuration(300L);
		animation.setAnimationListener(new DragAnimationEndListener(this, window, layer, clickGridView));
		moveView.startAnimation(animation);
	}
}
