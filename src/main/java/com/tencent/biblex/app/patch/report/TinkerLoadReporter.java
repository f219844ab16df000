/*
 * Patch-load reporter that adds nothing to DefaultLoadReporter; its constructor only passes the
 * context up.
 */
package com.tencent.biblex.app.patch.report;

import android.content.Context;

import com.tencent.tinker.lib.reporter.DefaultLoadReporter;

/**
 * 补丁加载过程的上报
 */
public class TinkerLoadReporter extends DefaultLoadReporter {

    public TinkerLoadReporter(Context context) {
        super(context);
    }
}
