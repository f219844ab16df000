/*
 * A RecyclerView adapter that shows at most one placeholder row with a tip text. Callers turn that
 * row on or off with setShowEmpty and set its text with setEmptyText.
 */
package com.tencent.mtgp.app.base.widget.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mtgp.foundataion.R;

public class EmptyAdapter extends RecyclerView.Adapter {
    static final String TAG = EmptyAdapter.class.getSimpleName() + "E";

    /**
     * This is only ever 0 or 1, set by setShowEmpty, and getItemCount reports it as it is.
     */
    private int itemCount;
    protected String emptyText;
    protected Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with no parent, so the layout's root layout params are dropped; the
        // matchParent branch below can replace them.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.empty_view_layout, null);
        EmptyViewHolder emptyViewHolder = new EmptyViewHolder(emptyView);
        if (matchParent) {
            emptyViewHolder.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
        }
        return emptyViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView tvTip = (TextView) holder.itemView.findViewById(R.id.empty_text_view);
        // A null or empty text leaves whatever text the layout itself sets.
        if (!TextUtils.isEmpty(emptyText)) {
            tvTip.setText(emptyText);
        }
    }

    public EmptyAdapter(Context context) {
        this.context = context;
    }

    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
        // The row is rebound so the new text appears at once.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        EmptyViewHolder(View view) {
            super(view);
        }
    }

    /**
     * This changes only the count and sends no change notification; SupportEmptyAdapter notifies
     * after calling it.
     */
    public void setShowEmpty(boolean showEmpty) {
        if (showEmpty) {
            itemCount = 1;
        } else {
            itemCount = 0;
        }
    }

    private boolean matchParent;
}
