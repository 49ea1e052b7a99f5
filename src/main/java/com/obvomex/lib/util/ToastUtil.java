/*
 * Shows a message in a custom toast layout that closes when tapped. One static Toast is kept and
 * reused, so a new message replaces the old view instead of stacking another toast.
 */
package com.obvomex.lib.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obvomex.library.R;

public class ToastUtil {
	/**
	 * The toast is shared with ToastClickListener, which cancels it.
	 */
	static Toast toast = null;

	public static void showToast(Context context,String s){
		
		try{
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout=  inflater.inflate(R.layout.toast, null);
			
			TextView message = (TextView) layout.findViewById(R.id.message);
			message.setText(s);
			
			layout.setOnClickListener(new ToastClickListener());
			
			// On reuse, the view and duration are replaced and the gravity from first creation is
			// kept.
			if(toast !=  null){
				toast.setDuration(Toast.LENGTH_LONG);  
		        toast.setView(layout);  
		        toast.show();  
			}else{
				// The toast is created once, at the bottom with a 150 px vertical offset, and
				// keeps this first context.
				toast = new Toast(context);
				toast.setGravity(Gravity.BOTTOM,0,150);
				toast.setDuration(Toast.LENGTH_LONG);  
		        toast.setView(layout);  
		        toast.show();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return;
	}
	
	
}
