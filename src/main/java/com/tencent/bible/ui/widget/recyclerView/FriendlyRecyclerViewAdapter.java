/*
 * Base adapter that shows an optional header row, then the data rows, then an optional footer row.
 * All header views share one LinearLayout row, and so do all footer views. An adapter position is
 * getHeaderCount() (0 or 1) plus the data index. Subclasses supply onCreateDataViewHolder,
 * bindDataViewHolder and optionally getDataViewType, while the final routing methods send the
 * reserved types 74500 and 74502 to the header and footer holders. On attach, the adapter takes
 * its orientation from the layout manager, and in a grid it makes the header and footer span the
 * full row.
 */
package com.tencent.bible.ui.widget.recyclerView;

import android.content.Context;
import android.support.annotation.IntRange;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 使用addAll集中添加数据，
 */
public abstract class FriendlyRecyclerViewAdapter<VH extends RecyclerView.ViewHolder, DATA> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 视图数据List
     */
    protected List<DATA> items = new ArrayList<>();
    protected List<View> headerViews = new ArrayList<>();
    protected List<View> footerViews = new ArrayList<>();
    //默认为纵向排列 （0->橫向，1->纵向）
    private int orientation = LinearLayout.VERTICAL;
    /**
     * Cleared once setupLayoutManager finds a layout manager and set again on detach, so the next
     * attach configures the layout manager again.
     */
    boolean needsSpanSetup = true;

    /**
     * 上下文对象
     */
    private Context context;

    public FriendlyRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    public void setOrientation(@IntRange int orientation) {
        this.orientation = orientation;
    }

    public Context getContext() {
        return context;
    }

    public DATA getItem(int position) {
        return items.get(position);
    }

    /**
     * Adapter方法，用于创建 聚合界面里用到的单独一个界面的数据视图对象
     */
    public abstract RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup viewGroup, int position);

    /**
     * Null or empty input clears the list. A first fill goes through addAll. Otherwise the list is
     * replaced by a copy, and the notifications cover the size change: with one header, going from
     * 5 to 3 items changes positions 1 to 3 and removes 2 rows from position 4, while going from 3
     * to 5 items changes 3 rows and inserts 2 at position 4.
     */
    public void setData(List<DATA> data) {
        if (data == null || data.isEmpty()) {
            clearItems();
        } else {
            if (items.isEmpty()) {
                addAll(data);
            } else {
                int oldSize = items == null ? 0 : items.size();
                int newSize = data.size();
                items = new ArrayList<>(data);
                if (oldSize == newSize) {
                    notifyItemRangeChanged(getHeaderCount(), getDataCount());
                } else if (oldSize > newSize) {
                    notifyItemRangeChanged(getHeaderCount(), newSize);
                    notifyItemRangeRemoved(getHeaderCount() + newSize, oldSize - newSize);
                } else {
                    notifyItemRangeChanged(getHeaderCount(), oldSize);
                    notifyItemRangeInserted(getHeaderCount() + oldSize, newSize - oldSize);
                }
            }
        }
    }

    /**
     * 添加数据项
     */
    public void addItem(DATA item) {
        if (item != null) {
            items.add(item);
            // The new last data row sits after the header row, so the header count is added.
            notifyItemInserted(getDataCount() - 1 + getHeaderCount());
        }
    }

    /**
     * 添加数据在指定index
     */
    public void addItemAt(DATA item, int index) {
        if (item != null) {
            items.add(index, item);
            // The index is in the data list; ArrayList throws for an index outside 0 to size.
            notifyItemInserted(getHeaderCount() + index);
        }
    }

    /**
     * 清空数据
     */
    public void clearItems() {
        // The count is taken before clearing, because the removal notice needs the old size.
        int oldCount = getDataCount();
        items.clear();
        notifyItemRangeRemoved(getHeaderCount(), oldCount);

    }

    /**
     * @return 返回是否为空
     */
    public boolean isDataEmpty() {
        return items.isEmpty();
    }

    /**
     * 删除对应的数据项
     */
    public void removeItem(DATA item) {
        if (item != null) {
            removeItemAt(items.indexOf(item));
        }
    }

    public void removeItemAt(int index) {
        // Skips -1, which is what removeItem gets from indexOf for an item that is not in the
        // list; any other index outside the list makes ArrayList throw.
        if (index != RecyclerView.NO_POSITION && items.remove(index) != null) {
            notifyItemRemoved(getHeaderCount() + index);
        }
    }

    public int getHeaderCount() {
        // The result is 1 whatever the number of headers, because they all share one row.
        return headerViews.isEmpty() ? 0 : 1;
    }

    public int getFooterCount() {
        return footerViews.isEmpty() ? 0 : 1;
    }

    public int getDataCount() {
        return items.size();
    }

    public int indexOfItem(DATA item) {
        return items.indexOf(item);
    }

    public void addAll(Collection<? extends DATA> collection) {
        if (collection != null) {
            int oldCount = getDataCount();
            items.addAll(collection);
            // The first fill refreshes everything; later additions insert after the old last row,
            // for example at position 5 with a count of 3 for one header, 4 old items and 3 new
            // ones.
            if (oldCount == 0) {
                notifyDataSetChanged();
            } else {
                notifyItemRangeInserted(getHeaderCount() + oldCount, getDataCount() - oldCount);
            }
        }
    }

    @Override
    public int getItemCount() {
        return getDataCount() + getHeaderCount() + getFooterCount();
    }

    public List<View> getHeaderViews() {
        // Returns a copy, so callers cannot change the adapter's own list.
        return new ArrayList<>(headerViews);
    }

    public void addHeaderView(View headerView) {
        if (headerView != null && headerViews.add(headerView)) {
            // The first header inserts the shared header row; a later one only changes it.
            if (headerViews.size() == 1) {
                notifyItemInserted(0);
            } else {
                notifyItemChanged(0);
            }
        }
    }

    public void removeHeaderView(View headerView) {
        if (headerView != null && headerViews.remove(headerView)) {
            // The header row goes with its last header; before that it only changes.
            if (headerViews.isEmpty()) {
                notifyItemRemoved(0);
            } else {
                notifyItemChanged(0);
            }
        }
    }

    //目前只需要单个的footer，先不支持多个footer
    public void addFooterView(View footerView) {
        if (footerView != null && footerViews.add(footerView)) {
            // The footer row is inserted right after the last data row.
            notifyItemRangeInserted(getHeaderCount() + getDataCount(), getFooterCount());
        }
    }

    // 74500: header view type, 74502: footer view type
    @Override
    public final int getItemViewType(int position) {
        // Only position 0 can be the header row.
        if (!headerViews.isEmpty() && position < getHeaderCount()) {
            return 74500;
        }
        // With one header, 3 items and a footer (5 rows), positions 1 to 3 ask getDataViewType for
        // data indexes 0 to 2, and position 4 is the footer.
        return position < getItemCount() - getFooterCount() ? getDataViewType(position - getHeaderCount()) : 74502;
    }

    public int getDataViewType(int dataPosition) {
        // Data rows use -1 unless a subclass overrides this.
        return -1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.i("rowan", "onCreateViewHolder() viewType =" + viewType + "and Count=" + getDataCount() + "," + ((RecyclerView) parent).getChildCount());
        if (viewType == 74500) {
            return new HeaderViewHolder(parent.getContext());
        }
        if (viewType == 74502) {
            return new FooterViewHolder(parent.getContext());
        }
        return onCreateDataViewHolder(parent, viewType);
    }

    /**
     * 填充包容器的头或尾视图
     */
    protected void populateContainer(HeaderViewHolder holder, List<View> views) {
        // The item view is always the LinearLayout created by HeaderViewHolder.
        LinearLayout lineLayout = (LinearLayout) holder.itemView;
        lineLayout.setOrientation(orientation);
        if (LinearLayout.VERTICAL == orientation) {
            lineLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            lineLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        lineLayout.setGravity(Gravity.CENTER);

        for (View header : views) {
            // A view can have only one parent, so the old parent is emptied completely; that also
            // removes any sibling views in that parent.
            if (header.getParent() != null) {
                ((ViewGroup) header.getParent()).removeAllViews();
            }
            lineLayout.addView(header);
        }
    }

    /**
     * 绑定数据到界面视图
     *
     * @param viewHolder
     * @param i          结合HeaderViewHolder和FooterViewHolder两个static类
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // FooterViewHolder extends HeaderViewHolder, so it must be checked first; otherwise footer
        // rows would be filled with the header views.
        if (viewHolder instanceof FooterViewHolder) {
            HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
            populateContainer(holder, footerViews);
        } else if (viewHolder instanceof HeaderViewHolder) {
            HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
            populateContainer(holder, headerViews);
        } else {
            // Converts the adapter position into the data index.
            bindDataViewHolder(viewHolder, i - getHeaderCount());
        }
    }

    /**
     * Adapter方法，用于 绑定数据到界面视图
     *
     * @param viewHolder
     * @param i          数据项位置值（不含头部）
     */
    public abstract void bindDataViewHolder(RecyclerView.ViewHolder viewHolder, int i);

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (needsSpanSetup) {
            setupLayoutManager(recyclerView);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        needsSpanSetup = true;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // In a staggered grid, header and footer rows are made full-span when they attach.
        if (holder.itemView.getLayoutParams() != null &&
                holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            if ((holder instanceof HeaderViewHolder || holder instanceof FooterViewHolder)) {
                ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
            }
        }
    }

    /**
     * Grid span lookup that gives header and footer rows every span and passes data rows to the
     * original lookup, using data indexes.
     */
    private static class HeaderFooterSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

        GridLayoutManager.SpanSizeLookup delegate;
        FriendlyRecyclerViewAdapter adapter;
        GridLayoutManager layoutManager;

        public HeaderFooterSpanSizeLookup(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup delegate, FriendlyRecyclerViewAdapter adapter) {
            this.delegate = delegate;
            this.adapter = adapter;
            this.layoutManager = layoutManager;
        }

        @Override
        public int getSpanSize(int i) {
            if (adapter != null && layoutManager != null) {
                // With 3 spans, one header and 6 items, positions 0 and 7 get 3 spans, and
                // position 4 asks the delegate about data index 3.
                if (i < adapter.getHeaderCount() || i >= adapter.getHeaderCount() + adapter.getDataCount()) {
                    return layoutManager.getSpanCount();
                }
                i -= adapter.getHeaderCount();
            }
            // The delegate gets the data index, not the adapter position; without a delegate each
            // data row takes one span.
            return delegate != null ? delegate.getSpanSize(i) : 1;
        }

    }

    /**
     * Takes the orientation from the layout manager; header and footer span the full row in a grid.
     *
     * @param recyclerView
     */
    public void setupLayoutManager(RecyclerView recyclerView) {
        // Without a layout manager nothing changes and needsSpanSetup stays true, so the next
        // attach tries again.
        if (recyclerView != null && recyclerView.getLayoutManager() != null) {
            needsSpanSetup = false;
            // GridLayoutManager extends LinearLayoutManager, so it must be tested before the
            // linear case.
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
                // The layout manager's orientation constants have the same values as
                // LinearLayout's, so they can be stored directly.
                setOrientation(manager.getOrientation());
                GridLayoutManager.SpanSizeLookup delegate = manager.getSpanSizeLookup();
                // Skips wrapping when the lookup is already one of these, so repeated setup does
                // not stack wrappers.
                if (delegate == null || !(delegate instanceof HeaderFooterSpanSizeLookup)) {
                    manager.setSpanSizeLookup(new HeaderFooterSpanSizeLookup(manager, delegate, this));
                }
            } else if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                setOrientation(((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).getOrientation());
            } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                setOrientation(((LinearLayoutManager) recyclerView.getLayoutManager()).getOrientation());
            }
        }
    }

    /**
     * Its item view is a fresh LinearLayout that populateContainer fills with header or footer
     * views.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(Context context) {
            super(new LinearLayout(context));
        }

    }

    /**
     * Extends HeaderViewHolder so that populateContainer can fill it the same way.
     */
    public static class FooterViewHolder extends HeaderViewHolder {

        public FooterViewHolder(Context context) {
            super(context);
        }

    }
}
