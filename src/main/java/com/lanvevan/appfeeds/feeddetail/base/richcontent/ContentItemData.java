/*
 * Row data pairing one rich text item and an optional user info with its view type;
 * convertToContentData always passes null user info.
 */
package com.lanvevan.appfeeds.feeddetail.base.richcontent;

import com.tencent.mtgp.richtext.base.AbsRichText;
import com.lanvevan.appfeeds.model.TopicUserInfo;

/**
 * 内容展示条目
 *
 */

public class ContentItemData extends BaseRichContentData {
    public AbsRichText richText;
    public TopicUserInfo userInfo;

    public ContentItemData(AbsRichText richText, TopicUserInfo userInfo, int type){
        this.richText = richText;
        this.userInfo = userInfo;
        this.type = type;
    }
}
