/*
 * Extracts the editable parts of a published article from a topic list item. fromTopicItem decodes
 * the item's data as TTopicInfo. Only when the feed type is 11 does it decode the feed data as
 * TUGCArticle and copy the title, summary, pictures and videos. When game info is present, it then
 * fills time and location. A decoding exception is logged and leaves the result null.
 */
package com.tencent.mtgp.article.publish.edit;

import com.tencent.bible.utils.log.RLog;
import com.tencent.mtgp.proto.tgpmobile_proto.TPicItem;
import com.tencent.mtgp.proto.tgpmobile_proto.TTopicInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TTopicItem;
import com.tencent.mtgp.proto.tgpmobile_proto.TTopicVideoInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TUGCArticle;

import java.util.ArrayList;

public class ArticleContent {

    public String title;
    /**
     * Holds the article summary, not a separate body; the edit screen parses it as rich text.
     */
    public String content;
    public ArrayList<TPicItem> pictures;
    public ArrayList<TTopicVideoInfo> videos;
    /**
     * Filled with the game name from the topic's extra info.
     */
    public String location;
    /**
     * Filled with the game id from the topic's extra info, not a timestamp.
     */
    public long time;

    public static ArticleContent fromTopicItem(TTopicItem item) {
        // Stays null for a null item, an item whose type is not 3, a feed type other than 11, or a
        // parse failure.
        ArticleContent content = null;

        // item type 3 carries a topic, feed type 11 an article
        if (item != null && item.itemType == 3) {

            try {
                TTopicInfo topicInfo = TTopicInfo.parseFrom(item.data);
                if (topicInfo != null && topicInfo.baseInfo != null && topicInfo.baseInfo.feedType == 11) {

                    TUGCArticle article = TUGCArticle.parseFrom(topicInfo.baseInfo.feedData);

                    if (article != null) {
                        content = new ArticleContent();
                        content.title = article.title;
                        content.content = article.summary;

                        if (article.pics != null) {
                            content.pictures = new ArrayList<>(article.pics.length);
                            for (int i = 0; i < article.pics.length; i++) {
                                content.pictures.add(article.pics[i]);
                            }
                        }

                        if (article.videos != null) {
                            content.videos = new ArrayList<>(article.videos.length);
                            for (int i = 0; i < article.videos.length; i++) {
                                content.videos.add(article.videos[i]);
                            }
                        }
                    }
                }

                // Game info is applied only when an article was decoded, so a topic of any other
                // feed type still returns null.
                if (content != null && topicInfo != null && topicInfo.extraInfo != null && topicInfo.extraInfo.gameInfo != null) {
                    content.time = topicInfo.extraInfo.gameInfo.gameId;
                    content.location = topicInfo.extraInfo.gameInfo.gameName;
                }
            } catch (Exception e) {
                RLog.debug("ArticleContent", "TTopicInfo prase error" + e.toString());
            }
        }

        return content;
    }

}
