/*
 * Holds the event source name and the what codes for choose_game events that report choosing or
 * unchoosing a game.
 */
package com.tencent.game.addgame;

import com.tencent.bible.amc.annotation.ModuleApi;

@ModuleApi
public class ChooseGameConstant {
    @ModuleApi
    public static final class ChooseGame {
        @ModuleApi
        public static final String EVENT_SOURCE_NAME = "choose_game";
        @ModuleApi
        public static final int WHAT_CHOOSE_GAME_SUCESS = 1;
        @ModuleApi
        public static final int WHAT_UNCHOOSE_GAME_SUCESS = 2;

    }
}
