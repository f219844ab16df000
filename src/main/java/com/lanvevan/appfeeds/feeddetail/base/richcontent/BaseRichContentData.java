/*
 * Row data whose type field is returned as the adapter's view type.
 */
package com.lanvevan.appfeeds.feeddetail.base.richcontent;

import com.tencent.mtgp.app.base.BaseViewTypeAdapter;

/**
 * 文本类型的数据类
 */

public class BaseRichContentData implements BaseViewTypeAdapter.ViewTypeData{

    public int type;

    @Override
    public int getViewType() {
        return type;
    }
}
