/*
 * Wraps one page of paired product rows from parseTttj together with the raw is_end string from
 * the same response. The no-argument constructor leaves both fields null.
 */
package com.ixmerex.entity;

import java.io.Serializable;
import java.util.List;

public class TttjTotalBean implements Serializable {

	
	private List<TttjBean> list;
	private String is_end;
	
	
	public List<TttjBean> getList() {
		return list;
	}
	public void setList(List<TttjBean> list) {
		this.list = list;
	}
	public String getIs_end() {
		return is_end;
	}
	public void setIs_end(String is_end) {
		this.is_end = is_end;
	}
	
	
	public TttjTotalBean(List<TttjBean> list,String is_end){
		this.list = list;
		this.is_end = is_end ;
	}
	
	public TttjTotalBean(){}
}
