package com.tencent.mtgp.cache.db;

/**
 * 环境管理接口
 */
public interface IEnviromentManager {
    /**
     * get an id of the current environment
     * @return id of the environment
     */
    public int getId();
}
