/*
 * Builds the query map for an article list from the request's catId and page, each as a decimal
 * string; for example, catId 3 and page 2 give catId=3 and page=2.
 */
package com.obvomex.lib.http;

import java.util.HashMap;

class ArticleListParams extends HashMap {
	final ArticleListRequest task;
	ArticleListParams(ArticleListRequest task) {
		this.task = task;
		put("catId",String.valueOf(task.catId));
		put("page",String.valueOf(task.page));
	}

}
