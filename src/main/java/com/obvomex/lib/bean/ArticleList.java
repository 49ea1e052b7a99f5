/*
 * A list answer whose content is parsed into Article elements.
 */
package com.obvomex.lib.bean;

public class ArticleList extends BaseList {
	@Override
	public Class getClassIns() {
		return Article.class;
	}
}
