/*
 * Maps tab buttons to Fragments inside one container. Each Fragment is created on first selection
 * and afterwards only hidden or shown, so its state survives switches. Clicking a button calls
 * selectTab, which builds the hide and show transaction in switchTab, commits it, and marks only
 * that button as selected. Change and reselect listeners are notified from switchTab before the
 * commit.
 */
package com.tencent.mtgp.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.tencent.bible.utils.log.DLog;

import java.util.ArrayList;

/**
 * 管理所有的 Fragment tab
 *
 */
class TabManager {
	private static final String TAG = TabManager.class.getSimpleName();
	
	/**
	 * fragment stays null until the tab is first selected, and is then kept for reuse.
	 */
	static final class TabInfo {
        final int id;
        final Class<?> clazz;
        Bundle args;
        Fragment fragment;
        
        TabInfo(int id, Class<?> _class, Bundle _args) {
        	this.id = id;
        	this.clazz = _class;
        	this.args = _args;
        }
    }
	
    static final class TabHolder {
    	final View view;
    	final TabInfo info;
    	
    	TabHolder(View view, TabInfo info) {
    		this.view = view;
    		this.info = info;
    	}
    }
	
	private final Context context;
    private final FragmentManager fragmentManager;
    private final int containerId;
    
    /**
     * This is null until the first selection, so getCurrentTabId returns -1 and getCurrentFragment
     * returns null before then.
     */
    private TabInfo currentTab;
    private final ArrayList<TabHolder> tabs = new ArrayList<TabHolder>();
    
    private OnTabChangeListener onTabChangeListener;
    
    private OnTabReselectListener onTabReselectListener;
	
	TabManager(Context context, FragmentManager fragmentManager, int containerId) {
		this.context = context;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
	}
	
	/**
	 * Tabs keep the order they were added in. With a duplicate id, switchTab uses the last match
	 * while findTabHolder returns the first.
	 */
	void addTab(int tabId, View btn, Class<? extends Fragment> _class, Bundle args) {
		// 绑定点击事件
		btn.setOnClickListener(new TabClickListener(tabId));
		// 保存tab信息
		TabInfo tabInfo = new TabInfo(tabId, _class, args);
		tabs.add(new TabHolder(btn, tabInfo));
    }
	
	void selectTab(int tabId) {
		FragmentTransaction ft = switchTab(tabId, null);
		if (ft != null) {
			try {
				// An IllegalStateException from commit, such as one after state has been saved, is
				// printed and swallowed, and the button states are still updated below.
				ft.commit();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}	
		// Exactly the buttons whose id equals tabId are marked selected; all others are cleared.
		for (int i = 0; i < tabs.size(); i++) {
	    	TabHolder holder = tabs.get(i);
	    	if (holder.info.id == tabId) {
				holder.view.setSelected(true);
			} else {
				holder.view.setSelected(false);
			}
	    }
	}
	
	private FragmentTransaction switchTab(int tabId, FragmentTransaction ft) {
		DLog.debug(TAG, "doTabChange:" + tabId + ", " + ft);
		TabInfo newTab = null;
		for (int i = 0; i < tabs.size(); i++) {
        	TabInfo tab = tabs.get(i).info;
            if (tabId == tab.id) {
                newTab = tab;
            }
        }
        // An unknown id throws, so tabs must be added before they are selected.
        if (newTab == null) {
            throw new IllegalStateException("No tab known for tag " + tabId);
        }

		// For the current tab, no transaction is made and ft is returned as passed, which is null
		// from selectTab, so nothing commits and only the reselect listener fires.
		if (currentTab != newTab) {
			if (ft == null) {
                ft = fragmentManager.beginTransaction();
            }
			if (currentTab != null && currentTab.fragment != null) {
                ft.hide(currentTab.fragment);
            }
			// The first visit instantiates the class with the stored args and adds it tagged with
			// its id as text; later visits just show the existing instance.
			if (newTab.fragment == null) {
				newTab.fragment = Fragment.instantiate(context, newTab.clazz.getName(), newTab.args);
				ft.add(containerId, newTab.fragment,
                        String.valueOf(newTab.id));
			} else {
                ft.show(newTab.fragment);
            }
			
			// 显示变更监听事件
			if (onTabChangeListener != null) {
				// For the very first selection, prevId is -1 and preFragment is null.
				int currentId = -1;
				Fragment preFragment = null;
				if (currentTab != null) {
					currentId = currentTab.id;
					preFragment = currentTab.fragment;
				}
				onTabChangeListener.onTabChanged(newTab.id, currentId, newTab.fragment, preFragment);
			}
		} else if (onTabReselectListener != null) {
			onTabReselectListener.onTabReselected(currentTab.id, currentTab.fragment);
		}
		
		currentTab = newTab;
		return ft;
	}
	
	private class TabClickListener implements View.OnClickListener {
        private int tabId;

        TabClickListener(int _tabId) {
            this.tabId = _tabId;
        }

        @Override
        public void onClick(View v) {
        	selectTab(tabId);
        }
    }
	
	TabHolder findTabHolder(int tabId) {
		for (int i = 0; i < tabs.size(); i++) {
	    	if (tabId == tabs.get(i).info.id) {
				return tabs.get(i);
			}
	    }
		return null;
	}
	
	public int getCurrentTabId() {
		return currentTab != null ? currentTab.id : -1;
	}
	
	public Fragment getCurrentFragment() {
		return currentTab != null ? currentTab.fragment : null;
	}
	
	public void setOnTabChangeListener(OnTabChangeListener onTabChangeListener) {
		this.onTabChangeListener = onTabChangeListener;
	}
	
	public void setOnTabReselectListener(OnTabReselectListener onTabReselectListener) {
		this.onTabReselectListener = onTabReselectListener;
	}
	
	/**
     * Interface definition for a callback to be invoked when a tab is
     * tapped by the user.
     */
    interface OnTabChangeListener {
    	/**
         * @param tabId The tag of the tab.
         * @param prevId The tag of the previous tab.
         * @param currentFragment The currently shown fragment.
         * @param preFragment The fragment that will be hidden.
         */
        void onTabChanged(int tabId, int prevId, Fragment currentFragment, Fragment preFragment);
    }

    /**
     * Interface definition for a callback to be invoked when a tab is
     * tapped by the user when that tab is already selected.
     */
    interface OnTabReselectListener {
    	/**
         * @param tabId The tag of the tab.
         * @param currentFragment The currently shown fragment.
         */
        void onTabReselected(int tabId, Fragment currentFragment);
    }
}
