/*
 * Declares router module "setting" with useModuleNameAsHost false; no members.
 */
package com.tencent.mtgp.setting;

import com.tencent.bible.router.annotation.Module;

@Module(value = "setting", useModuleNameAsHost = false)
public class SettingModule {

}
