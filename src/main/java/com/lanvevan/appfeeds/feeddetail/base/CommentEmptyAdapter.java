/*
 * Replaces the base empty row with the comment_empty_layout view stretched to the list width. At
 * bind time it copies the inherited emptyText into that view only when the text is non-empty;
 * otherwise the layout's own text stays.
 */
package com.lanvevan.appfeeds.feeddetail.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mtgp.app.base.widget.adapter.EmptyAdapter;
import com.lanvevan.appfeeds.R;

/**
 * 〈空状态适配器〉
 */

public class CommentEmptyAdapter extends EmptyAdapter {

    public CommentEmptyAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout params are set explicitly below to match the
        // parent's width and wrap the content height.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.comment_empty_layout, null);
        RecyclerView.ViewHolder viewHolder = new CommentEmptyViewHolder(emptyView);
        viewHolder.itemView.setLayoutParams(new
                RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast has no null check, so the layout must contain empty_text_view.
        TextView emptyTextView = (TextView) holder.itemView.findViewById(R.id.empty_text_view);
        if (!TextUtils.isEmpty(emptyText)) {
            emptyTextView.setText(emptyText);
        }
    }

    /**
     * Holds only the inflated view; the text view is looked up again on each bind.
     */
    static class CommentEmptyViewHolder extends RecyclerView.ViewHolder {

        CommentEmptyViewHolder(final View itemView) {
            super(itemView);
        }
    }
}
