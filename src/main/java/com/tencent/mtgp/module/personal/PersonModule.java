/*
 * Declares the router module "person" with useModuleNameAsHost turned off.
 */
package com.tencent.mtgp.module.personal;

import com.tencent.bible.router.annotation.Module;

@Module(useModuleNameAsHost = false, value = "person")
public class PersonModule {
}
