/*
 * Carries the metadata of one local video. It is Serializable so it can travel in Intent extras.
 * The thumbnail getter falls back to the video path when no separate thumbnail is set.
 */
package com.tencent.mtgp.media.video;

import android.text.TextUtils;

import com.tencent.bible.amc.annotation.ModuleApi;

import java.io.Serializable;

/**
 * 视频实体类
 */

@ModuleApi
public class VideoInfo implements Serializable{

    @ModuleApi
    public String id;
    @ModuleApi
    public String path;
    @ModuleApi
    public String videoId; //视频id
    @ModuleApi
    public String displayName;
    @ModuleApi
    public long size;
    @ModuleApi
    public long duration;
    @ModuleApi
    public String album;

    @ModuleApi
    public int width;  //视频宽
    @ModuleApi
    public int height;  //视频高
    @ModuleApi
    public int statue = -1;
    @ModuleApi
    String thumbnail = "";   //视频缩略图

    /**
     * Accepts strings like "1920x1080" or "1920X1080", setting width 1920 and height 1080. Empty
     * input, or a string without an x, leaves both fields unchanged. Non-numeric parts throw
     * NumberFormatException.
     */
    public void parseResolution(String resolution) {
        if (!TextUtils.isEmpty(resolution)) {
            String[] temp = resolution.toLowerCase().split("x");
            if (temp != null && temp.length > 1) {
                width = Integer.parseInt(temp[0]);
                height = Integer.parseInt(temp[1]);
            }
        }
    }

    @ModuleApi
    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    @ModuleApi
    public String getThumbnail() {
        return TextUtils.isEmpty(thumbnail)?path:thumbnail;
    }
}
