/*
 * Base for a hook that holds a context, an enabled flag starting as true, and a handle built
 * during construction.
 */
package com.tencent.biblex.app.hack;

import android.content.Context;

public abstract class Hook {

    protected Context context;

    protected BaseHookHandle hookHandle;

    private boolean enabled = true;

    protected Hook(Context context) {
        this.context = context;
        // Runs inside the constructor, after context is set, so subclass fields are not yet
        // initialized.
        this.hookHandle = this.createHookHandle();
    }

    protected abstract BaseHookHandle createHookHandle();

    public boolean isEnabled() {
        return enabled;
    }

}
