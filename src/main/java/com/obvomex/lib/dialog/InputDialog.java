/*
 * Builds an input dialog from its own layout, with a title view and two buttons that report clicks
 * to this object. Dismissal runs an optional listener, then closes the dialog.
 */
package com.obvomex.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obvomex.library.R;

public class InputDialog extends Dialog implements View.OnClickListener {
    
	private TextView titleView;
	private InputDismissListener dismissListener;
	
		
	/**
	 * setContentView must run before the findViewById calls, or the lookups would find no views.
	 * The constructor is protected, so only subclasses or this package can create the dialog.
	 */
	protected InputDialog(Context context){
		super(context, R.style.BaseDialog);
		setContentView(R.layout.dialog_input);
		titleView = (TextView) findViewById(R.id.dialog_generic_htv_title);
		findViewById(R.id.dialog_input_btn_button_left).setOnClickListener(this);
		findViewById(R.id.dialog_input_btn_button_right).setOnClickListener(this);
	}
	
	/**
	 * A null title leaves the current text unchanged instead of clearing it.
	 */
	public void setTitle(CharSequence charSequence) {
		if (charSequence != null) {
			this.titleView.setText(charSequence);
		}
	}
	
	public void onClick(View view){
		switch( view.getId() ){
			
		}
	}
	
	@Override
	public void dismiss(){
		// The listener runs before super.dismiss, so it sees the dialog while it is still showing.
		if( dismissListener != null  ){
			dismissListener.onDismiss();
		}
		super.dismiss();
	}
	
	public static interface InputDismissListener{
		public void onDismiss();
	}
   
}
