/*
 * Starts the backend and writes its settings in attachBaseContext, ahead of BibleApplication's own
 * attach and ahead of onCreate. That way the start chain's first requests already go to the
 * backend.
 */
package com.tencent.tgpmobile;

import android.content.Context;

import com.tencent.biblex.app.BibleApplication;

/**
 * The program's application for the tests: before the start chain runs, the stand-in backend of
 * this JVM is started on a free port and the program's settings point at it, as a user's settings
 * would, so that what the program sends from its start reaches it.
 */
public class TestApplication extends BibleApplication {

    @Override
    protected void attachBaseContext(Context base) {
        try {
            TestApp.startBackend();
        } catch (java.io.IOException e) {
            // attachBaseContext cannot throw a checked IOException, so a failed server start is
            // rethrown unchecked and the application fails to start.
            throw new IllegalStateException(e);
        }
        TestApp.writeSettings(base);
        super.attachBaseContext(base);
    }
}
