package com.obvomex.lib.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nhaarman.listviewanimations.appearance.AnimationAdapter;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * New rows rise from half the list's height (the AnimationAdapter adds the fade-in).
 */
public class ArticleAnimationAdapter extends AnimationAdapter {
	public ArticleAnimationAdapter(BaseAdapter adapter) {
		super(adapter);
	}

	@Override
	public Animator[] getAnimators(ViewGroup parent, View view) {
		return new Animator[] { ObjectAnimator.ofFloat(view, "translationY", parent.getMeasuredHeight() / 2, 0) };
	}
}
