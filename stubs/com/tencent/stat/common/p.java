package com.tencent.stat.common;

import android.content.Context;

/**
 * Stand-in for a part of the MTA statistics SDK kept under its shrunk name p, as the SDK's own
 * q calls it: the start-up steps q runs in turn. This stand-in keeps no device or session
 * records, so the steps have nothing to do.
 */
final class p {

    private p() {
    }

    static void g(Context context) {
    }

    static void h(Context context) {
    }

    static void f(Context context) {
    }
}
