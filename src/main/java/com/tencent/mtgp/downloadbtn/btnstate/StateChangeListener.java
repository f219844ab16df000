/*
 * Callback interface: onStateChanged receives download info with an operation code, and
 * canChangeState returns a boolean.
 */
package com.tencent.mtgp.downloadbtn.btnstate;

import com.tencent.mtgp.downloadbtn.GameDownLoadInfo;

/**
 * 当状态选择过程中触发的事件回调接口
 */
public interface StateChangeListener {

    void onStateChanged(GameDownLoadInfo info, int changeStateOp);

    boolean canChangeState();
}
