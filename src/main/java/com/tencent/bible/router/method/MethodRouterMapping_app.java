/*
 * Registers no method routes; map has an empty body.
 */
package com.tencent.bible.router.method;

import android.content.Context;

public final class MethodRouterMapping_app {
	public final static void map(Context context) {
	}
}
