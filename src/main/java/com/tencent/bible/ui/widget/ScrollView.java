/*
 * RecyclerView used as a scroll container for a single child. Its adapter has at most one item,
 * the content view, laid out by a LinearLayoutManager whose orientation sets the scroll direction.
 * The content comes from setContentView or, in XML, from the one inflated child, which is moved
 * into the adapter. Each content change bumps the item view type so that a fresh holder wraps the
 * new view.
 */
package com.tencent.bible.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ScrollView extends RecyclerView {
    View contentView;
    private int contentViewType;

    public ScrollView(Context context) {
        super(context);
        setupAdapter();
    }

    public ScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupAdapter();
    }

    public ScrollView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupAdapter();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();


        // A child declared in XML is a plain child of the RecyclerView, not an adapter item, so it
        // is removed and supplied through the adapter instead. More than one such child is
        // rejected.
        if (getChildCount() > 1) {
            throw new RuntimeException("child count must <= 1");
        } else if (getChildCount() > 0) {
            View view = getChildAt(0);
            removeView(view);
            setContentView(view);
        }
    }

    private void setupAdapter() {
        setLayoutManager(new LinearLayoutManager(getContext()));
        setAdapter(new Adapter() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

                // Runs only when getItemCount is 1, so contentView is non-null here. RecyclerView
                // requires RecyclerView.LayoutParams, so other params are converted. The size is
                // then forced to wrap along the scroll axis and fill across it.
                ViewGroup.LayoutParams lp = contentView.getLayoutParams();
                if (lp == null) {
                    contentView.setLayoutParams(
                            new RecyclerView.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                } else if (!(lp instanceof RecyclerView.LayoutParams)) {
                    contentView.setLayoutParams(new RecyclerView.LayoutParams(lp));
                }

                if (getScrollOrientation() == LinearLayoutManager.VERTICAL) {
                    contentView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    contentView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                }else {
                    contentView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                    contentView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                }

                return new ContentViewHolder(contentView);
            }

            // onBindViewHolder does nothing, so a reused holder would keep showing the old view. A
            // type that changes with each setContentView keeps the new content from being bound
            // into an existing holder.
            @Override
            public int getItemViewType(int position) {
                return contentViewType;
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return contentView == null ? 0 : 1;
            }
        });
    }

    public void setContentView(View view) {
        contentView = view;
        contentViewType++;

        getAdapter().notifyDataSetChanged();
    }

    public View getContentView() {
        return contentView;
    }

    public void setScrollOrientation(int orientation) {
        ((LinearLayoutManager) getLayoutManager()).setOrientation(orientation);
    }

    public int getScrollOrientation() {
        return ((LinearLayoutManager) getLayoutManager()).getOrientation();
    }

    static class ContentViewHolder extends RecyclerView.ViewHolder {

        public ContentViewHolder(View itemView) {
            super(itemView);
        }
    }
}
