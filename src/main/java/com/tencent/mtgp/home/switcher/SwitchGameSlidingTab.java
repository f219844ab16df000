/*
 * A horizontally scrolling strip of game-name tabs whose labels grow as they pass through a narrow
 * band at the view's center and shrink elsewhere. setData converts FollowGameInfo entries to
 * SwitchGameInfo and picks the current index, then on the UI thread replaces the game list and
 * rebuilds one TabView per entry. setCurrentItem marks the selected tab and posts a smooth scroll
 * that centers it. Each scroll change runs updateTabScales, which compares every tab's position
 * with the center band computed in onLayout. Touch handling reports a slide end after a long
 * enough horizontal drag, and tab clicks report a change of selection.
 */
package com.tencent.mtgp.home.switcher;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pro.appmodulegame.R;
import com.tencent.bible.ui.widget.vpi.IcsLinearLayout;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtgp.home.recomgame.data.FollowGameInfo;

import java.util.ArrayList;

public class SwitchGameSlidingTab extends HorizontalScrollView  {
    /**
     * Label addTab uses when the game info is null or its name is empty.
     */
    private static final CharSequence defaultText = "xxx";

    /**
     * Backs the tabs: rebuildTabs builds tab i from entry i, and setData replaces the whole list
     * on the UI thread.
     */
    private ArrayList<SwitchGameInfo> games = new ArrayList<>(0);
    /**
     * When true, a TabView measured wider than a positive maxTabWidth is measured again at exactly
     * that width.
     */
    protected boolean fixedTabWidth = true;

    private OnTabSlideListener slideListener;
    private OnTabReselectedListener reselectedListener;


    /**
     * Index of the selected tab; setData can set it before the tabs exist, and rebuildTabs clamps
     * it to the last tab.
     */
    protected int currentIndex;

    /**
     * Read by each TabView constructor to choose its layout; every value inflates the same item
     * layout.
     */
    public int mode = 0;

    /**
     * These touch-tracking values are static, so all instances of this view share them.
     */
    private static float lastX = 0;
    private static float lastY = 0;
    private static float totalDragX = 0;
    private static long downTime = 0;

    public void setOnTabReselectedListener(OnTabReselectedListener listener) {
        this.reselectedListener = listener;
    }

    public interface OnTabSlideListener {
        void onSlideEnd();
    }

    public interface OnTabReselectedListener {
        void onTabReselected(int position, SwitchGameInfo info);
    }

    /**
     * One tab: an inflated item layout whose name TextView is scaled between minScale and 1. It
     * keeps its position and game info so the click listener can report them.
     */
    protected class TabView extends LinearLayout {
        private int index;
        private SwitchGameInfo info;

        /*文字缩放相关*/
        private float textSizeLarge = 32;
        private float textSizeSmall = 24;
        /**
         * With these defaults minScale is 24/32 = 0.75; the constructor replaces both sizes with
         * dimension resources and recomputes it.
         */
        private float minScale = textSizeSmall / textSizeLarge;
        private float currentScale = minScale;

        private TextView nameView;

