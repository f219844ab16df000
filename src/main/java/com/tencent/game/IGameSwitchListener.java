/*
 * Callback that onGameSwitch calls with the id of a game.
 */
package com.tencent.game;

import com.tencent.bible.amc.annotation.ModuleApi;

@ModuleApi public interface IGameSwitchListener
{
	void onGameSwitch(long gameId);
}
