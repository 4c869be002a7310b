package com.ixmerex.entity;

import java.io.Serializable;

/**
 * One category: its title and its id, which for the 9.9 categories holds the data_src url.
 */
public class FenleiBean implements Serializable {
	private String title;
	private String id;

	public FenleiBean(String title, String id){
		this.title = title;
		this.id = id;
	}

	public String getTitle() {
		return title;
	}
	public String getId() {
		return id;
	}
}
