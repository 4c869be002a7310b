/*
 * Binds a list of TttjBean items to rows of tejia_list_item, where each row shows one product on
 * the left and, when the bean says so, a second one on the right. getView inflates a row only when
 * no recycled view is given, caches all child views in a ViewHolder kept as the row's tag, then
 * fills both halves: images through the shared ImageLoader at size 140, titles, padded prices,
 * sales counts, discounts and hot or cheap badges. Each half also gets a click listener that
 * starts GoodsDetailActivity with that product's id, so the beans must supply ids for both halves.
 */
package com.ixmerex.adpter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pashley.tiantiantejia.R;
import com.ixmerex.entity.TttjBean;
import com.ixmerex.tiantiantejia.GoodsDetailActivity;
import com.ixmerex.util.ImageLoader;

import java.util.List;

public class TttjAdapter extends BaseAdapter {
	List<TttjBean> list = null;
	Activity context = null;
	/**
	 * Holder for the row being bound; it is reassigned on each getView call and only means
	 * something during that call.
	 */
	ViewHolder viewHolder = null;

	public ImageLoader imageLoader;

	public TttjAdapter(Activity context, List<TttjBean> list) {
		this.context = context;
		this.list = list;
		imageLoader = new ImageLoader(context.getApplicationContext());
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		// A new holder is made on every call but is only kept when a row is inflated; for a
		// recycled row it is replaced by the one stored in the view's tag.
		viewHolder = new ViewHolder();
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.tejia_list_item, null);
			viewHolder.ll1 = (LinearLayout) convertView.findViewById(R.id.ll1);
			viewHolder.ll2 = (LinearLayout) convertView.findViewById(R.id.ll2);
			viewHolder.ll2_1 = (LinearLayout) convertView.findViewById(R.id.ll2_1);
			viewHolder.img = (ImageView) convertView.findViewById(R.id.imgview);
			viewHolder.miaoshu = (TextView) convertView
					.findViewById(R.id.miaoshu);
			viewHolder.nowprice = (TextView) convertView
					.findViewById(R.id.nowprice);
			viewHolder.oldprice = (TextView) convertView
					.findViewById(R.id.oldprices);
			viewHolder.number = (TextView) convertView.findViewById(R.id.number);
			viewHolder.zhekou = (TextView) convertView.findViewById(R.id.zhekou);
			viewHolder.remai = (ImageView) convertView.findViewById(R.id.remai1);
			viewHolder.chaozhi = (ImageView) convertView
					.findViewById(R.id.chaozhi1);
			viewHolder.baoyou = (ImageView) convertView
					.findViewById(R.id.baoyou);
			viewHolder.img2 = (ImageView) convertView.findViewById(R.id.imgview2);
			viewHolder.miaoshu2 = (TextView) convertView
					.findViewById(R.id.miaoshu2);
			viewHolder.nowprice2 = (TextView) convertView
					.findViewById(R.id.nowprice2);
			viewHolder.oldprice2 = (TextView) convertView
					.findViewById(R.id.oldprices2);
			viewHolder.number2 = (TextView) convertView.findViewById(R.id.number2);
			viewHolder.zhekou2 = (TextView) convertView.findViewById(R.id.zhekou2);
			viewHolder.remai2 = (ImageView) convertView.findViewById(R.id.remai2);
			viewHolder.chaozhi2 = (ImageView) convertView
					.findViewById(R.id.chaozhi2);
			viewHolder.baoyou2 = (ImageView) convertView
					.findViewById(R.id.baoyou2);

