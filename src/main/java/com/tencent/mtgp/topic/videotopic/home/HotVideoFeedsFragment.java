/*
 * Hot-submissions list for a video topic, identical to VideoFeedsFragment except that getSortType
 * returns 1.
 */
package com.tencent.mtgp.topic.videotopic.home;

/**
 * 视频话题的最热投稿
 */
public class HotVideoFeedsFragment extends VideoFeedsFragment {

    public static HotVideoFeedsFragment newInstance(long topicId) {
        HotVideoFeedsFragment fragment = new HotVideoFeedsFragment();
        fragment.setArguments(createArguments(topicId));
        return fragment;
    }

    @Override
    protected int getSortType() {
        return 1;
    }
}
