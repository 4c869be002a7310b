package com.ixmerex.entity;

import java.io.Serializable;

/**
 * The opening ad: its status, picture url and the url a tap opens.
 */
public class KaichangADBean implements Serializable {
	private String status;
	private String imgUrl;
	private String clickUrl;

	public KaichangADBean(String status, String imgUrl, String clickUrl){
		this.status = status;
		this.imgUrl = imgUrl;
		this.clickUrl = clickUrl;
	}

	public String getStatus() {
		return status;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public String getClickUrl() {
		return clickUrl;
	}
}