			// Tagging the row with its holder lets later calls that receive this recycled view
			// skip the findViewById lookups.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		imageLoader.DisplayImage(list.get(position).getPic_url(), context,
				viewHolder.img, 140);

		viewHolder.miaoshu.setText(list.get(position).getTitle());

		{
			String nowPrice=list.get(position).getNow_price();
			// A one-character price gets ".0" appended: "5" shows as "￥5.0", while "5.5" is shown
			// as is.
			if(nowPrice.length() == 1){
				viewHolder.nowprice.setText("￥"+list.get(position).getNow_price()+".0");
			}else{
				viewHolder.nowprice.setText("￥"+list.get(position).getNow_price());
			}
		}
		viewHolder.oldprice.setText("￥"
				+ list.get(position).getOrigin_price());
		// The sales count is wrapped as 已售…件, so 120 shows as "已售120件"; the discount gets 折
		// appended with no padding, unlike the price.
		viewHolder.number.setText("已售" + list.get(position).getDeal_num() + "件");
		viewHolder.zhekou.setText(list.get(position).getDiscount() + "折");

		{
			String type = list.get(position).getIs_cheap();
			String type2 = list.get(position).getIs_hot();
			// Rows are recycled, so both badges are cleared first. is_cheap "1" with is_hot "0"
			// puts the chaozhi drawable on the remai view, is_hot "1" alone puts the remai drawable
			// there, and both "1" put each drawable on its own view.
			viewHolder.remai.setBackgroundResource(0);
			viewHolder.chaozhi.setBackgroundResource(0);
			if (type.equals("1") && type2.equals("0")) {
				viewHolder.remai.setBackgroundResource(R.drawable.chaozhi);
			} else if (type2.equals("1") && !type.equals("1")) {
				viewHolder.remai.setBackgroundResource(R.drawable.remai);
			} else if (type2.equals("1") && type.equals("1")) {
				viewHolder.remai.setBackgroundResource(R.drawable.remai);
				viewHolder.chaozhi.setBackgroundResource(R.drawable.chaozhi);
			}
		}
		// Only beans that report a second product show the right half; otherwise ll2_1 is set
		// GONE, so a recycled row does not show the product it held before.
		if (list.get(position).getIs2()){
			viewHolder.ll2_1.setVisibility(View.VISIBLE);
			imageLoader.DisplayImage(list.get(position).getPic_url2(), context,
					viewHolder.img2, 140);
			
			viewHolder.miaoshu2.setText(list.get(position).getTitle2());
			
			{
				String nowPrice=list.get(position).getNow_price2();
				if(nowPrice.length() == 1){
					viewHolder.nowprice2.setText("￥"+list.get(position).getNow_price2()+".0");
				}else{
					viewHolder.nowprice2.setText("￥"+list.get(position).getNow_price2());
				}
			}
			viewHolder.oldprice2.setText("￥"
					+ list.get(position).getOrigin_price2());
			viewHolder.number2.setText("已售" + list.get(position).getDeal_num2() + "件");
			viewHolder.zhekou2.setText(list.get(position).getDiscount2() + "折");
			
			{
				String type = list.get(position).getIs_cheap2();
				String type2 = list.get(position).getIs_hot2();
				// The second product has one badge view: remai2 is cleared first because rows are
				// recycled, then cheap "1" with hot "0" gives the chaozhi drawable, hot "1" gives
				// the remai drawable whatever cheap is, and any other pair leaves it empty.
				viewHolder.remai2.setBackgroundResource(0);
				if (type.equals("1") && type2.equals("0")) {
					viewHolder.remai2.setBackgroundResource(R.drawable.chaozhi);
				} else if (type2.equals("1")) {
					viewHolder.remai2.setBackgroundResource(R.drawable.remai);
				}
			}
		} else {
			viewHolder.ll2_1.setVisibility(View.GONE);
		}
		
		// Listeners are set on every bind and replace those from the row's earlier position, so
		// each click uses the position captured in this call.
		viewHolder.ll1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The id is read when the click happens, not when the row is bound, and is passed
				// as the "id" extra to GoodsDetailActivity.
				String id = list.get(position).getId();
				Intent it = new Intent(context,GoodsDetailActivity.class);
				it.putExtra("id", id);
				context.startActivity(it);
			}
		});
		viewHolder.ll2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The right half opens the same detail screen with the second product's id.
				String id = list.get(position).getId2();
				Intent it = new Intent(context,GoodsDetailActivity.class);
				it.putExtra("id", id);
				context.startActivity(it);
			}
		});

		return convertView;
	}

	/**
	 * Caches a row's child views so recycled rows are filled without new lookups; fields ending in
	 * 2 belong to the right-hand product.
	 */
	static class ViewHolder {
		private ImageView img = null;
		private ImageView img2 = null;
		private LinearLayout ll1 = null;
		private LinearLayout ll2 = null;
		private LinearLayout ll2_1 = null;
		private TextView miaoshu = null;
		private TextView nowprice = null;
		private TextView oldprice = null;
		private TextView number = null;
		private TextView zhekou = null;

		private ImageView remai = null;
		private ImageView chaozhi = null;
		private ImageView baoyou = null;

		private TextView miaoshu2 = null;
		private TextView nowprice2 = null;
		private TextView oldprice2 = null;
		private TextView number2 = null;
		private TextView zhekou2 = null;

		private ImageView remai2 = null;
		private ImageView chaozhi2 = null;
		private ImageView baoyou2 = null;
	}

}
