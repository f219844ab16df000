/*
 * Serializable record of an image path, a time and a position; toString prints all three fields,
 * each value wrapped in single quotes.
 */
package com.tencent.mtgp.media.video.edit;

import java.io.Serializable;

/**
 * 视频编辑信息
 */

public class VideoEditInfo implements Serializable{

    public String path;
    public long time;
    public int position;
    @Override
    public String toString() {
        return "VideoEditInfo{" +
                "path='" + path + '\'' +
                ", time='" + time + '\'' +
                ", position='" + position + '\'' +
                '}';
    }
}
