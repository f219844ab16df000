/*
 * Gives every RouterCallback method an empty body, so a subclass overrides only the callbacks it
 * needs; beforeOpen returns false unless a subclass overrides it.
 */
package com.tencent.bible.router.ui;

import android.content.Context;
import android.net.Uri;

/**
 * RouterCallback的空实现，子类只覆盖关心的回调
 */
public class SimpleRouterCallback implements RouterCallback {

    @Override
    public void notFound(Context context, Uri uri) {
    }

    @Override
    public boolean beforeOpen(Context context, Uri uri) {
        return false;
    }

    @Override
    public void afterOpen(Context context, Uri uri) {
    }

    @Override
    public void error(Context context, Uri uri, Throwable e) {
    }
}
