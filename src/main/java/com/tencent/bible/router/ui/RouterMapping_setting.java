/*
 * Maps four settings routes through Routers.map. userinfo and setting pass a null class and a
 * MethodInvoker that forwards the Context and Bundle to a static method. nicknamemodify and
 * feedback name their activity classes directly.
 */
package com.tencent.bible.router.ui;

import android.content.Context;
import android.os.Bundle;

import com.tencent.bible.router.ExtraTypes;
import com.tencent.mtgp.setting.SettingsController;
import com.tencent.mtgp.setting.feedback.FeedBackActivity;
import com.tencent.mtgp.setting.userinfo.ModifyNicknameActivity;
import com.tencent.mtgp.setting.userinfo.UserInfoActivity;

public final class RouterMapping_setting {
    public static final void map() {

        ExtraTypes extra0 = new ExtraTypes();
        extra0.setTransfer(null);
        Routers.map("userinfo", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle extra) {
                // The Bundle goes unchanged to UserInfoActivity.openFromRouter instead of an
                // activity class being given to map.
                UserInfoActivity.openFromRouter(context, extra);
            }
        }, extra0);

        ExtraTypes extra1 = new ExtraTypes();
        extra1.setTransfer(null);
        Routers.map("nicknamemodify", ModifyNicknameActivity.class, null, extra1);

        ExtraTypes extra2 = new ExtraTypes();
        extra2.setTransfer(null);
        Routers.map("setting", null, new MethodInvoker() {
            @Override
            public void invoke(Context context, Bundle extra) {
                // SettingsController.start receives the route's Context and Bundle, so this target
                // is reached through a call rather than a class argument.
                SettingsController.start(context, extra);
            }
        }, extra2);

        ExtraTypes extra3 = new ExtraTypes();
        extra3.setTransfer(null);
        Routers.map("feedback", FeedBackActivity.class, null, extra3);
    }
}
