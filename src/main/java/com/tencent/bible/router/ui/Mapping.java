/*
 * Pairs one page route format with either an Activity class or a MethodInvoker, plus the parameter
 * types used to turn URI query values into extras. The format is parsed into a Path once at
 * construction, and matching compares only segments.
 */
package com.tencent.bible.router.ui;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.bible.router.ExtraTypes;
import com.tencent.bible.router.Path;

/**
 * 一条页面路由：路由格式对应一个Activity，或一个MethodInvoker
 */
class Mapping {
    private final String format;
    private final Class<? extends Activity> activity;
    private final MethodInvoker method;
    private final ExtraTypes extraTypes;
    private final Path formatPath;

    Mapping(String format, Class<? extends Activity> activity, MethodInvoker method, ExtraTypes extraTypes) {
        // A null format fails here rather than at lookup.
        if (format == null) {
            throw new NullPointerException("format can not be null");
        }
        this.format = format;
        this.activity = activity;
        this.method = method;
        // A null extraTypes falls back to a default ExtraTypes, so parseExtras always has a
        // target.
        this.extraTypes = extraTypes != null ? extraTypes : new ExtraTypes();
        this.formatPath = Path.create(format);
    }

    String getFormat() {
        return format;
    }

    Class<? extends Activity> getActivity() {
        return activity;
    }

    MethodInvoker getMethod() {
        return method;
    }

    boolean match(Path link) {
        return Path.match(formatPath, link);
    }

    Bundle parseExtras(Uri uri) {
        return extraTypes.parseExtras(uri);
    }

    @Override
    public String toString() {
        return format + " => " + (activity != null ? activity.getName() : String.valueOf(method));
    }
}
