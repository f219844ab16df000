/*
 * Passes the two login routes, login/logout and login/login, to Routers.map with their activity
 * classes. Each gets an ExtraTypes that receives only a null transfer and no extra names.
 */
package com.tencent.bible.router.ui;

import com.tencent.bible.router.ExtraTypes;
import com.tencent.mtgp.login.LoginActivity;
import com.tencent.mtgp.login.LogoutActivity;

public final class RouterMapping_login {
    public static final void map() {
        ExtraTypes extra0 = new ExtraTypes();
        extra0.setTransfer(null);
        Routers.map("login/logout", LogoutActivity.class, null, extra0);

        ExtraTypes extra1 = new ExtraTypes();
        extra1.setTransfer(null);
        Routers.map("login/login", LoginActivity.class, null, extra1);
    }
}
