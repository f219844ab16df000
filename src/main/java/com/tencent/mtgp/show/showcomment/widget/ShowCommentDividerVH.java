/*
 * A fixed, full-width 6 dp spacer row in color C10 that separates comment areas and shows no item
 * data.
 */
package com.tencent.mtgp.show.showcomment.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.bible.utils.UITools;
import com.tencent.mtgp.app.base.BaseViewTypeAdapter;
import com.tencent.mtgp.show.R;
import com.tencent.mtgp.show.photoshow.ShowFeedsInfo;

/**
 * Desc: 评论区域Divider
 */
public class ShowCommentDividerVH extends BaseViewTypeAdapter.ViewTypeViewHolder<ShowFeedsInfo> {

    View divider;

    @SuppressWarnings("deperacted")
    protected void onCreate() {
        super.onCreate();
        // The view is built in code and set as the whole content view, so no layout resource is
        // needed; its RecyclerView layout params make it span the full width.
        divider = new View(getContext());
        divider.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, UITools.dpToPxDefault(6.0F)));
        divider.setBackgroundColor(getContext().getResources().getColor(R.color.C10));
        setContentView(divider);
    }

    /**
     * There is nothing to bind, so every divider row looks the same whatever item it is given.
     */
    @Override
    protected void bindData(int position, ShowFeedsInfo data) {

    }

}
