/*
 * Horizontal strip of game icons that follows a pager: setGames rebuilds one item view per entry
 * plus a trailing add item, tags each with its index, and reports taps to the callback as
 * positions. onPageSelected marks the matching IndicatorInfo as selected, scrolls the strip so
 * that item sits centered, and animates every item to its selected or dimmed look. The scroll math
 * uses midX and itemWidth captured in onLayout, treats all items as having the first child's
 * width, and uses firstLayout to make one absolute scroll after each refresh before later
 * selections are placed relative to it.
 */
package com.tencent.mtgp.home.recomgame.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.pro.appmodulegame.R;
import com.tencent.bible.ui.widget.vpi.IcsLinearLayout;
import com.tencent.bible.utils.log.DLog;

import java.util.ArrayList;

public class GameIndicView extends LinearLayout {
    private ArrayList<IndicatorInfo> indicatorList = new ArrayList<IndicatorInfo>(0);
    private Scroller scroller;
    private IcsLinearLayout tabContainer;
    private GameIndicViewCallback indicCallback;
    /**
     * Reads the Integer index set as the tag in refreshItems; views without an Integer tag are
     * ignored.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object o = v.getTag();
            if (o != null && o instanceof Integer) {
                final int position = ((Integer) o).intValue();
                if (indicCallback != null)
                    indicCallback.onIndicatorClick(position);
            }
        }
    };

    public GameIndicView(Context context) {
        this(context, null);
    }

    public GameIndicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameIndicView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_ALWAYS);
        tabContainer = new IcsLinearLayout(context, R.attr.vpiTabPageIndicatorStyle);
        this.addView(tabContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Turning off clipping lets child views draw outside their own bounds and into the padding
        // area.
        setClipToPadding(false);
        setClipChildren(false);
        scroller = new Scroller(context);
    }

    public void setGames(ArrayList<IndicatorInfo> games) {
        DLog.debug("GameIndicView", "GameIndicView possition");
        indicatorList.clear();
        if (games != null) {
            indicatorList.addAll(games);
        }
        // The add item is appended even for null or empty input, so the strip always has at least
        // one item and its last index is the add entry.
        indicatorList.add(IndicatorInfo.createAddItem());
        refreshItems();
    }

    private void refreshItems() {
        tabContainer.removeAllViews();
        if (indicatorList == null || indicatorList.isEmpty())
            return;
        for (int i = 0; i < indicatorList.size(); i++) {
            IndicatorInfo item = indicatorList.get(i);
            if (item != null) {
                GameIndicatorItemView itemView = new GameIndicatorItemView(getContext(), i, item);
                tabContainer.addView(itemView);
                // The tag holds the list index i, while centerItem and updateItemSelection look
                // items up by child index; the two match when no list entry is null.
                itemView.setTag(Integer.valueOf(i));
                itemView.setOnClickListener(itemClickListener);
            }
        }
        // Makes the next centerItem call take an absolute scroll instead of a relative adjustment.
        firstLayout = true;
        //刷新完列表后，把滚动重置到第0个位置
        scrollToStart();
    }

    private void scrollToStart() {
        // Posting defers the selection to a later message on the UI thread, after this call
        // returns, which gives layout a chance to size the new children first.
        post(new Runnable() {
            @Override
            public void run() {
                onPageSelected(0);
            }
        });
    }

    public void scrollByOffset(float positionOffset) {
        // Moves by a fraction of one item width, e.g. offset 0.5 with itemWidth 120 scrolls 60 px
        // further; the cast truncates toward zero.
        scrollBy((int) (itemWidth * positionOffset), 0);
    }

    boolean firstLayout = true;
    int currentIndex = 0;
    /**
     * X of the last centered item inside tabContainer, used to measure how far the newly selected
     * item lies from it.
     */
    int lastTabX = 0;

    public void onPageSelected(int position) {
        DLog.debug("GameIndicView", "GameIndicView possition onPagerChanged=" + position);
        currentIndex = position;
        // Data flags first, then scroll, then visual state; each step checks the position range on
        // its own.
        updateSelection(position);
        centerItem(position);
        updateItemSelection(position);
    }

