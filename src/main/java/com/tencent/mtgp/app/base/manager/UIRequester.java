/*
 * Lets a screen report it is finishing so pending results are dropped.
 */
package com.tencent.mtgp.app.base.manager;

/**
 * 处理请求的界面，如activity或fragment
 */
public interface UIRequester {

    public boolean isFinishing();
}
