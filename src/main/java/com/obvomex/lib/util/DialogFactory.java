package com.obvomex.lib.util;

import android.app.Dialog;
import android.content.Context;

public class DialogFactory {

	/**
	 * Returns null for every context, so callers must check the result.
	 */
	public static Dialog createDialog(Context context){
		return null;
	}
}
