/*
 * Cancels the shared ToastUtil toast when its view is clicked.
 */
package com.obvomex.lib.util;

import android.view.View;

class ToastClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			ToastUtil.toast.cancel();
		}
	}
