/*
 * Holds one row of product data as strings, with room for two products side by side: a first set
 * of ten fields, a second set with the same names ending in 2, and a Boolean flag. The
 * ten-argument constructor fills only the first set, leaving the second set null and the flag
 * false. DataService.parseTttj then fills the second set through the setters and sets the flag to
 * true once a second product follows. Prices, counts and marks are kept as plain strings, so
 * nothing here parses or checks them.
 */
package com.ixmerex.entity;

import java.io.Serializable;

public class TttjBean implements Serializable {
	/**
	 * Filled from the num_iid key when built by parseTttj.
	 */
	private String id;
	private String title;
	private String pic_url;
	private String origin_price;
	private String now_price;
	private String is_hot;
	private String is_cheap;
	private String deal_num;
	private String stock;
	private String discount;
	
	/**
	 * Second product of the pair; these stay null unless the long constructor or the setters fill
	 * them.
	 */
	private String id2;
	private String title2;
	private String pic_url2;
	private String origin_price2;
	private String now_price2;
	private String is_hot2;
	private String is_cheap2;
	private String deal_num2;
	private String stock2;
	private String discount2;
	
	/**
	 * True only when the second set holds a product, and false by default, so a bean from the
	 * short constructor reads as single. Being a Boolean, it can still be set to null through the
	 * long constructor or setIs2.
	 */
	private Boolean is2 = false;
	
	
	

	/**
	 * Leaves every field null except is2, which keeps its false initializer.
	 */
	public TttjBean(){}
	
	/**
	 * Fills only the first product; parseTttj uses this for elements at even positions 0, 2, 4 and
	 * so on.
	 */
	public TttjBean(String id, String title, String pic_url, String origin_price, String now_price, String is_hot, String is_cheap, String deal_num, String stock, String discount){
		this.id = id;
		this.title = title;
		this.pic_url = pic_url;
		this.origin_price = origin_price;
		this.now_price = now_price;
		this.is_hot = is_hot;
		this.is_cheap = is_cheap;
		this.deal_num = deal_num;
		this.stock = stock;
		this.discount = discount;
	}
	
	/**
	 * Fills both products and the flag in one call; the arguments follow the field order, first
	 * set, then second set, then is2.
	 */
	public TttjBean(String id, String title, String pic_url, String origin_price, String now_price, String is_hot, String is_cheap, String deal_num, String stock, String discount,
			String id2, String title2, String pic_url2, String origin_price2, String now_price2, String is_hot2, String is_cheap2, String deal_num2, String stock2, String discount2,
			Boolean is2
			){
		this.id = id;
		this.title = title;
		this.pic_url = pic_url;
		this.origin_price = origin_price;
		this.now_price = now_price;
		this.is_hot = is_hot;
		this.is_cheap = is_cheap;
		this.deal_num = deal_num;
		this.stock = stock;
		this.discount = discount;
		
		this.id2 = id2;
		this.title2 = title2;
		this.pic_url2 = pic_url2;
		this.origin_price2 = origin_price2;
		this.now_price2 = now_price2;
		this.is_hot2 = is_hot2;
		this.is_cheap2 = is_cheap2;
		this.deal_num2 = deal_num2;
		this.stock2 = stock2;
		this.discount2 = discount2;
		
		this.is2 = is2;
		
	}
	
	
	public String getDeal_num() {
		return deal_num;
	}

	public void setDeal_num(String deal_num) {
		this.deal_num = deal_num;
	}
	
	
	/**
	 * Accessors for the second product only read or write their field; none of them touches is2,
	 * so the flag must be set separately.
	 */
	public String getId2() {
		return id2;
	}

	public void setId2(String id2) {
		this.id2 = id2;
	}

	public String getTitle2() {
		return title2;
	}

	public void setTitle2(String title2) {
		this.title2 = title2;
	}

	public String getPic_url2() {
		return pic_url2;
	}

	public void setPic_url2(String pic_url2) {
		this.pic_url2 = pic_url2;
	}

	public String getOrigin_price2() {
		return origin_price2;
	}

	public void setOrigin_price2(String origin_price2) {
		this.origin_price2 = origin_price2;
	}

	public String getNow_price2() {
		return now_price2;
	}

	public void setNow_price2(String now_price2) {
		this.now_price2 = now_price2;
	}

	public String getDiscount2() {
		return discount2;
	}

	public void setDiscount2(String discount2) {
		this.discount2 = discount2;
	}
	
	public String getDeal_num2() {
		return deal_num2;
	}

	public void setDeal_num2(String deal_num2) {
		this.deal_num2 = deal_num2;
	}

	public String getStock2() {
		return stock2;
	}

	public void setStock2(String stock2) {
		this.stock2 = stock2;
	}
	
	/**
	 * Callers that unbox this into a boolean get a NullPointerException if null was stored.
	 */
	public Boolean getIs2() {
		return is2;
	}

	public void setIs2(Boolean is2) {
		this.is2 = is2;
	}
	
	
	/**
	 * Accessors for the first product's fields, each a plain read or write.
	 */
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getPic_url() {
		return pic_url;
	}
	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}
	public String getOrigin_price() {
		return origin_price;
	}
	public void setOrigin_price(String origin_price) {
		this.origin_price = origin_price;
	}
	public String getNow_price() {
		return now_price;
	}
	public void setNow_price(String now_price) {
		this.now_price = now_price;
	}
	public String getDiscount() {
		return discount;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	public String getStock() {
		return stock;
	}
	public void setStock(String stock) {
		this.stock = stock;
	}
	public String getIs_hot() {
		return is_hot;
	}
	public void setIs_hot(String is_hot) {
		this.is_hot = is_hot;
	}
	public String getIs_cheap() {
		return is_cheap;
	}
	public void setIs_cheap(String is_cheap) {
		this.is_cheap = is_cheap;
	}
	
	public String getIs_hot2() {
		return is_hot2;
	}
	public void setIs_hot2(String is_hot2) {
		this.is_hot2 = is_hot2;
	}
	public String getIs_cheap2() {
		return is_cheap2;
	}
	public void setIs_cheap2(String is_cheap2) {
		this.is_cheap2 = is_cheap2;
	}
	
	
	
}
