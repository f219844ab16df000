/*
 * Base for feed detail list items: subclasses set viewType, and getViewType hands it back to the
 * view-type adapter.
 */
package com.lanvevan.appfeeds.feeddetail.data;

import com.tencent.mtgp.app.base.BaseViewTypeAdapter;

public abstract class BaseFeedContentData implements BaseViewTypeAdapter.ViewTypeData {
    public int viewType;

    @Override
    public int getViewType() {
        return viewType;
    }
}
