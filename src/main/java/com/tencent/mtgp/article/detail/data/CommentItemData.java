/*
 * A rich-content list item that only reports view type 6 and holds no data of its own.
 */
package com.tencent.mtgp.article.detail.data;

import com.lanvevan.appfeeds.feeddetail.base.richcontent.BaseRichContentData;

public class CommentItemData extends BaseRichContentData{


    @Override
    public int getViewType() {
        return 6;
    }
}
