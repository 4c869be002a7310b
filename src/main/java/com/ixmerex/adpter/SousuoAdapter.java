/*
 * Turns a list of rows into a grid of centred text cells, one cell per row, labelled with the
 * row's first element, while getItem hands back the whole row and the position serves as the id.
 */
package com.ixmerex.adpter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The keyword grid: each cell shows the first word of its row.
 */
public class SousuoAdapter extends BaseAdapter {
	List<List> list = null;
	Activity context = null;

	public SousuoAdapter(Activity context, List<List> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView = (TextView) convertView;
		if (textView == null) {
			textView = new TextView(context);
			textView.setGravity(Gravity.CENTER);
			textView.setPadding(0, 16, 0, 16);
		}
		// Each row must be non-empty with a String first, or get(0) or the cast throws; a recycled
		// cell keeps its gravity and padding, so only its text is reset here.
		textView.setText((String) list.get(position).get(0));
		return textView;
	}
}
