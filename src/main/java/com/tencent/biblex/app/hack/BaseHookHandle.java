/*
 * Maps method names to the handlers that subclasses register in registerHandlers during
 * construction.
 */
package com.tencent.biblex.app.hack;

import android.content.Context;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseHookHandle {

    protected Map<String, HookedMethodHandler> handlers = new HashMap<String, HookedMethodHandler>(5);

    protected Context context;


    public BaseHookHandle(Context context) {
        this.context = context;
        // Called from the base constructor, so subclass fields are not yet set; only context and
        // handlers are ready.
        registerHandlers();
    }

    protected abstract void registerHandlers();

    /**
     * Lookup is by name only, so all overloads share one handler. A null method or an unknown name
     * gives null.
     */
    public HookedMethodHandler findHandler(Method method) {
        // 按方法名找到对应的Handler
        return method != null ? this.handlers.get(method.getName()) : null;
    }
}
