/*
 * Holds the intent extra keys that GameCommentPbActivity.start writes and onCreate reads back.
 */
package com.tencent.game.detail.gamedsc;

public final class GameDscConstant {
    public static String gameIdKey = "Game_Id";
    public static String gameIconKey = "Game_icon";
    public static String gameNameKey = "Game_name";

    private GameDscConstant() {
    }
}
