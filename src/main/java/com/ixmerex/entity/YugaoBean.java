/*
 * Holds one preview goods entry as six strings fixed by the constructor and read back unchanged
 * through getters, with num_iid as its identifier.
 */
package com.ixmerex.entity;

import java.io.Serializable;

/**
 * One goods of tomorrow's preview; its id is the server's num_iid.
 */
public class YugaoBean implements Serializable {
	private String num_iid;
	private String title;
	private String pic_url;
	private String origin_price;
	private String now_price;
	private String discount;

	/**
	 * All six parameters are Strings, so the compiler cannot catch a swapped order; pass them in
	 * declaration order.
	 */
	public YugaoBean(String num_iid, String title, String pic_url, String origin_price, String now_price, String discount){
		this.num_iid = num_iid;
		this.title = title;
		this.pic_url = pic_url;
		this.origin_price = origin_price;
		this.now_price = now_price;
		this.discount = discount;
	}

	public String getNum_iid() {
		return num_iid;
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
