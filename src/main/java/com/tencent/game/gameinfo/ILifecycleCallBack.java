package com.tencent.game.gameinfo;

/**
 * Report life cycle.
 */
public interface ILifecycleCallBack {
}
