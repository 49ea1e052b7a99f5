/*
 * Holds reading settings in one shared instance, which is created when the class loads, so
 * getInstance never returns null. The constructor sets mode 1, night mode off, the title shown,
 * and zero for the timestamp, text size, line spacing, page count and current page. The class
 * exposes only getters.
 */
package com.obvomex.lib.util;

public class ReadingConfig {

	private static ReadingConfig instance = new ReadingConfig();
	public static ReadingConfig getInstance(){
		return instance;
	}
	
	
	/**
	 * The constructor is public, so other instances can exist apart from the shared one.
	 */
	public ReadingConfig(){
		
		mode = 1;
		nightMode = false;
		showTitle = true;
		timestamp = 0;
		
		textSize = 0;
		lineSpacing = 0;
		pageCount = 0;
		currentPage = 0;
	}
	
	private int mode;
	
	private boolean nightMode;
	
	private boolean showTitle;
	
	private long timestamp;
	
	private float textSize;
	
	private float lineSpacing;
	
	private int pageCount;
	
	private int currentPage;

	
	

	public long getTimestamp() {
		return timestamp;
	}
	
	public float getTextSize() {
		return textSize;
	}

	public float getLineSpacing() {
		return lineSpacing;
	}

	public boolean isNightMode() {
		return nightMode;
	}

	public int getPageCount() {
		return pageCount;
	}


	public int getCurrentPage() {
		return currentPage;
	}
	
	
}
