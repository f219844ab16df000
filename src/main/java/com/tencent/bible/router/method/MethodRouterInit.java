/*
 * Runs each module's mapping registration in a fixed order, filling the shared list in
 * MethodRouters. That list is sorted by format afterwards, so this order only matters between
 * identical formats.
 */
package com.tencent.bible.router.method;

import android.content.Context;

public final class MethodRouterInit {
	public final static void init(Context context) {

		MethodRouterMapping_app.map(context);
		MethodRouterMapping_login.map(context);
		MethodRouterMapping_game.map(context);
		MethodRouterMapping_share.map(context);
		MethodRouterMapping_setting.map(context);
		MethodRouterMapping_msgcenter.map(context);
		MethodRouterMapping_forum.map(context);
		MethodRouterMapping_person.map(context);
		MethodRouterMapping_feeds.map(context);
		MethodRouterMapping_topic.map(context);
		MethodRouterMapping_show.map(context);
		MethodRouterMapping_quora.map(context);
        MethodRouterMapping_article.map(context);
	}
}
