/*
 * Supplies the current environment, as an integer, to the statistics code.
 */
package com.tencent.mtgp.statistics.dependence;

public interface IEnviromentManager {

    /**
     * 获取当前环境
     */
    int getEnvironment();
}
