/*
 * Abstract base for screens with a row of tabs, each tab showing a fragment in tab_content.
 * Subclasses return the tab list from getTabs; onCreate inflates one tab item per entry into the
 * tabs container and registers it with a TabManager that switches the fragments. Tab switches,
 * resume and pause are passed to fragments that implement TabChild, with a second argument of 0
 * for a switch and 1 for resume or pause, and switches then go to listeners added through
 * addOnTabChangeListener. A ScrollHideHelper around the tabs container can follow a RecyclerView
 * and be shown again with updateIndicator.
 */
package com.tencent.mtgp.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.ActionBarActivity;
import com.tencent.tgpmobile.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseTabActivity extends ActionBarActivity {
    static final String TAG = BaseTabActivity.class.getSimpleName();
    protected TabManager tabManager;
    private ScrollHideHelper tabIndicator;
    /**
     * Tabs keyed by id so setRedDotVisible can reach each tab's red dot; a later Tab with the same
     * id replaces an earlier one here.
     */
    private SparseArray<Tab> tabs = new SparseArray<>();

    private TabManager.OnTabChangeListener tabChangeListener = new TabManager.OnTabChangeListener() {

        @Override
        public void onTabChanged(int newTabId, int lastTabId, Fragment fragment, Fragment lastFragment) {
            DLog.debug(TAG, "onTabChanged newTabId:" + newTabId + ", lastTabId:" + lastTabId);

            // The hidden and shown callbacks run only when a previous fragment exists, so the very
            // first selection reaches the listeners but not onTabShown.
            if (lastFragment != null) {
                if (lastFragment instanceof TabChild) {
                    ((TabChild) lastFragment).onTabHidden(BaseTabActivity.this, 0);
                }
                if (fragment instanceof TabChild) {
                    ((TabChild) fragment).onTabShown(BaseTabActivity.this, 0);
                }
            }
            notifyTabChanged(newTabId, lastTabId, fragment, lastFragment);
        }
    };

    private TabManager.OnTabReselectListener tabFragmentListener = new TabManager.OnTabReselectListener() {

        @Override
        public void onTabReselected(int tabId, Fragment fragment) {
            onTabFragmentSelected(tabId, fragment);
        }
    };

    /**
     * Keyed by listener.toString(), so adding the same listener again replaces its entry; weak
     * references let a listener be collected without being removed, and cleared ones are skipped
     * in notifyTabChanged.
     */
    private HashMap<String, WeakReference<OnTabChangeListener>> tabChangeListeners = new HashMap<>();
    protected ViewGroup tabsContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarVisible(false);
        setContentMode(1);
        setContentView(R.layout.activity_base_tab);
        // The container and TabManager must exist before addTabs, because addTab inflates
        // into the container and registers with TabManager.
        tabsContainer = (ViewGroup) findView(R.id.tabs);
        tabManager = new TabManager(this, getSupportFragmentManager(), R.id.tab_content);
        addTabs();
        tabManager.setOnTabChangeListener(tabChangeListener);
        tabManager.setOnTabReselectListener(tabFragmentListener);
        // Created last, so updateIndicator and attachRecyclerView must not run before onCreate
        // reaches this point.
        tabIndicator = new ScrollHideHelper(tabsContainer, 1);
    }

    private void addTabs() {
        List<Tab> tabs = getTabs();
        // A null or empty list leaves the bar without tabs.
        if (tabs == null || tabs.size() == 0) {
            return;
        }

        for (Tab tab : tabs) {
            addTab(tab);
        }
    }

    public void updateIndicator(){
        tabIndicator.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause re-announce the current tab to its fragment even though no tab switch
        // happened.
        TabChild tabChild = getCurrentTabChild();
        if (tabChild != null) {
            tabChild.onTabShown(this, 1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        TabChild tabChild = getCurrentTabChild();
        if (tabChild != null) {
            tabChild.onTabHidden(this, 1);
        }
    }

    private TabChild getCurrentTabChild() {
        TabChild tabChild = null;

        Fragment fragment = tabManager.getCurrentFragment();
        if (fragment != null && fragment instanceof TabChild) {
            tabChild = (TabChild) fragment;
        }
        return tabChild;
    }

    public void setRedDotVisible(int tabId, boolean visible){
        // Unknown tab ids are ignored.
        if(tabs != null && tabs.get(tabId) != null){
            Tab tab = tabs.get(tabId);
            // redDot is null when the inflated tab item has no v_red_dot view.
            if(tab.redDot != null){
                tab.redDot.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Called once from onCreate; the list order sets the order in which tab views are added to the
     * container.
     */
    public abstract List<BaseTabActivity.Tab> getTabs();

    /**
     * Invoked when the current tab is selected again; the default does nothing.
     */
    protected void onTabFragmentSelected(final int tabId, Fragment currentFragment) {
    }

    protected void addTab(Tab tab) {
        DLog.debug(TAG, "addTab:" + tab.title);
        // Inflated with attachToRoot false so the container's layout params apply, then added
        // explicitly once it is bound.
        View tabView = LayoutInflater.from(this).inflate(R.layout.tab_item, tabsContainer, false);
        tab.redDot = tabView.findViewById(R.id.v_red_dot);
        tabs.put(tab.id, tab);
        // bindTabView sets the title and icon and registers the view with tabManager, which must
        // already exist.
        bindTabView(tab.id, tab.iconRes, tab.title, tabView, tab.fragmentClass, tab.args);
        tabsContainer.addView(tabView);
    }

    private void bindTabView(int tabId, int iconRes, String title, View tabItem, Class<? extends
            Fragment> fragment, Bundle args) {
        TextView tvTab = (TextView) tabItem.findViewById(R.id.tv_tab);
        ImageView ivTab = (ImageView) tabItem.findViewById(R.id.iv_tab);
        tvTab.setText(title);
        ivTab.setBackgroundResource(iconRes);
        tabManager.addTab(tabId, tabItem, fragment, args);
    }

    public void selectTab(final int tabId) {
        DLog.debug(TAG, "selectTab:" + tabId);
        tabManager.selectTab(tabId);
    }

    /**
     * Returns true only when the current fragment is a TabChild and consumes the key.
     */
    protected boolean dispatchKeyToChild(int keyCode, KeyEvent event) {
        boolean keyEventHandled = false;

        Fragment fragment = tabManager.getCurrentFragment();
        if (fragment instanceof TabChild && ((TabChild) fragment).onKeyEvent(keyCode, event)) {
            keyEventHandled = true;
        }

        return keyEventHandled;
    }


    private void notifyTabChanged(int newTabId, int lastTabId, Fragment fragment, Fragment lastFragment) {
        for (Map.Entry<String, WeakReference<OnTabChangeListener>> entry : tabChangeListeners.entrySet()) {
            WeakReference<OnTabChangeListener> listenerWeakReference = entry.getValue();
            if (listenerWeakReference != null && listenerWeakReference.get() != null) {
                OnTabChangeListener onTabChangeListener = listenerWeakReference.get();
                onTabChangeListener.onTabChanged(newTabId, lastTabId, fragment, lastFragment);
            }
        }
    }

    public void addOnTabChangeListener(@NonNull OnTabChangeListener listener) {
        tabChangeListeners.put(listener.toString(), new WeakReference<OnTabChangeListener>(listener));
    }

    public void attachRecyclerView(RecyclerView listView){
        tabIndicator.attachToRecyclerView(listView);
    }

    public interface OnTabChangeListener {
        void onTabChanged(int newTabId, int lastTabId, Fragment fragment, Fragment lastFragment);
    }

    /**
     * Description of one tab; redDot is filled in by addTab and is not set by any constructor.
     */
    public static class Tab {
        public int id;
        public int iconRes;
        public String title;
        public Class<? extends Fragment> fragmentClass;
        public Bundle args;
        private View redDot;

        /**
         * Leaves every field at its default; callers set the public fields afterwards.
         */
        public Tab() {

        }

        /**
         * Same as the full constructor with null args.
         */
        public Tab(int id, int iconRes, String title, Class<? extends Fragment> fragmentClass) {
            this(id, iconRes, title, fragmentClass, null);
        }

        public Tab(int id, int iconRes, String title, Class<? extends Fragment> fragmentClass,
                   Bundle args) {
            this.id = id;
            this.iconRes = iconRes;
            this.title = title;
            this.fragmentClass = fragmentClass;
            this.args = args;
        }
    }

}