        public TabView(Context context) {
            super(context, null, R.attr.vpiTabPageIndicatorStyle);
            View contentView = null;
            switch (mode) {
                case 0:
                default:
                    contentView = LayoutInflater.from(context).inflate(com.tencent.tgpmobile.R.layout.switcher_game_tab_item, null);
                    addView(contentView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
                    nameView  = (TextView) findViewById(com.tencent.tgpmobile.R.id.game_name);
                    contentView.setBackgroundResource(com.tencent.mtgp.show.R.color.transparent);
                    // Only the ratio of these two dimensions is used, as the lower bound of the
                    // scale applied to nameView.
                    textSizeLarge = getContext().getResources().getDimension(R.dimen.T2);
                    textSizeSmall = getContext().getResources().getDimension(R.dimen.T4);
                    minScale = textSizeSmall / textSizeLarge;
                    currentScale = minScale;

                    break;
            }
        }

        @Override
        public void onMeasure(final int origWidthMeasureSpec, final int origHeightMeasureSpec) {
            super.onMeasure(origWidthMeasureSpec, origHeightMeasureSpec);

            // Re-measure if we went beyond our maximum size.
            if (maxTabWidth > 0 && getMeasuredWidth() > maxTabWidth && fixedTabWidth) {
                super.onMeasure(MeasureSpec.makeMeasureSpec(maxTabWidth, MeasureSpec.EXACTLY),
                        origHeightMeasureSpec);
            }
        }

        @Override
        public void setSelected(boolean selected) {
            // Copies the selection into the shared SwitchGameInfo so the info object carries it
            // too.
            if (info != null) {
                info.selected = selected;
            }
            super.setSelected(selected);
        }

        /**
         * Clamps rate to [0, 1] and maps it linearly onto [minScale, 1]; with minScale 0.75, rate
         * 0.5 gives 0.875. A change under 0.001 returns early, so repeated scroll callbacks with
         * the same value do no work.
         */
        public void setTextScale(float rate) {
            float finalRate = rate;
            if (finalRate > 1) {
                finalRate = 1;
            } else if (finalRate < 0) {
                finalRate = 0;
            }

            if (Math.abs(currentScale - finalRate) < 0.001f) {
                return;
            }
            DLog.debug("Md5Tools", "onScrollChanged L textSizeRateChange sizerate="+finalRate+",curRate="+currentScale+",rate="+rate+",index="+index);
            nameView.setScaleX(minScale + (1 - minScale)*finalRate);
            nameView.setScaleY(minScale + (1 - minScale)*finalRate);
            // Stores the clamped rate, not the resulting scale factor, which is what the
            // early-return check compares.
            currentScale = finalRate;
        }

        public void setText(CharSequence string) {
            if (nameView != null) {
                nameView.setText(string);
            }
        }

        public int getIndex() {
            return index;
        }
    }

    /**
     * 切换游戏具体信息
     */
    public static class SwitchGameInfo {

        public SwitchGameInfo() {
        }

        /**
         * A null info leaves name and iconUrl null and gameId 0.
         */
        public SwitchGameInfo(FollowGameInfo info) {
            if (info != null) {
                name = info.gameName;
                gameId = info.gameid;
                iconUrl = info.gameIcon;
            }
        }

        public String getName() {
            return name;
        }

        public String name;
        public long gameId;
        public String iconUrl;
        public boolean selected;
    }

    /**
     * Holds only TabViews; setCurrentItem casts each child to TabView.
     */
    protected final IcsLinearLayout tabContainer;

    public SwitchGameSlidingTab(Context context) {
        this(context, null);
    }

