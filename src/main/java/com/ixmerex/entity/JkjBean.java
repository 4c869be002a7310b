/*
 * Holds one goods entry as nine strings set only by the constructor and never parsed, so a price
 * such as "9.0" keeps its exact text for display.
 */
package com.ixmerex.entity;

import java.io.Serializable;

/**
 * One 9.9 goods; all values stay as the server's strings.
 */
public class JkjBean implements Serializable {
	private String id;
	private String title;
	private String pic_url;
	private String origin_price;
	private String now_price;
	private String discount;
	private String start_discount;
	private String is_vip_price;
	private String is_onsale;

	/**
	 * All nine parameters are Strings, so a swapped pair such as origin_price and now_price still
	 * compiles and only shows up as wrong prices.
	 */
	public JkjBean(String id, String title, String pic_url, String origin_price, String now_price, String discount, String start_discount, String is_vip_price, String is_onsale){
		this.id = id;
		this.title = title;
		this.pic_url = pic_url;
		this.origin_price = origin_price;
		this.now_price = now_price;
		this.discount = discount;
		this.start_discount = start_discount;
		this.is_vip_price = is_vip_price;
		this.is_onsale = is_onsale;
	}

	public String getId() {
		return id;
	}
	public String getTitle() {
		return title;
	}
	public String getPic_url() {
		return pic_url;
	}
	public String getOrigin_price() {
		return origin_price;
	}
	public String getNow_price() {
		return now_price;
	}
	public String getDiscount() {
		return discount;
	}
}
