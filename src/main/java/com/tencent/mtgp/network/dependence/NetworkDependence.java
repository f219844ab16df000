/*
 * Process-wide holder for the login manager and reporter that the network layer calls out to. Both
 * are null until set. FalconTransferAgent uses the login manager without checking it, while
 * BibleProtocolRequest skips reporting when no reporter is set.
 */
package com.tencent.mtgp.network.dependence;

public class NetworkDependence {
    private static volatile NetworkDependence instance;
    private NetworkDependence(){}

    public static NetworkDependence getInstance(){
        if(instance == null){
            synchronized(NetworkDependence.class){
                if(instance == null){
                    instance = new NetworkDependence();
                }
            }
        }
        return instance;
    }

    private ILoginManager loginManager;
    private IPrototolReporter reporter;

    public void setLoginManager(ILoginManager loginManager) {
        this.loginManager = loginManager;
    }

    public ILoginManager getLoginManager() {
        return loginManager;
    }

    public void setReporter(IPrototolReporter reporter) {
        this.reporter = reporter;
    }

    public IPrototolReporter getReporter() {
        return reporter;
    }
}
