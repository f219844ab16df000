/*
 * A horizontally scrolling tab strip that acts as a page indicator for a ViewPager. setViewPager
 * makes the strip the pager's page-change listener and an observer of its adapter, then builds the
 * tabs. refreshTabs creates one TabView per adapter page, or per category when the adapter reports
 * them, and gives each tab an inclusive page range statItem..endItem. setCurrentItem moves the
 * pager, selects the tab whose range covers the page and posts a scroll that centres that tab.
 * onMeasure caps tab width by the tab count, and TabView enforces the cap. A pager must be bound
 * before refreshTabs or setCurrentItem is used.
 */
package com.tencent.mtgp.media.sticker.decals.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.bible.ui.widget.vpi.IcsLinearLayout;
import com.tencent.bible.ui.widget.vpi.PageIndicator;
import com.tencent.bible.utils.log.DLog;
import com.tencent.component.R;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.tencent.mtgp.media.sticker.decals.adapter.DecalIconPagerAdapter;
import com.tencent.mtgp.media.sticker.decals.adapter.DecalsCategroyAdapter;

public class DecalPagerSlidingTab extends HorizontalScrollView implements PageIndicator {
    /**
     * Placeholder text for a tab that has neither a title nor an icon.
     */
    private static final CharSequence emptyTabText = "xxx";

    /**
     * Holds only TabViews, added by addTab in adapter order, so child position equals tab index.
     */
    protected final IcsLinearLayout tabLayout;
    /**
     * The single pending centring scroll; a new scroll replaces it, and it is re-posted after
     * reattach.
     */
    private Runnable scrollRunnable;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private OnTabReselectedListener reselectedListener;
    /**
     * Last page passed to setCurrentItem; this is a pager page, which differs from the tab index
     * when tabs cover page ranges.
     */
    protected int currentIndex;

    /**
     * Set in onMeasure; -1 turns off the cap in TabView.onMeasure.
     */
    private int tabMaxWidth;