    public SwitchGameSlidingTab(final Context context, AttributeSet attrs) {
        super(context, attrs);

        setHorizontalScrollBarEnabled(false);

        tabContainer =
                new IcsLinearLayout(context, R.attr.vpiTabPageIndicatorStyle);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(tabContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // 设置Padding让第一个item与最后一个item能居中
        postDelayed(new Runnable() {
            @Override
            public void run() {
                int padding = getWidth() / 2 - 50;
                if (padding < 0) {
                    padding = 0;
                }
                tabContainer.setPadding(padding, 0, padding, 0);
            }
        }, 50);

        // centerWidth starts at 65 dp from its field initializer and is converted here to pixels
        // before onLayout uses it.
        centerWidth = UITools.dpToPxDefault(centerWidth);

    }

    private int maxTabWidth;

    /**
     * 设置切换页面时切换页不同滑动方式的回调
     */
    public void setOnTabSlideListener(OnTabSlideListener listener) {
        this.slideListener = listener;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;
        // The viewport is filled only when the parent fixes the width exactly.
        setFillViewport(lockedExpanded);

        //表示子布局可以使用的宽度
        maxTabWidth = -1;

        final int oldWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int newWidth = getMeasuredWidth();

        // Re-applying the selection scrolls the selected tab back to the center after a width
        // change.
        if (lockedExpanded && oldWidth != newWidth) {
            // Recenter the tab display if we're at a new (scrollable) size.
            setCurrentItem(currentIndex);
        }
    }

    private Runnable scrollRunnable;

    /**
     * Cancels any pending scroll and posts a new one, so the position is read from the tab's
     * laid-out bounds. scrollPos is the tab's left edge minus half the leftover width: a tab at
     * left 600 and width 100 in a 1080 view gives 600 - 490 = 110. The runnable clears itself
     * after running, so attach and detach only re-post or cancel a scroll that has not run.
     */
    private void scrollToTab(final int tabIndex) {
        final View tabView = tabContainer.getChildAt(tabIndex);
        if (scrollRunnable != null) {
            removeCallbacks(scrollRunnable);
        }

        scrollRunnable = new Runnable() {
            public void run() {
                int scrollPos = tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2;
                smoothScrollTo(scrollPos, 0);
                scrollRunnable = null;
            }
        };
        post(scrollRunnable);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Every horizontal scroll, including the smooth scroll from scrollToTab, rescales the tab
        // labels.
        updateTabScales(l);
    }

    /**
     * Recomputed in onLayout only when the bounds change. centerLeft..centerRight is the central
     * band in view coordinates: a width of 1080 and a centerWidth of 195 px give 442..637.
     */
    int viewWidth;
    int centerLeft;
    int centerRight;
    int centerWidth = 65;
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            viewWidth = r-l;
            centerLeft = (viewWidth-centerWidth)/2;
            centerRight = (viewWidth+centerWidth)/2;
        }
    }

    private void updateTabScales(int scrollX) {
        // With fewer than two tabs, no label is rescaled.
        if (tabContainer != null && tabContainer.getChildCount() > 1) {
            for (int i = 0; i < tabContainer.getChildCount(); i++) {
                View view = tabContainer.getChildAt(i);
                if (view != null && view instanceof TabView) {
                    TabView tabView = (TabView)view;
                    if (isInCenter(tabView, scrollX)) {
                        tabView.setTextScale(computeTabScale(tabView, scrollX));
                    } else {
                        tabView.setTextScale(0);
                    }
                }
            }
        } 
    }

    /**
     * Shifts the tab into view coordinates and tests for overlap with the center band. A tab
     * starting left of centerLeft counts if its right edge reaches centerLeft; a tab starting
     * right of centerLeft counts if it starts before centerRight.
     */
    private boolean isInCenter(TabView tabView, int scrollX) { 
        boolean res = false;
        if (tabView != null) {
            float newXLeft = tabView.getX()-scrollX;
            float newXRight = newXLeft + tabView.getWidth();
            if (newXLeft < centerLeft) {
                res = !(newXRight < centerLeft);
            } else {
                if (newXLeft > centerLeft) {
                    res = (newXLeft < centerRight);
                }
            }
        }
        return res;
    }

    /**
     * Returns 1 when the tab's center sits on the view's center and falls by 2/width per pixel of
     * offset, reaching 0 at half a tab width. With width 200 and offset 50 this gives 1 - 100/200
     * = 0.5; negative results are clamped to 0 by setTextScale.
     */
    private float computeTabScale(TabView tabView, int scrollX) {
        float res = 0;
        if (tabView != null) {
            float centerX = tabView.getX()+tabView.getWidth()/2;
            float scrollCenterX = scrollX + viewWidth/2;
            return 1 - Math.abs(centerX-scrollCenterX)*2/tabView.getWidth();
        }
        return res;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-posts a scroll that was cancelled while the view was detached.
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

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Each move adds the absolute horizontal change, so back-and-forth motion accumulates. On
        // release, the slide listener fires only if the press lasted over 100 ms and the total
        // drag exceeds 20 px. Every event still reaches the scroll view.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastX = ev.getX();
                lastY = ev.getY();
                totalDragX = 0;
                downTime = System.currentTimeMillis();
            } break;

