/*
 * Reports an adapter item once it has stayed bound for a given time. scheduleStayCheck posts a
 * delayed task on the main looper and stores that task in a tag on the item view. The
 * RecyclerListener installed by the constructor cancels and clears the task when the view is
 * recycled. If the delay passes first, the listener receives the item and its position.
 */
package com.lanvevan.appfeeds.util;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.tencent.bible.utils.log.DLog;

public class RecyclerAdapterItemStayScreenCheckHelper<T> {

    static final String TAG = RecyclerAdapterItemStayScreenCheckHelper.class.getSimpleName();
    private long stayMillis;
    private OnAdapterItemStayScreenCheckListener listener;
    private Handler handler = new Handler(Looper.getMainLooper());

    public RecyclerAdapterItemStayScreenCheckHelper(RecyclerView rv, long stayMillis) {
        this.stayMillis = stayMillis;
        // Replaces any RecyclerListener already set on rv.
        rv.setRecyclerListener(recyclerListener);
    }

    // the pending stay-check task is kept as a tag on the item view under key 2131496959
    private RecyclerView.RecyclerListener recyclerListener = new RecyclerView.RecyclerListener() {
        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            Object tag = holder.itemView.getTag(2131496959);
            if (tag != null) {
                try {
                    ItemStayScreenTask task = (ItemStayScreenTask) tag;
                    DLog.debug(TAG, "remove");
                    holder.itemView.setTag(2131496959, null);
                    handler.removeCallbacks(task);
                } catch (Exception e) {
                    DLog.errorWithThrowable(TAG, "", e);
                }
            }
        }
    };

    /**
     * A view that already carries a task is skipped. The tag is cleared only on recycle, so each
     * bound view gets at most one check until it is recycled, even after the task has run.
     */
    public void scheduleStayCheck(T t, RecyclerView.ViewHolder holder, int position) {
        if (holder.itemView.getTag(2131496959) == null) {
            ItemStayScreenTask task = new ItemStayScreenTask(t, position);
            handler.postDelayed(task, stayMillis);
            holder.itemView.setTag(2131496959, task);
        }
    }

    private class ItemStayScreenTask implements Runnable {

        private T t;
        private int position;

        public ItemStayScreenTask(T t, int position) {
            this.t = t;
            this.position = position;
        }

        @Override
        public void run() {
            // With no listener set, the delay still elapses but nothing is reported.
            if (listener != null) {
                listener.onItemStayScreen(t, position);
                DLog.debug(TAG, "onItemStayScreen:" + t);
            }
            handler.removeCallbacks(this);
        }
    }

    public void setOnItemStayScreenCheckListener(OnAdapterItemStayScreenCheckListener listener) {
        this.listener = listener;
    }

    public interface OnAdapterItemStayScreenCheckListener<T> {
        void onItemStayScreen(T t, int position);
    }

}
