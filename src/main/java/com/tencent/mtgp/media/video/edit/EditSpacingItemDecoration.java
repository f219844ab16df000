/*
 * Adds horizontal offsets to RecyclerView items. The item at adapter position 0 gets left spacing,
 * and the item at position columnCount-1 gets right spacing only when columnCount is above ten;
 * every other item gets no offset.
 */
package com.tencent.mtgp.media.video.edit;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class EditSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int columnCount;

    public EditSpacingItemDecoration(int spacing, int count) {
        this.spacing = spacing;
        this.columnCount = count;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);

        if (position == 0) {
            outRect.left = spacing;
            outRect.right = 0;
        } else if (columnCount > 10 && position == columnCount - 1) {
            outRect.left = 0;
            outRect.right = spacing;
        } else {
            outRect.left = 0;
            outRect.right = 0;
        }


    }
}
