/*
 * Newest-submissions list for a video topic, using sort type 0 and forwarding the topic info to
 * the inherited controller.
 */
package com.tencent.mtgp.topic.videotopic.home;

/**
 * 视频话题的最新投稿
 */
public class NewlyVideoFeedsFragment extends VideoFeedsFragment {

    /**
     * Cached so that a value passed before the controller exists is still applied in
     * onActivityCreated.
     */
    private VideoTopicInfo topicInfo;

    public static NewlyVideoFeedsFragment newInstance(long topicId) {
        NewlyVideoFeedsFragment fragment = new NewlyVideoFeedsFragment();
        fragment.setArguments(createArguments(topicId));
        return fragment;
    }

    @Override
    protected int getSortType() {
        return 0;
    }

    @Override
    public void onActivityCreated(android.os.Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the super call and pushes the cached info even when it is still null.
        controller.setTopicInfo(topicInfo);
    }

    /**
     * 话题详情返回后由话题主页推送过来，最新列表按话题的投稿数判断是否还有下一页
     */
    public void setTopicInfo(VideoTopicInfo topicInfo) {
        this.topicInfo = topicInfo;
        if (controller != null) {
            controller.setTopicInfo(topicInfo);
        }
    }
}
