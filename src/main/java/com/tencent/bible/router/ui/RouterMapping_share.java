/*
 * Maps the share route to its activity class through Routers.map.
 */
package com.tencent.bible.router.ui;

import com.tencent.bible.router.ExtraTypes;
import com.tencent.mtgp.share.ShareActivity;

public final class RouterMapping_share {
    public static final void map() {

        ExtraTypes extra0 = new ExtraTypes();
        extra0.setTransfer(null);
        // The split yields three int-typed names, including requestCode and
        // ShareActivity_SHARE_DRAWABLE_ID.
        extra0.setIntExtra("SHARE_TYPE,requestCode,ShareActivity_SHARE_DRAWABLE_ID".split(","));
        Routers.map("share", ShareActivity.class, null, extra0);
    }
}
