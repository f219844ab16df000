package com.tencent.game.detail;

import com.tencent.bible.router.annotation.Module;

/**
 * 游戏模块
 */
@Module(value = "game", useModuleNameAsHost = false)
public class GameModule {

}
