/*
 * Adapter row wrapping one VideoTopicInfo; its view type is fixed at 0, so the inherited viewType
 * field is not consulted.
 */
package com.tencent.mtgp.topic.topicdetail.data;

public class VideoDetailData extends BaseVideoDetailData {

    public VideoTopicInfo topicInfo;

    public VideoDetailData(VideoTopicInfo topicInfo) {
        this.topicInfo = topicInfo;
    }

    @Override
    public int getViewType() {
        return 0;
    }

}
