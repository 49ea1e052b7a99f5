package com.obvomex.lib.core;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.obvomex.lib.util.DatabaseManager;

/**
 * The application: sets up the image loader and the bundled channel database.
 */
public class AppContext extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		DatabaseManager.initialize(this);
	}
}
