/*
 * Pages a ViewPager across several sticker categories, where each category binder may own several
 * pages. A global page position is mapped to its binder and to a page index local to that binder
 * by adding up getItemCount over the binders in list order. Binders that are null or not
 * DecalPanelViewBinder add no pages. Tab titles and icons, however, are indexed by binder, not by
 * page.
 */
package com.tencent.mtgp.media.sticker.decals.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mtgp.media.sticker.decals.DecalPanelViewBinder;
import com.tencent.mtgp.media.sticker.decals.DecalViewBinder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DecalsCategroyAdapter extends PagerAdapter
implements DecalIconPagerAdapter{
	
	private List<DecalViewBinder> binders = new ArrayList<DecalViewBinder>();
	
	// Number of upcoming getItemPosition calls that force the pages to be recreated
	private int pendingResets;

	/**
	 * Copies the list into the adapter's own list, so later changes to the caller's list have no
	 * effect until this is called again.
	 */
	public void setBinders(List<DecalViewBinder> binders) {
		this.binders.clear();
		this.binders.addAll(binders);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int count = 0;
		if (binders == null || binders.isEmpty()) {
			count = 0;
		}else{
			
			for(DecalViewBinder binder : binders){
				if (binder != null && binder instanceof DecalPanelViewBinder) {
					DecalPanelViewBinder panelViewBinder = (DecalPanelViewBinder) binder;
					count += panelViewBinder.getItemCount();
				}
				
			}
		}
		// Each time the count is read, the counter is set to the total page count, so the next
		// that many getItemPosition calls return POSITION_NONE and the pager rebuilds every page.
		pendingResets = count;
		return count;
	}
	
	public int getBinderCount(){
		int count = 0;
		if (binders == null || binders.isEmpty()) {
			count = 0;
		}else {
			count = binders.size();
		}
		return count;
	} 
	
	/**
	 * Returns the first and last global page of binder index, both inclusive. With panel counts 2,
	 * 3 and 4, index 1 gives start=end=2 after the first binder, then end=2+3-1=4, so the result
	 * is [2,4]. Binders that add no pages still take up an index. An index out of range gives
	 * [0,0].
	 */
	public int[] getPageRange(int index){
		int range[] = {0,0};
		if (index >= 0 && binders != null && !binders.isEmpty() 
				&& index < binders.size()) {
			int start = 0;
			int end = 0;
			for (int i = 0; i < binders.size(); i++) {
				DecalViewBinder binder = binders.get(i);
				if (binder != null && binder instanceof DecalPanelViewBinder) {
					DecalPanelViewBinder panelViewBinder = (DecalPanelViewBinder) binder;
					int count = panelViewBinder.getItemCount();
					if (i >= index) {
						end = start + count - 1;
						break;
					}
					start = end = start + count;
					
				}
				
			}
			
			range[0] = start;
			range[1] = end;
		}
		
		
		return range;
	}
	
	/**
	 * Returns the binder whose cumulative page total first exceeds position. With counts 2 and 3,
	 * position 3 fails at a total of 2 and passes at 5, so the second binder is chosen. A position
	 * past the last page gives null.
	 */
	public DecalViewBinder getBinderAt(int position) {
		DecalViewBinder output = null;
		if (position < 0 || binders == null || binders.size() == 0) {
			return output;
		}
		
		int totalCount = 0;
		for (DecalViewBinder binder : binders) {
			if (binder != null && binder instanceof DecalPanelViewBinder) {
				DecalPanelViewBinder panelBinder = (DecalPanelViewBinder) binder;
				totalCount += panelBinder.getItemCount();
				if (position + 1 > totalCount) {
					continue;
				}
				output = binder;
				break;
			}
		}
		
		return output;
	}
	
	/**
	 * @return the page index inside its panel, in [0, count), or -1 if none
	 */
	public int getPanelIndex(int position){
		int index = -1;

		if (binders == null || binders.isEmpty()) {
		}else{
			// The local index is count minus (totalCount minus position), which is position minus
			// the pages of earlier binders. With counts 2 and 3, position 3 gives 3-(5-3)=1.
			int totalCount = 0;
			for(DecalViewBinder binder : binders){
				if (binder != null && binder instanceof DecalPanelViewBinder) {
					DecalPanelViewBinder panelViewBinder = (DecalPanelViewBinder) binder; 
					final int count = panelViewBinder.getItemCount();	
					totalCount += count;
					if (position + 1 > totalCount) {
						continue;
					}
					index = count - (totalCount- position);
					break;
				}
			}
		}

		return index;
		
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View currentView = null;
		int totalCount = 0;
		for(DecalViewBinder binder : binders){
			if (binder != null && binder instanceof DecalPanelViewBinder) {
				DecalPanelViewBinder panelViewBinder = (DecalPanelViewBinder) binder; 
				final int count = panelViewBinder.getItemCount();		
				totalCount += count;
				if (position + 1 > totalCount) {
					continue;
				}
				// The binder supplies the view for its local page. The view is added only when it
				// is not already a child of this container and the position is in range.
				currentView = panelViewBinder.getDecalPanelView(count - (totalCount- position));
				break;
			}
		}
		
		if (currentView != null) {
			if (currentView.getParent() != container && position < getCount()) {
				container.addView(currentView);
			}
		}
		
		return currentView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		int totalCount = 0;
		for(DecalViewBinder binder : binders){
			if (binder != null && binder instanceof DecalPanelViewBinder) {
				DecalPanelViewBinder panelViewBinder = (DecalPanelViewBinder) binder; 
				final int count = panelViewBinder.getItemCount();		
				totalCount += count;
				if (position + 1 > totalCount) {
					continue;
				}
				// Hands the local page back to its binder through recycleView. This method does
				// not remove the view from the container itself.
				panelViewBinder.recycleView(count - (totalCount- position));
				break;
			}
		}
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

	@Override
	public CharSequence getPageTitle(int position) {
		// The default title is a fixed prefix plus the position, used when the binder is null.
		// Position indexes the binder list directly here, not the global page list.
		String title = "帖子包" + position;
		if (binders != null) {
			DecalViewBinder binder = binders.get(position);
			if (binder != null) {
				title = binder.getTitle();
			}
		}
		return title;
	}

	@Override
	public String getIconUrl(int position) {
		return null;
	}
	
	private Object getItem(int position){
		if (binders != null && !binders.isEmpty() && position >= 0 && binders.size() - 1 >= position) {
			return binders.get(position);
		}
		return null;
		
	}

	@Override
	public int getIconResId(int position) {
		int iconResId = 0;
		// Position is a binder index. Any value out of range, or any binder that is not a panel
		// binder, gives 0.
		Object object = getItem(position);
		if (object != null && object instanceof DecalPanelViewBinder) {
			DecalPanelViewBinder viewBinder = (DecalPanelViewBinder) object;
			// Calls getIconResId with null; the context is not used.
			iconResId = viewBinder.getIconResId(null);
		}
		
		return iconResId;
	}
}
