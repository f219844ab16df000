/*
 * Shows one detail page per decal package in a ViewPager and supplies each package's cover URL as
 * its tab icon. Page views are DecalDetailLinearView instances, created on first use and cached by
 * position. The cache is cleared whenever the packages are replaced. getItemPosition always
 * returns POSITION_NONE, so every notifyDataSetChanged makes the pager rebuild all of its pages
 * from the current cache.
 */
package com.tencent.mtgp.media.sticker.decals.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.media.sticker.decals.DecalDetailLinearView;
import com.tencent.mtgp.media.sticker.decals.OnOperationListener;
import com.tencent.mtgp.media.sticker.decals.data.DecalPackageInfo;

import java.util.ArrayList;

public class DecalsFaceDetailPagerAdapter extends PagerAdapter
implements DecalIconPagerAdapter{
	
	/**
	 * The list is created when the field is declared and only ever cleared and refilled, so it is
	 * never null.
	 */
	private ArrayList<DecalPackageInfo> packages = new ArrayList<DecalPackageInfo>(0);
	
	private SparseArray<View> viewCache;
	private OnOperationListener listener;
	private Context context;

	public DecalsFaceDetailPagerAdapter(Context context, ArrayList<DecalPackageInfo> packages, OnOperationListener listener){
		this.context = context;
		this.packages.clear();
		if (packages != null) {
			this.packages.addAll(packages);
		}
		viewCache = new SparseArray<View>();
		this.listener = listener;
    }

	public void setPackages(ArrayList<DecalPackageInfo> packages) {
    	this.packages.clear();
    	if (packages != null) {
			this.packages.addAll(packages);
		}
		// The cache is cleared before notifying, so cached views built for the old packages are
		// not reused at positions whose package has changed.
		viewCache.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public int getCount() {
		return packages == null ? 1 : packages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View currentView = null;
		
		currentView = viewCache.get(position);
		DLog.debug("DecalsFaceDetailPagerAdapter", "instantiateItem view = " 
		     + currentView);
		// A cached view is reused as it is, without being rebound, so a page's package is fixed
		// until the next setPackages.
		if (currentView == null) {
			currentView = new DecalDetailLinearView(container.getContext(), 
					getPackage(position), listener);
			viewCache.put(position, currentView);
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
		// The view is only detached from the container. It stays in viewCache, so instantiateItem
		// at the same position reattaches the same instance.
		if (viewCache != null) {
			View recyleView = (View) object;
			if (recyleView != null) {
				container.removeView(recyleView);
			}
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return null;
	}

	@Override
	public String getIconUrl(int position) {
		DecalPackageInfo packageInfo = getPackage(position);
		return (packageInfo != null) ? packageInfo.cover : null;
	}
	
	private DecalPackageInfo getPackage(int position){
		if (packages != null && packages.size() >= position) {
			return packages.get(position);
		}
		return null;
		
	}

	@Override
	public int getIconResId(int position) {
		return 0;
	}
}