            case MotionEvent.ACTION_UP: {
                if (System.currentTimeMillis() - downTime > 100) {
                    if (totalDragX > 20 && slideListener != null) {
                        slideListener.onSlideEnd();
                    }
                }
            } break;

            case MotionEvent.ACTION_MOVE: {
                totalDragX += Math.abs(ev.getX() - lastX);
                lastX = ev.getX();
                lastY = ev.getY();
            } break;
        } 
        return super.onTouchEvent(ev);
    }

    /**
     * Selects and centers the clicked tab. The listener is called only when the clicked tab
     * differs from the previous selection.
     */
    private final OnClickListener tabClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view != null && view instanceof TabView) {
                TabView tabView = (TabView) view;
                int oldSelected = SwitchGameSlidingTab.this.currentIndex;
                final int newSelected = tabView.getIndex();
                SwitchGameSlidingTab.this.setCurrentItem(newSelected);
                if (oldSelected != newSelected) {
                    if (reselectedListener != null) {
                        reselectedListener.onTabReselected(newSelected, tabView.info);
                    }
                }
            }
        }
    };

    //创建标签页
    private void addTab(int index, SwitchGameInfo info) {
        DLog.debug("Md5Tools","addtab index"+index);
        CharSequence text = (info != null && !TextUtils.isEmpty(info.getName())) ? info.getName() : defaultText;

        TabView tabView = new TabView(getContext());
        // The outer class sets the private fields of the inner class directly; click handling
        // reads them back.
        tabView.index = index;
        tabView.info = info;
        tabView.setFocusable(true);
        tabView.setOnClickListener(tabClickListener);
        tabView.setText(text);
        tabView.setGravity(Gravity.CENTER);
        tabContainer.addView(tabView, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT
        ));
    }

    /**
     * Passes no current game, so currentIndex keeps its previous value.
     */
    public void setDatas(ArrayList<FollowGameInfo> list) {
        setData(list, null);
    }

    /**
     * Null entries are skipped without advancing index, so currentIndex is a position in the
     * filtered list. If currentGame is absent, currentIndex is unchanged; if several entries
     * match, the last one wins.
     */
    public void setData(ArrayList<FollowGameInfo> list, FollowGameInfo currentGame) {
        /*初始化插入数据*/
        final ArrayList<SwitchGameInfo> newGames = new ArrayList<>();

        if (list != null) {
            int index = 0;
            for(final FollowGameInfo info: list) {
                if (info != null) {
                    final SwitchGameInfo desInfo = new SwitchGameInfo(info);
                    newGames.add(desInfo);

                    if (currentGame != null && info.gameid == currentGame.gameid) {
                        currentIndex = index;
                    }
                    index++;
                }
            }
        }

        // Building the tabs touches views, so it is handed to the UI thread. The new list replaces
        // games there, so games only changes on the UI thread.
        ThreadPool.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                games = newGames;
                rebuildTabs();
            }
        });

    }


    /**
     * Discards every tab view and recreates them from games. An empty list gives count 0, so
     * currentIndex becomes -1 and setCurrentItem selects nothing.
     */
    public void rebuildTabs() {
        //删除view
        tabContainer.removeAllViews();

        //重新创建标签页，并重新布局
        if (games != null) {
            int count = games.size();
            for (int i = 0; i < count; i++) {
                addTab(i, games.get(i));
            }

            if (currentIndex >= count) {
                currentIndex = count -1;
            }
        }

        setCurrentItem(currentIndex);
        requestLayout();
    }

    /**
     * Stores item even when no tab has that index; then no tab is selected and no scroll is
     * posted.
     */
    public void setCurrentItem(int item) {
        currentIndex = item;
        final int tabCount = tabContainer.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            final TabView child = (TabView) tabContainer.getChildAt(i);

            if (child != null) {
                final boolean isSelected = (item == i);
                child.setSelected(isSelected);
                if (isSelected) {
                    scrollToTab(i);
                }

            }
        }
    }


}
