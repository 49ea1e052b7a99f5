package com.obvomex.lib.bean;

import java.util.List;

/**
 * A news article as the API sends it; it travels in Bundles and the cache, so it is Serializable.
 * url_mp4 starts empty, since the screens read a non-empty value as a video.
 */
public class Article extends BaseBean {
	private int id;
	private String title;
	private String digest;
	private String source;
	private String ptime;
	private String body;
	private String imgsrc;
	private String url_mp4 = "";
	private String cover;
	private ImagesModle imagesModle;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDigest() {
		return digest;
	}

	public void setDigest(String digest) {
		this.digest = digest;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getPtime() {
		return ptime;
	}

	public void setPtime(String ptime) {
		this.ptime = ptime;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getImgsrc() {
		return imgsrc;
	}

	public void setImgsrc(String imgsrc) {
		this.imgsrc = imgsrc;
	}

	public String getUrl_mp4() {
		return url_mp4;
	}

	public void setUrl_mp4(String url_mp4) {
		this.url_mp4 = url_mp4;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public ImagesModle getImagesModle() {
		return imagesModle;
	}

	public void setImagesModle(ImagesModle imagesModle) {
		this.imagesModle = imagesModle;
	}

	/**
	 * The article's pictures, or null when it has none.
	 */
	public List<String> getImgList() {
		return imagesModle == null ? null : imagesModle.getImgList();
	}
}
