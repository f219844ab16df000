/*
 * Empty class whose only job is to carry the router module annotation named app.
 */
package com.tencent.mtgp.app;

import com.tencent.bible.router.annotation.Module;

@Module(useModuleNameAsHost = false, value = "app")
public class AppModule {
}
