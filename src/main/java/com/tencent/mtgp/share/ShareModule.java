/*
 * Declares the router module "share", without using the module name as host.
 */
package com.tencent.mtgp.share;

import com.tencent.bible.router.annotation.Module;

@Module(
        value = "share",
        useModuleNameAsHost = false
)
public class ShareModule {
}
