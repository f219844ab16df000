/*
 * Lists the video topics of one game. It reads an optional title and a game id from the intent and
 * uses a default title when the title is empty. It then hosts a VideoTopicListFragment in its
 * content frame.
 */
package com.tencent.mtgp.topic.videotopic.topiclist;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.bible.router.annotation.Router;
import com.tencent.mtgp.app.base.ActionBarActivity;

/**
 * The router passes title as a string parameter and gameId as a long parameter; both keys come
 * from Params.
 */
@Router(value = "videotopiclist", stringParams = VideoTopicListActivity.Params.titleKey, longParams = VideoTopicListActivity.Params.gameIdKey)
public class VideoTopicListActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(Params.titleKey);
        setActionBarTitle(TextUtils.isEmpty(title) ? "视频话题" : title);
        this.getSupportFragmentManager().beginTransaction().add(this.getContentFrame().getId(),
                VideoTopicListFragment.newInstance(getIntent().getLongExtra(Params.gameIdKey, 0))).commit();
    }

    public static class Params {
        public static final String gameIdKey = "gameId";
        public static final String titleKey = "title";
    }

    public static class Schema {

    }

    @Override
    public String getPageName() {
        return "TOPIC_LIST";
    }
}
