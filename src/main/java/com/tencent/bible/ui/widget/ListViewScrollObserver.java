/*
 * Scroll listener that turns successive list positions into a pixel delta per callback and a
 * running total, using the first visible child's top and height saved from the previous callback.
 */
package com.tencent.bible.ui.widget;

import android.view.View;
import android.widget.AbsListView;

public class ListViewScrollObserver implements AbsListView.OnScrollListener {

	private int lastItemHeight;
	private int lastTop;
	private int lastFirstVisibleItem;
	private OnListViewScrollListener listener;
	private int scrollDistance;

	public interface OnListViewScrollListener {

		/**
		 * @param distance
		 *            滚动的距离，distance>0表示向上滚动，distance<=0向下滚动
		 * @param scrollDistance 总的滚动距离
		 * @param isSameItem 当前可见的第一个item是不是上次的item
		 */
		void onScrolled(int distance, int scrollDistance, boolean isSameItem);

		void onScrollIdle();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		View topChild = view.getChildAt(0);
		if (topChild != null) {
			int top = topChild.getTop();
			int height = topChild.getHeight();
			int distance;
			int n = 0;
			// When the first item changes, skipped items (n) are assumed to be as tall as the
			// current first child. Example: the first item moves from 2 to 3, so n is 0; previous
			// height 100, previous top -90 and new top -5 give distance = 100 - 90 + 5 = 15,
			// reported as -15.
			if (lastFirstVisibleItem == firstVisibleItem) {
				distance = lastTop - top;
			} else if (firstVisibleItem > lastFirstVisibleItem) {
				n = firstVisibleItem - lastFirstVisibleItem - 1;
				distance = (height * n + lastItemHeight + lastTop) - top;
			} else {
				n = lastFirstVisibleItem - firstVisibleItem - 1;
				distance = (-height * n + lastTop) - (height + top);
			}

			// n counts only the items skipped in between, so isSameItem is also true when the
			// first item moves by exactly one.
			boolean isSameItem = n == 0;

			scrollDistance += -distance;
			if (listener != null) {
				listener.onScrolled(-distance, scrollDistance, isSameItem);
			}

			lastFirstVisibleItem = firstVisibleItem;
			lastItemHeight = topChild.getHeight();
			lastTop = top;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (listener != null && scrollState == SCROLL_STATE_IDLE) {
			listener.onScrollIdle();
		}
	}

}
