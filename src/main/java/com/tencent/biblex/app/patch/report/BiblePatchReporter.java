/*
 * Patch-synthesis reporter that adds nothing to DefaultPatchReporter; its constructor only passes
 * the context up.
 */
package com.tencent.biblex.app.patch.report;

import android.content.Context;

import com.tencent.tinker.lib.reporter.DefaultPatchReporter;

/**
 * 补丁合成过程的上报
 */
public class BiblePatchReporter extends DefaultPatchReporter {

    public BiblePatchReporter(Context context) {
        super(context);
    }
}
