/*
 * Builds the display list for an article detail page from a topic proto. A header item of this
 * class comes first and carries the author, publish time, read count, game name and title. The
 * rich-text items parsed from the article body follow it. The header view holder reads these
 * public fields back when it binds.
 */
package com.tencent.mtgp.article.detail.data;

import com.tencent.bible.utils.log.RLog;
import com.tencent.mtgp.proto.tgpmobile_proto.TTopicInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TTopicVideoInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TUGCArticle;
import com.tencent.mtgp.richtext.RichContentAnalysisTool;
import com.tencent.mtgp.richtext.base.AbsRichText;
import com.lanvevan.appfeeds.feeddetail.base.richcontent.BaseRichContentController;
import com.lanvevan.appfeeds.feeddetail.base.richcontent.BaseRichContentData;
import com.lanvevan.appfeeds.feeddetail.base.richcontent.ContentItemData;
import com.lanvevan.appfeeds.model.TopicUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Header item of the article detail list. The rich-text content passed to the base class is null
 * here, and buildContentList fills the extra fields below.
 */
public class ArticleContentData extends ContentItemData{

    /**
     * 发布时间
     */
    public long publishTime;

    //阅读次数
    public int readTimes;

    /**
     * 绑定的游戏
     */
    public String gameName;

    public String title;

    public ArticleContentData(AbsRichText content, TopicUserInfo userInfo, int type) {
        super(content, userInfo, type);
    }

    /**
     * Returns null unless the topic exists, has ext info and is of type 11. Otherwise it returns a
     * list whose first element is the header, even when the body fails to parse.
     */
    public static List<BaseRichContentData> buildContentList(TTopicInfo topicInfo) {

        // only article topics (type 11) are handled here
        if (topicInfo == null || topicInfo.topic == null || topicInfo.extInfo == null || topicInfo.topic.type != 11) {
            return null;
        }

        List<BaseRichContentData> dataList = new ArrayList<>();
        ArticleContentData articleContentData = new ArticleContentData(null, TopicUserInfo.Factory.fromProto(topicInfo.topic.user), 1);
        articleContentData.publishTime = topicInfo.topic.publishTime;
        if (topicInfo.extInfo != null) {
            articleContentData.readTimes = topicInfo.extInfo.readCount;
            if (topicInfo.extInfo.game != null) {
                articleContentData.gameName = topicInfo.extInfo.game.name;
            }
        }
        dataList.add(articleContentData);
        TUGCArticle tugcArticle = null;
        try {
            // The topic content bytes hold a serialized article. On a parse error the header-only
            // list is still returned.
            tugcArticle = TUGCArticle.parseFrom(topicInfo.topic.content);
        } catch (Exception e) {
            RLog.debug("ArticleContent", "TTopicInfo prase error" + e.toString());

        }
        if (tugcArticle != null) {
            HashMap<String, Integer> videoSizeMap = null;
            if (tugcArticle.videos != null && tugcArticle.videos.length > 0) {
                // Maps each video url to its file size for the rich-text parser; a repeated url
                // keeps the last size seen.
                videoSizeMap = new HashMap<>();
                for (TTopicVideoInfo videoInfo : tugcArticle.videos) {
                    if (videoInfo != null) {
                        videoSizeMap.put(videoInfo.url, videoInfo.fileSize);
                    }
                }
            }

            ArrayList<AbsRichText> contentList = RichContentAnalysisTool.parseRichText(tugcArticle.summary, null, videoSizeMap);
            if (contentList != null && contentList.size() > 0) {
                dataList.addAll(BaseRichContentController.convertToContentData(contentList));
            }
            if (articleContentData != null) {
                articleContentData.title = tugcArticle.title;
            }
        }
        return dataList;

    }

}
