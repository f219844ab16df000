/*
 * Shows one page of smileys as a grid of rowCount × columnCount cells, with the last cell as a
 * delete key. Until setGridConfig sets the counts, the adapter reports zero cells and the grid is
 * empty. Cell i shows smiley startIndex + i from FaceUtil and keeps that index in the ViewHolder
 * tag. A click reads the tag to call either onSmileyClick or onDeleteClick. Spacing, column width
 * and padding come from dimension resources.
 */
package com.lanvevan.qqface;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * qqface表情面板gridview
 */
public class QQFaceGridView extends GridView {

    private int rowCount;
    private int columnCount;
    /**
     * Index of the smiley shown in the first cell. Each page of a larger panel can begin further
     * along the full smiley list.
     */
    private int startIndex;

    private SmileyAdapter adapter;

    private OnCellClickListener cellClickListener;

    @SuppressWarnings("UnusedDeclaration")
    public QQFaceGridView(Context context) {
        super(context);
        initView();
    }

    @SuppressWarnings("UnusedDeclaration")
    public QQFaceGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @SuppressWarnings("UnusedDeclaration")
    public QQFaceGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Must be called before the grid shows anything. For example, 3 rows, 7 columns and startIndex
     * 20 give 21 cells: smileys 20 to 39 in cells 0 to 19, then delete in cell 20.
     */
    public void setGridConfig(int rowCount, int columnCount, int startIndex) {
        this.rowCount = rowCount;
        this.columnCount = columnCount;
        this.startIndex = startIndex;

        setNumColumns(this.columnCount);

        // Rebinds every cell with the new count and indices.
        adapter.notifyDataSetChanged();
    }

    public void setOnCellClickListener(OnCellClickListener listener) {
        cellClickListener = listener;
    }

    /**
     * Scales by densityDpi / 160 and rounds: 10 at 480 dpi gives round(10 × 480 / 160) = 30.
     */
    private static int dpToPx(Context context, float dpValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int densityDpi = metrics.densityDpi;
        return Math.round(dpValue * densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    private void initView() {
        setVerticalSpacing(getVerticalSpacingFromCfg());
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        setBackgroundResource(0);
        // With a fixed number of columns, spare width is shared among the columns.
        setStretchMode(STRETCH_COLUMN_WIDTH);
        setColumnWidth(dpToPx(getContext(), getColumnWidthFromCfg()));
        setPadding(dpToPx(getContext(), getPaddingLeftFromCfg()), dpToPx(getContext(), getPaddingTopFromCfg()),
                dpToPx(getContext(), getPaddingRightFromCfg()), dpToPx(getContext(), getPaddingBottomFromCfg()));

        // Clicks go through itemClickListener, which turns them into the OnCellClickListener
        // calls.
        setOnItemClickListener(itemClickListener);

        adapter = new SmileyAdapter();
        setAdapter(adapter);
    }

    private int getVerticalSpacingFromCfg() {
        return (int) getContext().getResources().getDimension(R.dimen.qqface_gridview_vertical_spacing);
    }

    private int getColumnWidthFromCfg() {
        return (int) getContext().getResources().getDimension(R.dimen.qqface_gridview_column_width);
    }

    private int getPaddingLeftFromCfg() {
        return (int) getContext().getResources().getDimension(R.dimen.qqface_gridview_padding_left);
    }

    private int getPaddingTopFromCfg() {
        return (int) getContext().getResources().getDimension(R.dimen.qqface_gridview_padding_top);
    }

    private int getPaddingRightFromCfg() {
        return (int) getContext().getResources().getDimension(R.dimen.qqface_gridview_padding_right);
    }

    private int getPaddingBottomFromCfg() {
        return (int) getContext().getResources().getDimension(R.dimen.qqface_gridview_padding_bottom);
    }

    private class SmileyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Zero until setGridConfig runs, because both counts start at 0. The last of these
            // cells is the delete key, not a smiley.
            return rowCount * columnCount;
        }

        @Override
        public Object getItem(int position) {
            // Neither item nor id is used. Clicks read the index from the cell's ViewHolder tag
            // instead.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;

            if (view == null) {
                view = View.inflate(getContext(), R.layout.qqface_mgc_smiley_grid_item_s, null);
                holder = new ViewHolder();
                holder.icon = (ImageView) view.findViewById(R.id.art_emoji_icon_iv);
                view.setTag(holder);
            } else {
                // A recycled cell reuses its holder. Both the icon and smileyIndex are rewritten
                // below on every bind, so no stale index stays behind.
                holder = (ViewHolder) view.getTag();
            }

            // 最后一格为退格键
            if (i == getCount() - 1) {
                holder.icon.setImageDrawable(FaceUtil.getDeleteDrawable(getContext()));
                // -1 marks the delete key. The click listener treats any negative index as delete.
                holder.smileyIndex = -1;
            } else {
                holder.icon.setImageDrawable(FaceUtil.getSmileyDrawable(getContext(), startIndex + i));
                holder.smileyIndex = startIndex + i;
            }

            return view;
        }

        private class ViewHolder {
            int smileyIndex;
            ImageView icon;
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            if (cellClickListener != null) {
                // The clicked cell's tag is the holder set in getView, which holds the index bound
                // to it.
                SmileyAdapter.ViewHolder holder = (SmileyAdapter.ViewHolder) view.getTag();
                if (holder.smileyIndex >= 0) {
                    cellClickListener.onSmileyClick(holder.smileyIndex);
                } else {
                    cellClickListener.onDeleteClick();
                }
            }
        }
    };

    public interface OnCellClickListener {
        /**
         * 点击表情
         * @param smileyIndex 点击到第几个表情
         */
        void onSmileyClick(int smileyIndex);

        /**
         * 点击退格
         */
        void onDeleteClick();
    }

}
