/*
 * Callback reporting whether a refresh finished successfully.
 */
package com.tencent.game.detail;

public interface IRefreshCompleteListener {
	void onRefreshComplete(boolean isSuc);
}
