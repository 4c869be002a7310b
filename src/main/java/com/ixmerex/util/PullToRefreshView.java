/*
 * Wraps an AdapterView child with two hidden status lines and turns vertical drags at the list's
 * edges into refresh or load-more requests. onFinishInflate finds the list, puts the header above
 * it and the footer below it. onInterceptTouchEvent watches each gesture and claims it once a drag
 * past the touch slop starts at an edge, and onTouchEvent then fires the matching listener on
 * release. A shown line blocks repeat requests until the owner calls the matching complete method.
 */
package com.ixmerex.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical layout around a list: a downward drag with the list at its top asks the header
 * listener for a refresh, an upward drag with the list at its bottom asks the footer listener for
 * more, each showing its line until completed.
 */
public class PullToRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	private OnHeaderRefreshListener headerListener;
	private OnFooterRefreshListener footerListener;
	private AdapterView<?> adapterView;
	private TextView header, footer;
	/**
	 * Raw screen Y of the last ACTION_DOWN; each move is measured from it, not from the previous
	 * move.
	 */
	private float lastY;
	/** 1 while a drag pulls the header, -1 the footer, 0 otherwise. */
	private int pull = 0;
	private int touchSlop;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// If several children are AdapterViews, the last one wins; with none, atTop and atBottom
		// treat every drag as being at an edge.
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof AdapterView) {
				adapterView = (AdapterView<?>) getChildAt(i);
			}
		}
		header = line("正在刷新...");
		addView(header, 0);
		footer = line("正在加载更多...");
		addView(footer);
	}

	private TextView line(String text) {
		TextView view = new TextView(getContext());
		view.setText(text);
		view.setGravity(Gravity.CENTER);
		view.setPadding(0, 12, 0, 12);
		view.setVisibility(GONE);
		return view;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			lastY = e.getRawY();
			pull = 0;
		} else if (e.getAction() == MotionEvent.ACTION_MOVE) {
			// Positive dy means the finger moved down: with a slop of 8 px, a 10 px downward move
			// while the list is at its top sets pull to 1.
			float dy = e.getRawY() - lastY;
			if (dy > touchSlop && atTop()) {
				pull = 1;
			} else if (dy < -touchSlop && atBottom()) {
				pull = -1;
			}
		}
		// Returning true takes the rest of the gesture away from the list and sends it to
		// onTouchEvent.
		return pull != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_UP) {
			// A line that is already visible means a request is still running, so another release
			// does nothing.
			if (pull == 1 && header.getVisibility() != VISIBLE) {
				header.setVisibility(VISIBLE);
				if (headerListener != null) {
					headerListener.onHeaderRefresh(this);
				}
			} else if (pull == -1 && footer.getVisibility() != VISIBLE) {
				footer.setVisibility(VISIBLE);
				if (footerListener != null) {
					footerListener.onFooterRefresh(this);
				}
			}
			pull = 0;
		}
		// Consuming every event keeps the gesture here once it has been intercepted.
		return true;
	}

	private boolean atTop() {
		if (adapterView == null || adapterView.getChildCount() == 0) {
			return true;
		}
		View first = adapterView.getChildAt(0);
		// The list counts as at its top only if item 0 is shown and has not scrolled above the top
		// padding.
		return adapterView.getFirstVisiblePosition() == 0 && first.getTop() >= adapterView.getPaddingTop();
	}

	private boolean atBottom() {
		if (adapterView == null || adapterView.getChildCount() == 0) {
			return true;
		}
		View last = adapterView.getChildAt(adapterView.getChildCount() - 1);
		return adapterView.getLastVisiblePosition() == adapterView.getCount() - 1
				&& last.getBottom() <= adapterView.getHeight() - adapterView.getPaddingBottom();
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		footerListener = listener;
	}

	public void onHeaderRefreshComplete() {
		header.setVisibility(GONE);
	}

	public void onFooterRefreshComplete() {
		footer.setVisibility(GONE);
	}
}
