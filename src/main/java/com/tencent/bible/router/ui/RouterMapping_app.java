/*
 * Hands four route names to Routers.map. Each is paired with an activity class, a null
 * MethodInvoker and its own ExtraTypes whose transfer is set to null.
 */
package com.tencent.bible.router.ui;

import com.tencent.bible.router.ExtraTypes;
import com.tencent.mtgp.guide.ChooseGameActivity;
import com.tencent.mtgp.home.HomeTabActivity;
import com.tencent.mtgp.home.SplashActivity;
import com.tencent.mtgp.webview.AppWebViewActivity;

public final class RouterMapping_app {
    public static final void map() {
        ExtraTypes extra0 = new ExtraTypes();
        extra0.setTransfer(null);
        Routers.map("home_game", HomeTabActivity.class, null, extra0);

        ExtraTypes extra1 = new ExtraTypes();
        extra1.setTransfer(null);
        Routers.map("splash", SplashActivity.class, null, extra1);

        ExtraTypes extra2 = new ExtraTypes();
        extra2.setTransfer(null);
        // A string with no comma splits into a one-element array, so source is the only name given
        // to setIntExtra for choose_game.
        extra2.setIntExtra("source".split(","));
        Routers.map("choose_game", ChooseGameActivity.class, null, extra2);

        ExtraTypes extra3 = new ExtraTypes();
        extra3.setTransfer(null);
        Routers.map("common_webview", AppWebViewActivity.class, null, extra3);
    }
}
