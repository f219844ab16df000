/*
 * Maps eight game routes to activity classes through Routers.map, each with a fresh ExtraTypes
 * whose transfer is null. Four of them pass no extra names at all. The rest declare long-typed
 * names, and publish_video also declares an int-typed one.
 */
package com.tencent.bible.router.ui;

import com.tencent.bible.router.ExtraTypes;
import com.tencent.game.addgame.ManagerGameActivity;
import com.tencent.game.detail.GameDetailActivity;
import com.tencent.game.detail.gamedsc.GameVideoActivity;
import com.tencent.game.gameinfo.GameInfoActivity;
import com.tencent.game.publish.PublishOutlinkActivity;
import com.tencent.game.publish.PublishPicTextActivity;
import com.tencent.game.publish.PublishVideoActivity;
import com.tencent.game.search.SearchGameActivity;

public final class RouterMapping_game {
    public static final void map() {
        ExtraTypes extra0 = new ExtraTypes();
        extra0.setTransfer(null);
        Routers.map("edit_topic_pic", PublishPicTextActivity.class, null, extra0);

        ExtraTypes extra1 = new ExtraTypes();
        extra1.setTransfer(null);
        // publish_video is the only route in this file with names of two kinds: come_from goes to
        // setIntExtra and topic_id goes to setLongExtra.
        extra1.setIntExtra("come_from".split(","));
        extra1.setLongExtra("topic_id".split(","));
        Routers.map("publish_video", PublishVideoActivity.class, null, extra1);

        ExtraTypes extra2 = new ExtraTypes();
        extra2.setTransfer(null);
        Routers.map("edit_topic_outlink", PublishOutlinkActivity.class, null, extra2);

        ExtraTypes extra3 = new ExtraTypes();
        extra3.setTransfer(null);
        // The route name chooseGame differs from choose_game in the app module, so the two strings
        // remain separate names passed to Routers.map.
        Routers.map("chooseGame", SearchGameActivity.class, null, extra3);

        ExtraTypes extra4 = new ExtraTypes();
        extra4.setTransfer(null);
        extra4.setLongExtra("game_id".split(","));
        Routers.map("video_fullscreen", GameVideoActivity.class, null, extra4);

        ExtraTypes extra5 = new ExtraTypes();
        extra5.setTransfer(null);
        // gamedetail and game_info both name gameid, which has no underscore, unlike game_id in
        // video_fullscreen above.
        extra5.setLongExtra("gameid".split(","));
        Routers.map("gamedetail", GameDetailActivity.class, null, extra5);

        ExtraTypes extra6 = new ExtraTypes();
        extra6.setTransfer(null);
        extra6.setLongExtra("gameid".split(","));
        Routers.map("game_info", GameInfoActivity.class, null, extra6);

        ExtraTypes extra7 = new ExtraTypes();
        extra7.setTransfer(null);
        Routers.map("manager_game", ManagerGameActivity.class, null, extra7);
    }
}
