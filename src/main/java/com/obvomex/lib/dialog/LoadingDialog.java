/*
 * Shows a modal loading indicator: a spinner image runs a rotate animation from resources while
 * the dialog is visible, and a text view holds a status message. show starts the animation and
 * dismiss cancels it, so each showing restarts the spin.
 */
package com.obvomex.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvomex.library.R;

public class LoadingDialog extends Dialog{

	private TextView messageView;
	private RotateAnimation rotateAnimation;
	private ImageView spinner;
	private Handler handler;
	private boolean cancelable;
		
	public LoadingDialog(Context context){
		super(context, R.style.Dialog_bocop);
		setContentView(R.layout.activity_custom_loding_dialog_layout);
		messageView = (TextView) findViewById(R.id.status_msg);
		spinner = (ImageView) findViewById(R.id.loading);
		// The animation is loaded once and reused on every show, so dismiss must cancel it before
		// the next start.
		rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.loading);
		handler = new Handler();
	}
	
	@Override
	public void show(){	
		// The animation starts before super.show, so the spinner is already turning when the
		// window appears.
		spinner.startAnimation(rotateAnimation);
		handler.sendEmptyMessage(1);
		super.show();
	}

	
	@Override
	public void dismiss(){
		rotateAnimation.cancel();
		super.dismiss();
	}
	@Override
	public void setCancelable(boolean cancelable){
		this.cancelable = cancelable;
		super.setCancelable(cancelable);
	}
	
	/**
	 * Unlike the other dialogs, no null check is made, so the value goes straight to setText.
	 */
	public void setTitle(CharSequence charSequence) {
			this.messageView.setText(charSequence);
	}
	/**
	 * The resource id is resolved to a string, then passed to the CharSequence overload.
	 */
	public void setTitle(int rid){
		setTitle(getContext().getString(rid));
	}
}
