package com.ixmerex.entity;

import java.io.Serializable;

/**
 * One banner: its picture, title and the link a tap opens.
 */
public class AdviceBean implements Serializable {
	private String pic_url;
	private String title;
	private String link;

	public AdviceBean(String pic_url, String title, String link){
		this.pic_url = pic_url;
		this.title = title;
		this.link = link;
	}

	public String getPic_url() {
		return pic_url;
	}
	public String getLink() {
		return link;
	}
}
