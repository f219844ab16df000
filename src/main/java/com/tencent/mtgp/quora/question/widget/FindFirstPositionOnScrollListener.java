/*
 * Watches RecyclerView scrolling to tell whether the item at layout position 0 has left the
 * visible area. It reports the result to the abstract onFirstPositionChanged after each scroll
 * that is not skipped. Subclasses implement only that callback.
 */
package com.tencent.mtgp.quora.question.widget;

import android.support.v7.widget.RecyclerView;

public abstract class FindFirstPositionOnScrollListener extends RecyclerView.OnScrollListener {
    /**
     * True when position 0 has no view holder or its top sits at least its own height above the
     * list's top.
     */
    private boolean atTop;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        try {
            // scrolling on in the same direction cannot change the state
            if ((atTop && dy > 0)
                    || (!atTop && dy < 0)) {
                return;
            }
            // A null holder means position 0 is not laid out, and that is treated as scrolled past
            // it.
            RecyclerView.ViewHolder itemView = recyclerView.findViewHolderForLayoutPosition(0);
            if(itemView == null){
                atTop = true;
                onFirstPositionChanged(atTop);
            } else {
                 // For an item 100 high, y = -100 gives atTop true and y = -40 gives false. The
                 // callback fires on every checked scroll, even when the value is unchanged.
                 if (itemView.itemView.getY() <= -itemView.itemView.getHeight()) {
                        atTop = true;
                        onFirstPositionChanged(atTop);
                    } else {
                        atTop = false;
                        onFirstPositionChanged(atTop);
                    }
            }
        } catch (Exception e) {
            // Any exception during the check is printed and the scroll continues.
            e.printStackTrace();
        }

    }

    abstract public void onFirstPositionChanged(boolean atTop);
}
