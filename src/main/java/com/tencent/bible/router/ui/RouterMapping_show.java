/*
 * Maps four photo-show routes through Routers.map, each with a fresh ExtraTypes that declares
 * long-typed names. photo_show_publish is reached through a MethodInvoker with a null class, and
 * photo_show_publish_edit also declares a boolean-typed name.
 */
package com.tencent.bible.router.ui;

import android.content.Context;
import android.os.Bundle;

import com.tencent.bible.router.ExtraTypes;
import com.tencent.mtgp.show.PhotoShowHomeActivity;
import com.tencent.mtgp.show.photoshow.ShowFeedsDetailsActivity;
import com.tencent.mtgp.show.publish.PhotoShowBasePBActivity;
import com.tencent.mtgp.show.publish.PhotoShowPickerAcitivity;

public final class RouterMapping_show {
    public static final void map() {
        ExtraTypes extra0 = new ExtraTypes();
        extra0.setTransfer(null);
        extra0.setLongExtra("show_id,show_id".split(","));
        // show_pub_edit is the only boolean-typed name in this file.
        extra0.setBooleanExtra("show_pub_edit".split(","));
        Routers.map("photo_show_publish_edit", PhotoShowBasePBActivity.class, null, extra0);

        ExtraTypes extra1 = new ExtraTypes();
        extra1.setTransfer(null);
        extra1.setLongExtra("show_id,algorithmId".split(","));
        // Here the class argument is null, and invoke passes the Context and Bundle to
        // PhotoShowPickerAcitivity.launch.
        Routers.map("photo_show_publish", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle extra) {
                PhotoShowPickerAcitivity.launch(context, extra);
            }
        }, extra1);

        ExtraTypes extra2 = new ExtraTypes();
        extra2.setTransfer(null);
        // The split gives {show_id, feed_id}, so photo_show_details declares one more long-typed
        // name than photo_show_home.
        extra2.setLongExtra("show_id,feed_id".split(","));
        Routers.map("photo_show_details", ShowFeedsDetailsActivity.class, null, extra2);

        ExtraTypes extra3 = new ExtraTypes();
        extra3.setTransfer(null);
        extra3.setLongExtra("show_id".split(","));
        Routers.map("photo_show_home", PhotoShowHomeActivity.class, null, extra3);
    }
}
