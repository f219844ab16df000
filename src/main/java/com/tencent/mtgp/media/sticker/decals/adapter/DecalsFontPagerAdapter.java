/*
 * Splits a flat list of font items into pages of columns times rows cells for a ViewPager. Each
 * page is a DecalLinearLayout with a font grid adapter, cached by position and reused. The page's
 * slice of the list is pushed into it each time the page is instantiated. notifyDataSetChanged
 * arms a counter so that the pager then treats each current page as changed.
 */
package com.tencent.mtgp.media.sticker.decals.adapter;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.media.sticker.decals.DecalFontLinearView;
import com.tencent.mtgp.media.sticker.decals.DecalLinearLayout;
import com.tencent.mtgp.media.sticker.decals.OnOperationListener;

import java.util.ArrayList;
import java.util.List;

public class DecalsFontPagerAdapter<T extends Object> extends PagerAdapter{

	private static final String TAG = DecalsFontPagerAdapter.class
			.getSimpleName();
	private OnOperationListener listener;

	private List<T> items = new ArrayList<T>();
	
	// Number of upcoming getItemPosition calls that force the pages to be recreated
	private int pendingResets = 0;
	private int columns = 1;
	private int rows = 1;

	private SparseArray<View> viewCache;
	
	/**
	 * A columns or rows value of zero or less makes getCount report a single page.
	 */
	public DecalsFontPagerAdapter(int columns, int rows) {
		this.columns = columns;
		this.rows = rows;
		
		viewCache = new SparseArray<View>();
	}

	public void setListener(OnOperationListener listener) {
		this.listener = listener;
	}

	public void setItems(List<T> items) {
		this.items.clear();
		if (items != null) {
			this.items.addAll(items);
		}
		notifyDataSetChanged();
	}
	
	@Override
	public void notifyDataSetChanged() {
		// The counter is set before the super call, which is what makes the pager call
		// getItemPosition, so that each of those calls returns POSITION_NONE.
		pendingResets = getCount();
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int count = 1;
		if (items == null || items.isEmpty()) {
			count = 1;
		}else{
			int size = items.size();
			if (columns * rows > 0) {
				// This is the ceiling of size divided by cells per page. With 10 items and a 3 by
				// 2 grid, (9/6)+1 gives 2 pages. An empty list still gives 1 page.
				count = ((size - 1) / (columns * rows)) + 1;
			}
		}

		return count;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		DLog.debug("DecalLinearLayout",
				"onDataChanged instantiateItem time"+ "="
						+ System.currentTimeMillis());
		View currentView = null;
		currentView = viewCache.get(position);
		// On first use the page gets its own font adapter with the same listener and grid size.
		// The listener is read at this point, so setListener must come before the pages are built.
		if (currentView == null) {
			currentView = new DecalLinearLayout(container.getContext());
			DecalFontLinearView.DecalFontLinearBaseAdapter adapterNew = new DecalFontLinearView.DecalFontLinearBaseAdapter(
					container.getContext(), listener);
			((DecalLinearLayout)currentView).setAdapter(adapterNew);
			adapterNew.setGridSize(columns, rows);
			viewCache.put(position, currentView);
		}

		if (currentView != null) {
			// Runs for cached pages too, so a reused page always shows the current slice of items.
			if (((DecalLinearLayout)currentView).getAdapter() != null) {
				((DecalViewAdapter<T>) ((DecalLinearLayout)currentView).getAdapter())
						.setData(getPageItems(position));
				((DecalViewAdapter<T>) ((DecalLinearLayout)currentView).getAdapter())
						.notifyDataChanged();
			}


			if (currentView.getParent() != container && position < getCount()) {
				container.addView(currentView);
			}
		}
		
		DLog.debug("DecalLinearLayout",
				"onDataChanged instantiateItem end time" + "="
						+ System.currentTimeMillis());
		
		return currentView;
	}

	private List<T> getPageItems(int position) {
		List<T> pageItems = null;
		if (items == null || items.size() <= 0) {
			pageItems = null;
		} else {
			// With 6 cells per page and 10 items, page 1 spans 6 to 12. The end is cut to 10,
			// giving subList(6,10). The result is a view backed by items rather than a copy. A
			// start past the end gives an empty list, and having no items gives null.
			int startPosition = position * columns * rows;
			int endPosition = (position + 1) * columns * rows;
			int size = items.size();
			pageItems = new ArrayList<T>();
			if (startPosition <= size) {
				if (endPosition > size) {
					pageItems = items.subList(startPosition, size);
				} else {
					pageItems = items.subList(startPosition, endPosition);
				}
			}

		}
		return pageItems;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The cached view for the position is removed. It stays in the cache for reuse.
		container.removeView(viewCache.get(position));
	}

	@Override
	public int getItemPosition(Object object) {
		if(pendingResets > 0){
			pendingResets--;
			return POSITION_NONE;
		}
		return super.getItemPosition(object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	
}
