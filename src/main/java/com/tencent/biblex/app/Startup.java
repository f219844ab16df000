/*
 * Base for a startup step whose doStart runs only on the first init call.
 */
package com.tencent.biblex.app;

import android.content.Context;

public abstract class Startup {
    private volatile boolean initialized;

    public final void init(Context context) {
        if (!initialized) {
            initialized = true;
            doStart(context);
        }
    }

    abstract public void doStart(Context context);
}
