/*
 * Callback for pull-offset changes, given as pixel positions.
 */
package com.tencent.bible.ui.widget.pulltorefresh.listener;

/**
 * 下拉位置变化的回调，位置是下拉的像素距离
 */
public interface IUIPostionChangeListener {

    void onPositionChanged(boolean isInTouching, int lastPosition, int currentPosition);
}
