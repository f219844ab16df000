package com.tencent.mtgp.msgcenter;

import com.tencent.bible.router.annotation.Module;

/**
 * Schema入口
 */
@Module(value = "msgcenter", useModuleNameAsHost = false)
public class MsgModule {

}
