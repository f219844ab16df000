package com.tencent.qt.media.widget;

/**
 * Stand-in for the QT player SDK's player settings (com.tencent.qt.media.widget.Settings). The
 * play mode (0 inline, 2 full screen) is kept; the platform player used by QTVideoView has no
 * modes to switch.
 */
public class Settings {

    private int playMode;

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }
}
