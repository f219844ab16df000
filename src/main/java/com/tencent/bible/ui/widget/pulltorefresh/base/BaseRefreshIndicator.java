/*
 * Keeps the pull distance as pixel positions: the current one, the one before the last
 * setCurrentPos, the one at press-down and the one when a refresh completed. All the queries
 * compare these against offsetToRefresh. Touch moves are scaled down by RESISTANCE before anyone
 * reads getOffsetY. The "just" queries depend on setCurrentPos being called once per step, so that
 * lastPosY is the previous step.
 */
package com.tencent.bible.ui.widget.pulltorefresh.base;

/**
 * 记录下拉的位置（像素）和手势状态，回答下拉刷新各个判断
 */
public class BaseRefreshIndicator {

    /**
     * 手指移动距离与下拉距离之比
     */
    private static final float RESISTANCE = 1.7f;

    /**
     * This is also the keep-header offset. With a value of 0, every non-negative position counts
     * as over the refresh line.
     */
    private int offsetToRefresh = 0;
    private int currentPosY = 0;
    private int lastPosY = 0;
    private int pressedPosY = 0;
    private int refreshCompletePosY = 0;
    private float lastMoveX;
    private float lastMoveY;
    private float offsetX;
    private float offsetY;
    private boolean underTouch = false;

    public void setOffsetToRefresh(int offsetToRefresh) {
        this.offsetToRefresh = offsetToRefresh;
    }

    public int getOffsetToRefresh() {
        return offsetToRefresh;
    }

    /**
     * 刷新时头部停留的位置
     */
    public int getKeepHeaderOffset() {
        return offsetToRefresh;
    }

    public void onPressDown(float x, float y) {
        underTouch = true;
        // This remembers the offset at touch start, so hasMovedAfterPressedDown can tell whether
        // this gesture changed the position.
        pressedPosY = currentPosY;
        lastMoveX = x;
        lastMoveY = y;
        offsetX = 0;
        offsetY = 0;
    }

    public void onMove(float x, float y) {
        offsetX = x - lastMoveX;
        // Only the vertical delta is damped. A 170px finger move gives offsetY 100, while offsetX
        // keeps the raw 170.
        offsetY = (y - lastMoveY) / RESISTANCE;
        lastMoveX = x;
        lastMoveY = y;
    }

    public void onRelease() {
        underTouch = false;
    }

    public boolean isUnderTouch() {
        return underTouch;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public int getCurrentPosY() {
        return currentPosY;
    }

    public int getLastPosY() {
        return lastPosY;
    }

    public void setCurrentPos(int posY) {
        // The old value is kept so the crossing queries can compare two consecutive positions.
        lastPosY = currentPosY;
        currentPosY = posY;
    }

    public boolean isAlreadyAt(int posY) {
        return currentPosY == posY;
    }

    public boolean willOverTop(int posY) {
        return posY < 0;
    }

    public boolean isInStartPosition() {
        return currentPosY == 0;
    }

    public boolean hasLeftStartPosition() {
        return currentPosY > 0;
    }

    public boolean hasJustLeftStartPosition() {
        // True only on the first step away from 0. For example, last 0 and current 12 gives true;
        // the next step, last 12 and current 30, gives false.
        return lastPosY == 0 && hasLeftStartPosition();
    }

    public boolean hasJustBackToStartPosition() {
        return lastPosY != 0 && isInStartPosition();
    }

    public boolean hasMovedAfterPressedDown() {
        return currentPosY != pressedPosY;
    }

    public boolean isOverOffsetToRefresh() {
        return currentPosY >= offsetToRefresh;
    }

    public boolean crossRefreshLineFromTopToBottom() {
        // With offsetToRefresh 150, last 140 and current 160 gives true. Moving from 160 to 170
        // afterwards gives false because the line was already crossed.
        return lastPosY < offsetToRefresh && currentPosY >= offsetToRefresh;
    }

    public boolean hasJustReachedHeaderHeight() {
        // The keep-header offset equals offsetToRefresh here, so this answers the same as
        // crossRefreshLineFromTopToBottom.
        return lastPosY < getKeepHeaderOffset() && currentPosY >= getKeepHeaderOffset();
    }

    public boolean isOverKeepHeaderOffset() {
        return currentPosY > getKeepHeaderOffset();
    }

    /**
     * 刷新完成时记下当时的位置，之后再向下拉过这个位置可以直接开始下一次刷新
     */
    public void resetAfterRefresh() {
        refreshCompletePosY = currentPosY;
    }

    public boolean hasReachedFinishPosition() {
        // After onReturnedToStart the mark is 0, so this holds for any position of 0 or more.
        return currentPosY >= refreshCompletePosY;
    }

    public boolean hasCrossedFinishPosition() {
        return lastPosY < refreshCompletePosY && currentPosY >= refreshCompletePosY;
    }

    public void onReturnedToStart() {
        // This clears the mark set by resetAfterRefresh once the header is back at 0.
        refreshCompletePosY = 0;
    }
}
