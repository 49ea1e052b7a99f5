/*
 * Holds one channel row. ChannelStore fills it through the four-argument constructor in the order
 * id, name, orderId, selected, and callers can also use the setters.
 */
package com.obvomex.lib.bean;

/**
 * A news channel; selected is "1" for the user's own channels and "0" for the others.
 */
public class ChannelItem extends BaseBean {
	private int id;
	private String name;
	/**
	 * Sort key within a channel's group: ChannelStore orders by it and gives a moved channel the
	 * group's largest value plus one.
	 */
	private int orderId;
	private String selected;

	public ChannelItem() {
	}

	public ChannelItem(int id, String name, int orderId, String selected) {
		this.id = id;
		this.name = name;
		this.orderId = orderId;
		this.selected = selected;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public String getSelected() {
		return selected;
	}

	public void setSelected(String selected) {
		this.selected = selected;
	}
}
