/*
 * Feeds a list of JkjBean items into rows inflated from jkj_list_itemj, one product per row.
 * getView inflates a row only when no recycled view is supplied, caches its child views in a
 * ViewHolder kept as the row's tag, then fills the image through the adapter's ImageLoader and the
 * title, current price, original price and discount from the bean at that position. The list is
 * kept by reference, not copied, so the caller's later edits to it show up once the adapter is
 * notified.
 */
package com.ixmerex.adpter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pashley.tiantiantejia.R;
import com.ixmerex.entity.JkjBean;
import com.ixmerex.util.ImageLoader;

import java.util.List;

public class JkjAdapter extends BaseAdapter {
	List<JkjBean> list = null;
	Activity context = null;
	private String imageScale = "_300x300.jpg";
	/**
	 * Pixel size handed to ImageLoader.DisplayImage for every row image.
	 */
	private int imageSize = 220;

	private int pos = 0;
	/**
	 * Holder for the row being bound; getView reassigns it on every call, so its value only means
	 * something during one call.
	 */
	ViewHolder viewHolder = null;
	private String title;

	public ImageLoader imageLoader;

	public JkjAdapter(Activity context, List<JkjBean> bean) {
		this.context = context;
		list = bean;
		// One loader is created per adapter and shared by all of its rows.
		imageLoader = new ImageLoader(context.getApplicationContext());
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.jkj_list_itemj, null);
			viewHolder = new ViewHolder();

			convertView.setTag(viewHolder);
			viewHolder.miaoshu = (TextView) convertView
					.findViewById(R.id.miaoshu);
			viewHolder.nowprice = (TextView) convertView
					.findViewById(R.id.nowprice);
			viewHolder.oldprice = (TextView) convertView
					.findViewById(R.id.oldprices);
			viewHolder.zhekou = (TextView) convertView.findViewById(R.id.zhekou);
			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.imgview);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		imageLoader.DisplayImage(list.get(position).getPic_url(), context,
				viewHolder.imageView, imageSize);

		title = list.get(position).getTitle();
		// Titles longer than 35 characters keep their first 35 and get "..." appended, so a
		// 40-character title shows as 38 characters; the title must not be null.
		if (title.length() > 35) {
			title = title.substring(0, 35) + "...";
		}
		viewHolder.miaoshu.setText(title);
		{
			String nowprice = list.get(position).getNow_price();
			// A one-character price gets ".0" appended, so "9" shows as "￥9.0" while "9.9" is
			// shown unchanged.
			if (nowprice.length() == 1) {
				viewHolder.nowprice.setText("￥" + nowprice + ".0");
			} else {
				viewHolder.nowprice.setText("￥" + nowprice);
			}

		}
		viewHolder.oldprice.setText("￥"
				+ list.get(position).getOrigin_price());
		{
			String zhekou = list.get(position).getDiscount();
			// The discount uses the same padding before 折 is added: "8" becomes "8.0折", "8.5"
			// stays "8.5折".
			if (zhekou.length() == 1) {
				viewHolder.zhekou.setText(zhekou + ".0" + "折");
			} else {
				viewHolder.zhekou.setText(zhekou + "折");
			}

		}

		return convertView;
	}

	static class ViewHolder {
		private ImageView img = null;
		private ImageView imageView = null;
		private TextView miaoshu = null;
		private TextView nowprice = null;
		private TextView oldprice = null;
		private TextView zhekou = null;
	}

}
