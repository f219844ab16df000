package com.tencent.tinker.lib.tinker;

import com.tencent.tinker.loader.app.ApplicationLike;

/**
 * Stand-in for Tinker's TinkerApplicationHelper: what is known about the patch loaded at start.
 */
public class TinkerApplicationHelper {

    private TinkerApplicationHelper() {
    }

    /**
     * This build loads no patch at start, so the answer is always no.
     */
    public static boolean isTinkerLoadSuccess(ApplicationLike applicationLike) {
        return false;
    }
}
