package com.tencent.qqlive.ck;

import android.content.Context;

/**
 * Stand-in for the video player SDK's CKeyFacade, which makes the keys its video service asks for.
 * There is no video service in this build; init keeps the device guid the keys would be made for.
 */
public class CKeyFacade {

    private static CKeyFacade instance;

    private String guid = "";

    private CKeyFacade() {
    }

    public static synchronized CKeyFacade instance() {
        if (instance == null) {
            instance = new CKeyFacade();
        }
        return instance;
    }

    public void init(Context context, String guid) {
        this.guid = guid != null ? guid : "";
    }
}
