package com.obvomex.lib.dialog;

import android.app.Dialog;
import android.os.Handler;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

public class LoadingDialog extends Dialog{

	private TextView messageView;
	private RotateAnimation rotateAnimation;
	private ImageView spinner;
	private Handler handler;
	private boolean cancelable;
		
	protected LoadingDialog(){
		super(null);
	}
	
	/**
	 * The spinner animation starts and message 1 is posted before the dialog becomes visible.
	 */
	@Override
	public void show(){	
		spinner.startAnimation(rotateAnimation);
		handler.sendEmptyMessage(1);
		super.show();
	}

	
	/**
	 * Cancelling the rotation here keeps the spinner from animating after the dialog is gone.
	 */
	@Override
	public void dismiss(){
		rotateAnimation.cancel();
		super.dismiss();
	}
	/**
	 * Keeps its own copy of the flag as well as passing it to the base dialog.
	 */
	@Override
	public void setCancelable(boolean cancelable){
		this.cancelable = cancelable;
		super.setCancelable(cancelable);
	}
	
	public void setTitle(CharSequence charSequence) {
			this.messageView.setText(charSequence);
	}
	/**
	 * Resolves the resource through the dialog's own context.
	 */
	public void setTitle(int rid){
		setTitle(getContext().getString(rid));
	}
}
