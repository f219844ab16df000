/*
 * Concatenates child ListAdapters into one list. Each position-based call walks pieces in order,
 * subtracting each child's count until the position falls inside a child, then asks that child
 * with the local position. View types are shifted the same way by the type counts of earlier
 * children, and pieceObserver turns any child's change or invalidation into a notification of this
 * adapter.
 */
package com.tencent.bible.ui.widget.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 把多个ListAdapter按顺序拼成一个adapter，位置和view type依次偏移
 */
public class MergeAdapter extends BaseAdapter {

    protected final ArrayList<ListAdapter> pieces = new ArrayList<ListAdapter>();

    private final DataSetObserver pieceObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            notifyDataSetInvalidated();
        }
    };

    public void addAdapter(ListAdapter adapter) {
        insertAdapter(adapter, pieces.size());
    }

    public void insertAdapter(ListAdapter adapter, int index) {
        if (adapter == null) {
            return;
        }
        // An index outside 0..size appends instead of throwing.
        if (index < 0 || index > pieces.size()) {
            index = pieces.size();
        }
        pieces.add(index, adapter);
        adapter.registerDataSetObserver(pieceObserver);
        notifyDataSetChanged();
    }

    public void removeAdapter(ListAdapter adapter) {
        if (adapter != null && pieces.remove(adapter)) {
            adapter.unregisterDataSetObserver(pieceObserver);
            notifyDataSetChanged();
        }
    }

    public List<ListAdapter> getAdapters() {
        // Returns a copy, so callers iterating it aren't affected by later inserts or removes.
        return new ArrayList<ListAdapter>(pieces);
    }

    @Override
    public int getCount() {
        int total = 0;
        for (ListAdapter piece : pieces) {
            total += piece.getCount();
        }
        return total;
    }

    @Override
    public Object getItem(int position) {
        for (ListAdapter piece : pieces) {
            int size = piece.getCount();
            if (position < size) {
                // With children of 2 and 3 items, position 3 skips the first (3-2=1) and returns
                // item 1 of the second.
                return piece.getItem(position);
            }
            position -= size;
        }
        // A position at or past getCount() falls through every child and gets null here; getItemId
        // returns -1, isEnabled false and getView null in the same case.
        return null;
    }

    @Override
    public long getItemId(int position) {
        for (ListAdapter piece : pieces) {
            int size = piece.getCount();
            if (position < size) {
                return piece.getItemId(position);
            }
            position -= size;
        }
        return -1;
    }

    @Override
    public int getViewTypeCount() {
        int total = 0;
        for (ListAdapter piece : pieces) {
            total += piece.getViewTypeCount();
        }
        // Kept at least 1, so an adapter with no children still reports a positive type count to
        // its list.
        return Math.max(total, 1);
    }

    @Override
    public int getItemViewType(int position) {
        int typeOffset = 0;
        for (ListAdapter piece : pieces) {
            int size = piece.getCount();
            if (position < size) {
                int type = piece.getItemViewType(position);
                // Negative types such as IGNORE_ITEM_VIEW_TYPE pass through unshifted; otherwise,
                // if the first child has 2 types, type 0 of the second child becomes 2.
                return type < 0 ? type : typeOffset + type;
            }
            position -= size;
            typeOffset += piece.getViewTypeCount();
        }
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        for (ListAdapter piece : pieces) {
            int size = piece.getCount();
            if (position < size) {
                return piece.isEnabled(position);
            }
            position -= size;
        }
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        for (ListAdapter piece : pieces) {
            int size = piece.getCount();
            if (position < size) {
                return piece.getView(position, convertView, parent);
            }
            position -= size;
        }
        return null;
    }
}