    /**
     * A click jumps the pager to the first page of the tab's range. The reselect callback fires
     * when the pager's page before the jump equals the tab's index.
     */
    private final View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v != null && v instanceof TabView) {
                TabView tab = (TabView) v;
                int oldSelected = viewPager.getCurrentItem();
                int newSelected = tab.getIndex();
                int newStatItem = tab.getStatItem();
                viewPager.setCurrentItem(newStatItem);
                if (oldSelected == newSelected && reselectedListener != null)
                    reselectedListener.onTabReselected(newSelected);
            }
        }
    };

    /**
     * When false, TabView keeps its natural width even beyond tabMaxWidth.
     */
    protected boolean reMeasure = true;

    /**
     * Read in the TabView constructor, so it must be set before tabs are built; 0, 1 and 2 choose
     * a minimum width, and style 2 also drops the background and limits icon size.
     */
    public int tabStyle = 0;

    protected class TabView extends LinearLayout {
        private MTGPAsyncImageView tabImage;
        private TextView tabText;
        private int index;
        private int statItem;
        private int endItem;

        public TabView(Context context, boolean isShowIcon) {
            super(context, null, R.attr.vpiTabPageIndicatorStyle);

            // Any other style value leaves the minimum width unset.
            switch (tabStyle) {
            case 0:
                setMinimumWidth(getResources().getDimensionPixelOffset(R.dimen.default_title_min_tab_width));
                break;
            case 1:
                setMinimumWidth(getResources().getDimensionPixelOffset(com.tencent.mtgp.media.R.dimen.decals_face_tab_big_width));
                break;
            case 2:
                setMinimumWidth(getResources().getDimensionPixelOffset(com.tencent.mtgp.media.R.dimen.decals_face_tab_min_width));
                break;
            }

            LayoutInflater inflater = LayoutInflater.from(context);
            View child = inflater.inflate(com.tencent.mtgp.media.R.layout.decals_pannel_tab_layout, null);
            // The inflated content fills the tab with weight 1.
            addView(child, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
            tabImage = (MTGPAsyncImageView) findViewById(com.tencent.mtgp.media.R.id.tab_img);
            tabImage.setPressedStateOverlay(null);
            tabText = (TextView) findViewById(com.tencent.mtgp.media.R.id.tab_text);

            if (isShowIcon)
                tabImage.setVisibility(View.VISIBLE);
            else
                tabImage.setVisibility(View.GONE);

            if (tabStyle != 2)
                child.setBackgroundResource(com.tencent.mtgp.media.R.color.C10);

            if( tabStyle == 2 ){
                tabImage.setMaxWidth( getResources().getDimensionPixelOffset(com.tencent.mtgp.media.R.dimen.decals_face_tab_iamge_min) );
                tabImage.setMaxHeight( getResources().getDimensionPixelOffset(com.tencent.mtgp.media.R.dimen.decals_face_tab_iamge_min) );
            }
        }

        /**
         * Measures twice when needed: first naturally, then at exactly tabMaxWidth if that was
         * exceeded. Example: with a 1000 px strip and 3 tabs the cap is 400, so a tab measuring
         * 450 is remeasured to 400.
         */
        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            if (tabMaxWidth > 0 && getMeasuredWidth() > tabMaxWidth && reMeasure) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(tabMaxWidth, MeasureSpec.EXACTLY);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }

        public void setText(int resId) {
            if (tabText != null)
                tabText.setText(resId);
        }

        public void setText(CharSequence text) {
            if (tabText != null)
                tabText.setText(text);
        }

        public void setImage(int resId) {
            if (tabImage != null)
                tabImage.setImageResource(resId);
        }

        public void setImage(String url) {
            if (tabImage != null) {
                // Asks the loader for a 240x240 decoded image before loading the URL.
                tabImage.getAsyncOptions().setImageSize(240, 240);
                tabImage.loadImage(url);
            }
        }

        public int getIndex() {
            return index;
        }

        public int getStatItem() {
            return statItem;
        }

        public int getEndItem() {
            return endItem;
        }
    }

    /**
     * The inner layout wraps its content width, so the strip scrolls when the tabs are wider than
     * the view.
     */
    public DecalPagerSlidingTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);

        tabLayout = new IcsLinearLayout(context, R.attr.vpiTabPageIndicatorStyle);
        addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public DecalPagerSlidingTab(Context context) {
        this(context, null);
    }

    public void setOnTabReselectedListener(OnTabReselectedListener listener) {
        reselectedListener = listener;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specMode = MeasureSpec.getMode(widthMeasureSpec);

        // With an exact width the viewport is filled, so weighted tabs stretch across the strip.
        final boolean lockedExpanded = specMode == MeasureSpec.EXACTLY;
        setFillViewport(lockedExpanded);

        final int childCount = tabLayout.getChildCount();
        // More than two tabs cap each at 40% of the width and exactly two cap each at half. One
        // tab or an unspecified width means no cap. Example: 1080 px gives 432 with 5 tabs and 540
        // with 2.
        if (childCount > 1 && (specMode == MeasureSpec.EXACTLY || specMode == MeasureSpec.AT_MOST)) {
            if (childCount > 2) {
                tabMaxWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
            } else {
                tabMaxWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
            }
        } else {
            tabMaxWidth = -1;
        }

        final int oldWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int newWidth = getMeasuredWidth();

        // A changed exact width moves tab positions, so the selected tab is centred again.
        if (lockedExpanded && oldWidth != newWidth) {
            // Recenter the tab display if we're at a new (scrollable) size.
            setCurrentItem(currentIndex);
        }
    }

    /**
     * Posted so it runs after layout, when the tab's left and width are known. Example: strip
     * 1000, tab left 1200 and width 200 gives 1200 - (1000 - 200) / 2 = 800.
     */
    private void scrollToTab(int tabIndex) {
        final View tabView = tabLayout.getChildAt(tabIndex);
        // Cancels the earlier request so rapid calls scroll only to the latest tab.
        if (scrollRunnable != null) {
            removeCallbacks(scrollRunnable);
        }
        scrollRunnable = new Runnable() {
            public void run() {
                final int scrollPos = tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2;
                smoothScrollTo(scrollPos, 0);
                // Cleared after running so onAttachedToWindow does not repeat a finished scroll.
                scrollRunnable = null;
            }
        };
        post(scrollRunnable);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onDetachedFromWindow removes the pending scroll but keeps the reference, so it is posted
        // again here.
        if (scrollRunnable != null) {
            post(scrollRunnable);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scrollRunnable != null) {
            removeCallbacks(scrollRunnable);
        }
    }

    /**
     * Builds one tab. A non-zero resource id or a non-null URL shows the icon view, and a resource
     * id wins over a URL. Width 0 with weight 1 gives tabs equal shares of the strip.
     */
    private void addTab(int index, int statItem, int endItem, CharSequence text, int iconResId, String iconUrl) {
        DLog.debug("DecalPagerSlidingTab", "addtab index" + index);
        final boolean isShowIcon = (iconResId != 0) || (iconUrl != null);

        if (TextUtils.isEmpty(text) && iconResId <= 0 && TextUtils.isEmpty(iconUrl))
            text = emptyTabText;

        final TabView tabView = new TabView(getContext(), isShowIcon);
        tabView.index = index;
        tabView.statItem = statItem;
        tabView.endItem = endItem;
        tabView.setFocusable(true);
        tabView.setOnClickListener(tabClickListener);
        tabView.setText(text);
        tabView.setGravity(Gravity.CENTER);

        if (iconResId != 0)
            tabView.setImage(iconResId);
        else if (iconUrl != null)
            tabView.setImage(iconUrl);

        tabLayout.addView(tabView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Tabs are synced before the outside listener hears of the page change.
        setCurrentItem(position);
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    /**
     * Rebinding the same pager does nothing. The old pager loses this listener and observer, and a
     * pager without an adapter is refused with IllegalStateException. The observer is registered
     * only after the first refreshTabs.
     */
    public void setViewPager(ViewPager view) {
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            viewPager.setOnPageChangeListener(null);
            final PagerAdapter oldAdapter = viewPager.getAdapter();
            oldAdapter.unregisterDataSetObserver(dataSetObserver);
        }

        final PagerAdapter adapter = view.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        viewPager = view;
        viewPager.setOnPageChangeListener(this);

        refreshTabs();
        adapter.registerDataSetObserver(dataSetObserver);
    }

    /**
     * Rebuilds every tab. A category adapter with a positive binder count gives one tab per binder
     * and its [start, end] page range. Otherwise there is one tab per page, whose range is just
     * its own index. Example: ranges [0,2] and [3,3] give 2 tabs over 4 pages.
     */
    public void refreshTabs() {
        tabLayout.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();

        if (adapter != null) {
            int totalPage = adapter.getCount();
            DecalIconPagerAdapter iconPagerAdapter = null;
            if (adapter instanceof DecalIconPagerAdapter)
                iconPagerAdapter = (DecalIconPagerAdapter) adapter;
            DecalsCategroyAdapter categroyAdapter = null;
            if (adapter instanceof DecalsCategroyAdapter)
                categroyAdapter = (DecalsCategroyAdapter) adapter;

            int count = 0;
            if (categroyAdapter != null)
                count = categroyAdapter.getBinderCount();
            if (count <= 0)
                count = totalPage;

            for (int i = 0; i < count; i++) {
                CharSequence title = adapter.getPageTitle(i);
                int statItem = i;
                int endItem = i;
                if (categroyAdapter != null) {
                    int[] pageRange = categroyAdapter.getPageRange(i);
                    statItem = pageRange[0];
                    endItem = pageRange[1];
                }

                int iconResId = 0;
                if (iconPagerAdapter != null)
                    iconResId = iconPagerAdapter.getIconResId(i);
                if (iconPagerAdapter != null && iconPagerAdapter.getIconUrl(i) != null)
                    addTab(i, statItem, endItem, title, iconResId, iconPagerAdapter.getIconUrl(i));
                else
                    addTab(i, statItem, endItem, title, iconResId, null);
            }

            // Example: with 4 pages a stored index of 6 becomes 3.
            if (currentIndex > totalPage)
                currentIndex = totalPage - 1;
        }

        // Reapplies selection to the new tabs; requestLayout is needed because the tab set
        // changed.
        setCurrentItem(currentIndex);
        requestLayout();
    }

    /**
     * A tab is selected when the page lies inside its range. A tab with range [0,0] is selected
     * only when the page equals its own index. Each selected tab posts a scroll, and scrollToTab
     * cancels earlier ones, so the last one wins.
     */
    public void setCurrentItem(int item) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        currentIndex = item;
        viewPager.setCurrentItem(item);

        final int tabCount = tabLayout.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            final TabView child = (TabView) tabLayout.getChildAt(i);
            if (child != null) {
                boolean isSelected = (child.getStatItem() <= item && child.getEndItem() >= item);
                if (child.getStatItem() == 0 && child.getEndItem() == 0)
                    isSelected = (item == i);
                child.setSelected(isSelected);
                if (isSelected) {
                    scrollToTab(i);
                }
            }
        }
    }

    public interface OnTabReselectedListener {
        public void onTabReselected(int position);
    }

    /**
     * Takes effect at the next measure pass.
     */
    public void setReMeasure(boolean reMeasure) {
        this.reMeasure = reMeasure;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }


    /**
     * Any adapter change or invalidation rebuilds all tabs.
     */
    private DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            refreshTabs();
        }

        @Override
        public void onInvalidated() {
            refreshTabs();
        }
    };

}
