/*
 * Adapter row model whose view type is whatever the caller stored in viewType.
 */
package com.tencent.mtgp.topic.topicdetail.data;

import com.tencent.mtgp.app.base.BaseViewTypeAdapter;

public class BaseVideoDetailData implements BaseViewTypeAdapter.ViewTypeData {

    public int viewType;

    @Override
    public int getViewType() {
        return viewType;
    }
}
