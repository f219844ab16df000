/*
 * Opens a route's page itself, using a context and the parsed extras.
 */
package com.tencent.bible.router.ui;

import android.content.Context;
import android.os.Bundle;

/**
 * 不对应Activity的路由：打开路由时调用invoke，由它自己打开页面
 */
public interface MethodInvoker {
    void invoke(Context context, Bundle extra);
}
