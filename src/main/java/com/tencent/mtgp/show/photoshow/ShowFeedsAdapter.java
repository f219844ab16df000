/*
 * Feed adapter over BaseViewTypeAdapter, built with both superclass arguments null.
 */
package com.tencent.mtgp.show.photoshow;

import com.tencent.mtgp.app.base.BaseViewTypeAdapter;
import com.lanvevan.appfeeds.model.Feed;

public class ShowFeedsAdapter extends BaseViewTypeAdapter<Feed> {

    protected ShowFeedsAdapter() {
        super(null, null);
    }
}
