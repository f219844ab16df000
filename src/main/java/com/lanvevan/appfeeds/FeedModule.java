/*
 * Carries the router Module annotation that names the feeds module; the class has no body.
 */
package com.lanvevan.appfeeds;

import com.tencent.bible.router.annotation.Module;

@Module(value = "feeds",
        useModuleNameAsHost = false)
public class FeedModule {
    // host不包含模块名称
}
