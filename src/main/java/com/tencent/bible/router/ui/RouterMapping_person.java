/*
 * Maps three personal routes through Routers.map. Two go straight to activity classes, while
 * guestpersoncenter passes a null class together with a MethodInvoker.
 */
package com.tencent.bible.router.ui;

import android.content.Context;
import android.os.Bundle;

import com.tencent.bible.router.ExtraTypes;
import com.tencent.mtgp.module.personal.PersonCenterActivity;
import com.tencent.mtgp.module.personal.PersonGuestActivity;
import com.tencent.mtgp.module.personal.myfavorite.MyFavoriteActivity;

public final class RouterMapping_person {
    public static final void map() {
        ExtraTypes extra0 = new ExtraTypes();
        extra0.setTransfer(null);
        Routers.map("self_person_center", PersonCenterActivity.class, null, extra0);

        ExtraTypes extra1 = new ExtraTypes();
        extra1.setTransfer(null);
        Routers.map("MyFavorites", MyFavoriteActivity.class, null, extra1);

        ExtraTypes extra2 = new ExtraTypes();
        extra2.setTransfer(null);
        // Because the class argument is null, this route relies on the invoker. Its invoke method
        // forwards the Context and Bundle unchanged to PersonGuestActivity.launch.
        Routers.map("guestpersoncenter", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle extra) {
                PersonGuestActivity.launch(context, extra);
            }
        }, extra2);
    }
}
