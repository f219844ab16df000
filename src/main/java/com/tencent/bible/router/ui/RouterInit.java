/*
 * Runs the route setup of every feature module by calling each RouterMapping class's static map
 * method one after another. It keeps no state of its own.
 */
package com.tencent.bible.router.ui;

public final class RouterInit {

    public static final void init() {
        // Fourteen module tables are called here. A module left out of this list never has its
        // routes passed to Routers.map.
        RouterMapping_app.map();
        RouterMapping_login.map();
        RouterMapping_game.map();
        RouterMapping_share.map();
        RouterMapping_setting.map();
        RouterMapping_msgcenter.map();
        RouterMapping_forum.map();
        RouterMapping_person.map();
        RouterMapping_feeds.map();
        RouterMapping_topic.map();
        RouterMapping_show.map();
        RouterMapping_quora.map();
        RouterMapping_article.map();
        RouterMapping_search.map();
    }
}
