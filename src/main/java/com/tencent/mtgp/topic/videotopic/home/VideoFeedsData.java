package com.tencent.mtgp.topic.videotopic.home;

import com.lanvevan.appfeeds.model.Feed;

import java.util.ArrayList;

/**
 * 一页视频话题投稿
 */
public class VideoFeedsData {
    public int result;
    public ArrayList<Feed> feeds = new ArrayList<Feed>();
}
