package com.tencent.qqlive.mediaplayer.vodcgi;

import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the video player SDK's VideoInfo: the video service's answer for a video id, with
 * the addresses to play it from.
 */
public class VideoInfo extends TVK_NetVideoInfo {

    private final String playUrl;
    private final List<String> urlInfoList = new ArrayList<String>();

    public VideoInfo(String playUrl, List<String> urls, DefnInfo definition) {
        this.playUrl = playUrl;
        if (urls != null) {
            urlInfoList.addAll(urls);
        }
        curDefinition = definition;
        if (definition != null) {
            definitionList.add(definition);
        }
    }

    public String getPlayUrl() {
        return playUrl;
    }

    /**
     * The addresses to play from, or null when there is only the play URL.
     */
    public List<String> getUrlInfoList() {
        return urlInfoList.isEmpty() ? null : urlInfoList;
    }

    public String[] getUrlArray() {
        return urlInfoList.toArray(new String[urlInfoList.size()]);
    }
}
