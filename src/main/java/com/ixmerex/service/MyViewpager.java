package com.ixmerex.service;

import android.content.Context;
import android.support.v4.view.ViewPager;

/**
 * The banner pager that heads the daily deals list.
 */
public class MyViewpager extends ViewPager {

	public MyViewpager(Context context) {
		super(context);
	}
}
