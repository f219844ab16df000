/*
 * Registers no method routes; its map method is empty.
 */
package com.tencent.bible.router.method;

import android.content.Context;

public final class MethodRouterMapping_search {
    public final static void map(Context context) {
        
    }
}
