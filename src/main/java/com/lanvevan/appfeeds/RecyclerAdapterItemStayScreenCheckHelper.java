/*
 * Detects that an adapter item has stayed bound on screen for a set time. scheduleStayCheck posts
 * a delayed task on the main looper and stores it as a tag on the holder's item view. When the
 * RecyclerView recycles that holder, the listener reads the tag back, clears it and cancels the
 * task. So the callback fires only for items whose holder lasted the full delay.
 */
package com.lanvevan.appfeeds;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.tencent.bible.utils.log.DLog;

/**
 * 检测对应数据在屏幕上停留了一段时间
 * 原理: 当数据关联的ViewHolder回收(onViewRecycled)时，取消对应的检测任务
 * @param <T> 数据类型
 */
public class RecyclerAdapterItemStayScreenCheckHelper<T> {

    static final String logTag = RecyclerAdapterItemStayScreenCheckHelper.class.getSimpleName();

    public interface OnAdapterItemStayScreenCheckListener<T> {
        void onItemStayed(T data);
    }

    final private long stayDelayMillis;
    /**
     * Main-looper handler, so delayed tasks and the callback run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * 回调
     */
    private OnAdapterItemStayScreenCheckListener listener;


    private RecyclerView.RecyclerListener recyclerListener = new RecyclerView.RecyclerListener() {
        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            // The tag is set only by scheduleStayCheck; its presence means a task was posted for
            // this holder.
            Object tag = holder.itemView.getTag(R.id.stay_check_tag);
            if (tag != null) {

                try {
                    // The cast sits inside the try so a tag of another type under the same key is
                    // logged instead of crashing recycling.
                    StayCheckTask task = (StayCheckTask) tag;

                    DLog.debug(logTag, "remove");
                    // Clearing the tag lets the next bind of this holder schedule a fresh check.
                    holder.itemView.setTag(R.id.stay_check_tag, null);
                    handler.removeCallbacks(task);
                } catch (Exception e) {
                    DLog.debugWithThrowable(logTag, "", e);
                }

            }
        }
    };

    public RecyclerAdapterItemStayScreenCheckHelper(RecyclerView recyclerView, long stayDelayMillis) {
        this.stayDelayMillis = stayDelayMillis;
        // The RecyclerView keeps one RecyclerListener, so this replaces any listener set earlier
        // on the same view.
        recyclerView.setRecyclerListener(recyclerListener);
    }

    /**
     * Bound at t=0 with a 2000 ms delay, the listener fires at t=2000 unless the holder is
     * recycled first.
     */
    public void scheduleStayCheck(T data, RecyclerView.ViewHolder viewHolder) {
        Object tag = viewHolder.itemView.getTag(R.id.stay_check_tag);
        // A holder that already carries a task, pending or already run, gets no new one until it
        // is recycled.
        if (tag == null) {
            StayCheckTask task = new StayCheckTask(data);
            handler.postDelayed(task, stayDelayMillis);
            viewHolder.itemView.setTag(R.id.stay_check_tag, task);
        }
    }

    public void setListener(OnAdapterItemStayScreenCheckListener listener) {
        this.listener = listener;
    }

    private class StayCheckTask implements Runnable {

        private T data;

        public StayCheckTask(T data) {
            this.data = data;
        }

        @Override
        public void run() {
            // With no listener set when the delay ends, the check passes silently; the tag stays
            // on the view, so this holder is not checked again until recycled.
            if (listener != null) {
                listener.onItemStayed(data);
            }
            handler.removeCallbacks(this);
        }
    }
}
