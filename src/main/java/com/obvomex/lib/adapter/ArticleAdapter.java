package com.obvomex.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvomex.lib.bean.Article;
import com.obvomex.lib.views.NewsItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a channel's article list: three-image articles as picture rows, the rest as summaries.
 */
public class ArticleAdapter extends BaseAdapter {
	private final Context context;
	private final List<Article> articles = new ArrayList<Article>();

	public ArticleAdapter(Context context) {
		this.context = context;
	}

	public void addArticles(List list) {
		articles.addAll(list);
		notifyDataSetChanged();
	}

	public void clearArticles() {
		articles.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return articles.size();
	}

	@Override
	public Object getItem(int position) {
		return articles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsItemView view = convertView == null ? new NewsItemView(context) : (NewsItemView) convertView;
		Article article = articles.get(position);
		if (article.getImgList() != null && article.getImgList().size() > 2) {
			view.bindArticle(article);
		} else {
			// The adapter serves no named channel, so the 北京 rule of bindSummary never applies here.
			view.bindSummary(article.getTitle(), article.getDigest(), article.getImgsrc(), null);
		}
		return view;
	}
}
