package com.obvomex.lib.util;

import android.app.Dialog;
import android.content.Context;

import com.obvomex.lib.dialog.LoadingDialog;

public class DialogFactory {

	/**
	 * Returns a new loading dialog for the context.
	 */
	public static Dialog createDialog(Context context){
		return new LoadingDialog(context);
	}
}
