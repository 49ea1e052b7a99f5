package com.obvomex.lib.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A list answer. The list starts empty, so an answer without content still has a size of 0.
 */
public abstract class BaseList extends BaseBean {
	private List list = new ArrayList();

	public List getList() {
		return list;
	}

	public void setList(List list) {
		this.list = list;
	}

	/**
	 * The element class that the content array is parsed into.
	 */
	public abstract Class getClassIns();
}
