/*
 * Binds a list of YugaoBean items to rows inflated from yugao_list_item, one product per row.
 * getView inflates only when no recycled view is supplied, keeps the found image and text views in
 * a ViewHolder set as the row's tag, then loads the picture through the shared ImageLoader at size
 * 130 and sets title, current price, original price and discount. Prices are shown exactly as the
 * bean gives them, with only the ￥ sign added and no ".0" padding.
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
import com.ixmerex.entity.YugaoBean;
import com.ixmerex.util.ImageLoader;

import java.util.List;

public class YugaoAdapter extends BaseAdapter {
	List<YugaoBean> list =null;
	Activity context = null;
	/**
	 * Holder for the row being bound; getView reassigns it on every call, so it only means
	 * something during one call.
	 */
	ViewHolder viewHolder = null;
	public ImageLoader imageLoader;

	public YugaoAdapter(Activity context, List<YugaoBean> list) {
			this.context = context;
			this.list = list;
			imageLoader = new ImageLoader(context.getApplicationContext());
		}
	
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the bean itself, so callers can cast the result to YugaoBean.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null){
				viewHolder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = inflater.inflate(R.layout.yugao_list_item, null);
				 System.out.println("img1="+convertView.findViewById(R.id.imgview1));
				 viewHolder.imgview = (ImageView) convertView.findViewById(R.id.imgview1);
				 System.out.println("img2="+viewHolder.imgview);
				 
				 viewHolder.miaoshu = (TextView) convertView
							.findViewById(R.id.miaoshu);
				 viewHolder.nowprice = (TextView) convertView
							.findViewById(R.id.nowprice);
				 viewHolder.oldprice = (TextView) convertView
							.findViewById(R.id.oldprices);
				 viewHolder.zhekou = (TextView) convertView
						 .findViewById(R.id.zhekou);
			// Stored as the tag so the else branch can reuse these lookups when the row comes back
			// recycled.
			convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			imageLoader.DisplayImage(list.get(position).getPic_url(), context,
					viewHolder.imgview, 130);
			viewHolder.miaoshu.setText(list.get(position).getTitle());
			viewHolder.nowprice.setText("￥"+list.get(position).getNow_price());
			viewHolder.oldprice.setText("￥"+list.get(position).getOrigin_price());
			
			// The discount gets 折 appended, so "7.5" shows as "7.5折".
			viewHolder.zhekou.setText(list.get(position).getDiscount()+"折");
		return convertView;
	}
	static class ViewHolder{
		private ImageView imgview = null;
		private TextView miaoshu = null;
		private TextView nowprice = null;
		private TextView oldprice = null;
		private TextView zhekou = null;
	}
	
}
