/*
 * Incoming-patch listener that adds nothing to DefaultPatchListener; its constructor only passes
 * the context up.
 */
package com.tencent.biblex.app.patch.report;

import android.content.Context;

import com.tencent.tinker.lib.listener.DefaultPatchListener;

/**
 * 收到新补丁时的检查
 */
public class TinkerPatchListener extends DefaultPatchListener {

    public TinkerPatchListener(Context context) {
        super(context);
    }
}
