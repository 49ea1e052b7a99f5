/*
 * Builds the display options used to load images: one placeholder drawable covers loading, empty
 * URIs and failures, and results are cached in memory and on disk. Images are stretched to the
 * view size, turned by their EXIF data and faded in over 100 ms. RGB_565 takes 2 bytes per pixel
 * but has no alpha. Each call returns a new options object.
 */
package com.obvomex.lib.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.obvomex.library.R;

public class ImageOptions {

	public static DisplayImageOptions buildDefaultOptions(){
		return new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.base_article_bigimage)
			.showImageForEmptyUri(R.drawable.base_article_bigimage)
			.showImageOnFail(R.drawable.base_article_bigimage)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.resetViewBeforeLoading(true)
			.displayer(new FadeInBitmapDisplayer(100))
			.build();
	}
}
