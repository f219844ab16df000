package com.tencent.mtgp.statistics.dependence;

/**
 * Passed to StatisticsDependence.init so statistics code can read login state through this
 * interface.
 */
public interface ILoginManager {

    /**
     * 获取用户id
     *
     * @return 用户id
     */
    public long getUserId();

    /**
     * 获取登录类型
     *
     * @return 登录类型
     */
    public int getLoginType();
}
