/*
 * Lays out adapter cells as a grid of weighted nested LinearLayouts and rebinds them when the data
 * changes. The adapter drives it through the DataObserver set in setAdapter. onItemRangeChanged
 * rebuilds the grid through addChildViews, and onDataChanged binds each built cell by index. Cell
 * containers stay in cellLayouts across rebuilds, so each index gets createItemView only once.
 */
package com.tencent.mtgp.media.sticker.decals;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.media.sticker.decals.adapter.DecalViewAdapter;

import java.util.ArrayList;

public class DecalLinearLayout extends LinearLayout {
    private static final String TAG = DecalLinearLayout.class.getSimpleName();
    private Context context;
    private LinearLayout contentLayout;
    private DecalViewAdapter adapter;
    private ArrayList<LinearLayout> cellLayouts = new ArrayList<LinearLayout>();

    public DecalLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // contentLayout is added here, but the first grid build in addChildViews removes it with
        // removeAllViews.
        contentLayout = new LinearLayout(context);
        addView(contentLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public DecalLinearLayout(Context context) {
        this(context, null);
    }

    public void setAdapter(DecalViewAdapter adapter) {
        this.adapter = adapter;
        // adapter must not be null; the observer is registered here, and it is the only way grid
        // builds and rebinds are triggered.
        adapter.setDataObserver(dataObserver);
    }

    public DecalViewAdapter getAdapter() {
        return adapter;
    }

    private int lastWidth;
    private int lastHeight;

    public void addChildViews(int width, int height) {
        DLog.debug(TAG, "onDataChanged addChildView time=" + System.currentTimeMillis());
        if (adapter != null) {
            // The grid is rebuilt only when the size changes. Because the fields start at 0, a
            // first call with 0 × 0 builds nothing.
            if (lastWidth == width && lastHeight == height) {
                return;
            }
            int index = 0;
            lastWidth = width;
            lastHeight = height;
            removeAllViews();

            // There are getColumns() horizontal lines of getRows() cells each, numbered line by
            // line. For example, with getRows 4 and getColumns 2 there are 2 lines of 4 cells,
            // indices 0–7.
            for (int r = 0; r < adapter.getColumns(); r++) {
                LinearLayout rowLayout = new LinearLayout(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParams.weight = 1;
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                for (int c = 0; c < adapter.getRows(); c++) {
                    LinearLayout.LayoutParams layoutParamItem = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    layoutParamItem.weight = 1;
                    LinearLayout cellLayout = null;
                    if (index < cellLayouts.size()) {
                        cellLayout = cellLayouts.get(index);
                    }

                    if (cellLayout == null) {
                        cellLayout = new LinearLayout(context);
                        cellLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                        // The cell container is passed as the view pool, so the adapter's holder
                        // is stored in its tag; bindItemView later reads it back from that same
                        // container.
                        cellLayout.addView(adapter.createItemView(cellLayout, index), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                        cellLayouts.add(index, cellLayout);
                    } else {
                        // A cached cell is still attached to its line from the last build.
                        // Removing all views from that old line frees it (and its neighbours),
                        // because adding a view that already has a parent throws.
                        ViewGroup oldRow = (ViewGroup) cellLayout.getParent();
                        if (oldRow != null) {
                            oldRow.removeAllViews();
                        }
                    }
                    rowLayout.addView(cellLayout, layoutParamItem);
                    index++;
                }
                addView(rowLayout, layoutParams);
            }
        }
    }

    public interface DataObserver {

        void onDataChanged();

        /**
         * 宽度或者高度发生变化
         */
        void onItemRangeChanged(int width, int height);
    }

    DataObserver dataObserver = new DataObserver() {
        @Override
        public void onDataChanged() {
            DLog.debug(TAG, "onDataChanged time=" + System.currentTimeMillis());
            if (adapter != null) {
                int index = 0;
                final int rows = adapter.getRows();
                final int cols = adapter.getColumns();
                for (int r = 0; r < cols; ++r) {
                    for (int c = 0; c < rows; ++c) {
                        // Binding stops at the first index without a built cell. Before
                        // addChildViews has run, nothing is bound and requestLayout is skipped.
                        if (cellLayouts.size() <= index) {
                            return;
                        } else {
                            LinearLayout item = cellLayouts.get(index);
                            // The cell container is passed as the item view, so the adapter finds
                            // its holder in that container's tag.
                            adapter.bindItemView(index, item, DecalLinearLayout.this);
                            index++;
                        }
                    }
                }
                requestLayout();
                DLog.debug(TAG, "onDataChanged time end=" + System.currentTimeMillis());
            }
        }

        @Override
        public void onItemRangeChanged(int width, int height) {
            addChildViews(width, height);
        }
    };
}
