/*
 * Adapter for the article body that maps each numeric content type to the view holder class that
 * renders it, relying on BaseContentAdapter for everything else.
 */
package com.tencent.mtgp.article.detail.adapter;

import android.content.Context;

import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.article.detail.viewhodler.HeaderViewHolder;
import com.lanvevan.appfeeds.feeddetail.base.richcontent.BaseContentAdapter;
import com.lanvevan.appfeeds.feeddetail.base.richcontent.BaseRichContentData;

import java.util.List;

public class ArticleContentAdapter extends BaseContentAdapter {

    public ArticleContentAdapter(Context context, List<BaseRichContentData> data, PullToRefreshRecyclerView recyclerView) {
        super(context, data, recyclerView);
    }

    @Override
    protected void initContent() {
        // Registers eight type-to-holder pairs: types 0 to 5, 7 and 8. Type 6 gets no holder here,
        // and the calls are not in numeric order.
        registerViewType(1, HeaderViewHolder.class);
        registerViewType(2, TextViewHolder.class);
        registerViewType(3, PicViewHolder.class);
        registerViewType(5, OutLinkViewHolder.class);
        registerViewType(4, VideoViewHolder.class);
        registerViewType(7, OutLinkVideoViewHolder.class);
        registerViewType(0, BaseContentAdapter.DividerViewHolder.class);
        registerViewType(8, BaseContentAdapter.UnknowTypeViewHolder.class);
    }
}
