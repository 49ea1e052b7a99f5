/*
 * Serializable holder of an article's picture list; the list may be null, and Article.getImgList
 * passes that on.
 */
package com.obvomex.lib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The picture set of an article.
 */
public class ImagesModle implements Serializable {
	private List<String> imgList;

	public List<String> getImgList() {
		return imgList;
	}

	public void setImgList(List<String> imgList) {
		this.imgList = imgList;
	}
}
