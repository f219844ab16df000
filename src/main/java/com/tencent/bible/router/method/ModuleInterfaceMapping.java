/*
 * Pairs one method route format with its invoker and parameter types. The format is parsed into a
 * Path once, so each lookup only compares segments.
 */
package com.tencent.bible.router.method;

import android.net.Uri;
import android.os.Bundle;

import com.tencent.bible.router.ExtraTypes;
import com.tencent.bible.router.Path;

/**
 * 一条模块方法路由：路由格式对应一个ModuleInterfaceInvoker
 */
class ModuleInterfaceMapping {
    private final String format;
    private final ModuleInterfaceInvoker method;
    private final ExtraTypes extraTypes;
    private final Path formatPath;

    ModuleInterfaceMapping(String format, ModuleInterfaceInvoker method, ExtraTypes extraTypes) {
        // A null format fails at construction rather than at the first match.
        if (format == null) {
            throw new NullPointerException("format can not be null");
        }
        this.format = format;
        this.method = method;
        // A null extraTypes is replaced by a default ExtraTypes, so parseExtras always has a
        // target.
        this.extraTypes = extraTypes != null ? extraTypes : new ExtraTypes();
        this.formatPath = Path.create(format);
    }

    String getFormat() {
        return format;
    }

    ModuleInterfaceInvoker getMethod() {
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
        return format + " => " + method;
    }
}
