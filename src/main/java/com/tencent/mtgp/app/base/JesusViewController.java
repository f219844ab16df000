/*
 * Gives no-op defaults to a controller hosted by `ViewControllerContainerActivity`: an empty title
 * and a null page name, with intents and configuration changes ignored.
 */
package com.tencent.mtgp.app.base;

import android.content.Intent;
import android.content.res.Configuration;

public class JesusViewController extends BaseRefreshableViewController {
    public void handleIntent(Intent intent) {

    }

    public String getTitle() {
        return "";
    }

    public String getPageName() {
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }
}
