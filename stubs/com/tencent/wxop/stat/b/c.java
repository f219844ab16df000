package com.tencent.wxop.stat.b;

/**
 * Stand-in for a part of the WeChat-open statistics SDK kept under its shrunk name c: the user an
 * event is reported for (user id, MAC address, user type).
 */
public final class c {

    private final String userId;
    private final String mac;
    private final int userType;

    public c(String userId, String mac, int userType) {
        this.userId = userId;
        this.mac = mac;
        this.userType = userType;
    }

    public String a() {
        return userId;
    }

    public String b() {
        return mac;
    }

    public int d() {
        return userType;
    }
}
