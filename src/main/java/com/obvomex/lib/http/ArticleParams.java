/*
 * Builds the query map for a single article, holding the article id under the key id.
 */
package com.obvomex.lib.http;

import java.util.HashMap;

class ArticleParams extends HashMap {
	final ArticleRequest task;
	ArticleParams(ArticleRequest task) {
		this.task = task;
		put("id",String.valueOf(task.articleId));
	}

}
