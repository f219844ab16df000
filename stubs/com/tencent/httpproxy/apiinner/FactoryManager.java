package com.tencent.httpproxy.apiinner;

/**
 * Stand-in for FactoryManager of the video player SDK's HTTP proxy: whether the proxy runs as a
 * separate service. In this build it does not.
 */
public class FactoryManager {

    private FactoryManager() {
    }

    public static boolean getIsUseService() {
        return false;
    }
}
