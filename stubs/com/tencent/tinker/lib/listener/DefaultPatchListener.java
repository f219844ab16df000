package com.tencent.tinker.lib.listener;

import android.content.Context;

/**
 * Stand-in for Tinker's DefaultPatchListener, the base of the program's patch listener.
 */
public class DefaultPatchListener implements PatchListener {

    protected final Context context;

    public DefaultPatchListener(Context context) {
        this.context = context;
    }
}
