/*
 * Holds the environment and login providers that the statistics code reads, in one lazily created
 * process-wide instance. Until init() runs, both getters return null. Calling init() again
 * replaces both providers.
 */
package com.tencent.mtgp.statistics.dependence;

public class StatisticsDependence {


    private IEnviromentManager mEnviromentManager;
    private ILoginManager mLoginManager;

    private volatile static StatisticsDependence instance;

    public static StatisticsDependence getInstance() {
        // Double-checked locking; the volatile field makes the fully built instance visible to
        // other threads.
        if (null == instance) {
            synchronized (StatisticsDependence.class) {
                if (null == instance) {
                    instance = new StatisticsDependence();
                }
            }
        }

        return instance;
    }

    private StatisticsDependence() {
    }


    /**
     * 初始化
     * @param enviromentManager 环境相依
     * @param loginManager 登录依赖
     */
    public void init(IEnviromentManager enviromentManager, ILoginManager loginManager) {
        this.mEnviromentManager = enviromentManager;
        this.mLoginManager = loginManager;
    }


    public IEnviromentManager getEnviromentManager() {
        return mEnviromentManager;
    }

    public ILoginManager getLoginManager() {
        return mLoginManager;
    }
}
