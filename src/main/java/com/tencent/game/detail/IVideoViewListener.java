/*
 * Callback fired when a video view's state changes.
 */
package com.tencent.game.detail;

public interface IVideoViewListener
{
	void onVideoStateChanged();
}
