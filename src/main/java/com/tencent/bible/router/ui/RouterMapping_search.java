/*
 * Maps the single Search route to its activity class through Routers.map, with an ExtraTypes that
 * receives only a null transfer and no extra names.
 */
package com.tencent.bible.router.ui;

import com.tencent.bible.router.ExtraTypes;
import com.tencent.mtgp.search.SearchActivity;

public final class RouterMapping_search {

    public static final void map() {
        ExtraTypes extra0 = new ExtraTypes();
        extra0.setTransfer(null);
        Routers.map("Search", SearchActivity.class, null, extra0);
    }
}
