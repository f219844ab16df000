package com.tencent.qqlive.mediaplayer.api;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the video player SDK's TVK_PlayerVideoInfo: which video to play and how (play
 * type, video id, programme id, extra settings by name).
 */
public class TVK_PlayerVideoInfo {

    private int playType;
    private String vid;
    private String pid;
    private Map<String, String> configMap = new HashMap<String, String>();

    public TVK_PlayerVideoInfo(int playType, String vid, String pid) {
        this.playType = playType;
        this.vid = vid;
        this.pid = pid;
    }

    public int getPlayType() {
        return playType;
    }

    public String getVid() {
        return vid;
    }

    public Map<String, String> getConfigMap() {
        return configMap;
    }
}
