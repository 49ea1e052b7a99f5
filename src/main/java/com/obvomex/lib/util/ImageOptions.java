package com.obvomex.lib.util;

import android.graphics.Bitmap;

import com.c.a.b.c_2;
import com.obvomex.library.R;

public class ImageOptions {

	/**
	 * Builds a new options object on every call, so callers never share one.
	 */
	public static c_2 buildDefaultOptions(){
		return new c_2.a_2()
			.a(R.drawable.base_article_bigimage)
			.b(R.drawable.base_article_bigimage)
			.c(R.drawable.base_article_bigimage)
			.b(true)
			.c(true)
			.d(true)
			.a(com.c.a.b.a.d.EXACTLY_STRETCHED)
			.a(Bitmap.Config.RGB_565)
			.d(true)
			.a(true)
			.a(new com.c.a.b.c.b_2(100))
			.a();
	}
}
