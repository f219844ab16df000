/*
 * Supplies the current user id that FalconTransferAgent puts into every transfer.
 */
package com.tencent.mtgp.network.dependence;

/**
 * 登录管理
 */
public interface ILoginManager {
    long getUserId();
}
