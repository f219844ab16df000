/*
 * Application entry point whose lifecycle work goes to a delegate named by a class string.
 */
package com.tencent.biblex.app;

import com.tencent.bible.app.BaseApplication;

public class BibleApplication extends BaseApplication {
    public BibleApplication() {
        super("com.tencent.biblex.app.BibleApplicationDelegate");
    }
}