    private void updateSelection(int position) {
        // Out-of-range positions leave every flag unchanged.
        if (indicatorList != null && position >= 0 && position < indicatorList.size()) {
            for (int i = 0; i < indicatorList.size(); i++) {
                IndicatorInfo item = indicatorList.get(i);
                if (item != null) {
                    if (i == position) {
                        item.selected = true;
                    } else {
                        item.selected = false;
                    }
                }
            }
        }
    }

    /**
     * midX is half this view's width, itemWidth the first child's width, and centerOffset the
     * scroll that centers item 0.
     */
    int midX = 0;
    int itemWidth = 0;
    int centerOffset = 0;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // E.g. a strip 1080 px wide gives midX 540.
        midX = (r - l) / 2;
        if (tabContainer != null && tabContainer.getChildCount() > 0) {
            View child = tabContainer.getChildAt(0);
            // Reads 0 until the children have been laid out, which makes every later target scroll
            // equal centerOffset.
            itemWidth = child.getWidth();
        }
        DLog.debug("GameIndicView", "GameIndicView scroll onLayout midx=" + midX + ",itemW=" + itemWidth);
    }

    private void centerItem(int position) {
        View tabView = tabContainer.getChildAt(position);
        if (tabView != null) {
            DLog.debug("GameIndicView", "GameIndicView scroll x=" + tabView.getX() + ",tx=" + tabContainer.getX() + ",first=" + firstLayout + ",index=" + position + ",last=" + lastTabX + ",tabx=" + tabContainer.getX() + ",scrollx=" + getScrollX());
            int itemW = tabView.getWidth();
            int mid = itemW / 2;
            if (firstLayout) {
                // Scrolling to item center minus strip center puts item 0's middle at the strip
                // middle, e.g. itemW 120 and midX 540 give centerOffset -480, shifting the content
                // 480 px right.
                centerOffset = mid - midX;
                scrollTo(centerOffset, 0);
                firstLayout = false;
                lastTabX = 0;
            } else {
                // The second argument is the item's X change since the last centering;
                // adjustScroll computes its target from the position alone.
                adjustScroll(position, (int) tabView.getX() - lastTabX);
                lastTabX = (int) tabView.getX();
            }
        }
    }

    private int adjustScroll(int position, int offsetL) {
        int scrollX = getScrollX();
        // Target scroll for item n is centerOffset plus n item widths, e.g. -480 + 120 * 3 = -120
        // for position 3.
        int adjustx = centerOffset + itemWidth * position;
        DLog.debug("GameIndicView", "GameIndicView scroll chceckScrollAndAdjust adjustx=" + adjustx + ",scrollx=" + scrollX);
        if (adjustx != scrollX) {
            // Differences of 10 px or less are left alone, so small drift such as from
            // scrollByOffset is kept rather than snapped.
            if ((adjustx - scrollX > 10) || (adjustx - scrollX < -10))
                scrollTo(adjustx, 0);
        }
        return adjustx;
    }

    @Override
    public void computeScroll() {
        // Scroller loop: while the scroller is still running, apply its current position and
        // request another frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    private void updateItemSelection(int curIndex) {
        // Skipped when curIndex is at or past the child count; negative indices pass the check and
        // dim every item.
        if (tabContainer != null && tabContainer.getChildCount() > curIndex) {
            for (int i = 0; i < tabContainer.getChildCount(); i++) {
                View item = tabContainer.getChildAt(i);
                if (item != null && item instanceof GameIndicatorItemView) {
                    GameIndicatorItemView gameItem = (GameIndicatorItemView) item;
                    gameItem.setItemSelecte(curIndex);
                }
            }
        }
    }

    public interface GameIndicViewCallback {
        void onIndicatorClick(int position);
    }

    public void setGameIndicCallback(GameIndicViewCallback cb) {
        this.indicCallback = cb;
    }
}
