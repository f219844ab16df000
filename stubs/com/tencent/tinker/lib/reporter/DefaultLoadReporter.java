package com.tencent.tinker.lib.reporter;

import android.content.Context;

/**
 * Stand-in for Tinker's DefaultLoadReporter, the base of the program's load reporter.
 */
public class DefaultLoadReporter implements LoadReporter {

    protected final Context context;

    public DefaultLoadReporter(Context context) {
        this.context = context;
    }
}
