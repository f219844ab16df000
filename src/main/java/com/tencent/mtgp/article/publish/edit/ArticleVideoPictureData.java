/*
 * Database record, table version 1, keyed by topic id, that stores an article's picture items and
 * video infos as two list columns.
 */
package com.tencent.mtgp.article.publish.edit;

import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.Id;
import com.tencent.bible.db.annotation.Table;
import com.tencent.mtgp.proto.tgpmobile_proto.TPicItem;
import com.tencent.mtgp.proto.tgpmobile_proto.TTopicVideoInfo;

import java.util.ArrayList;

/**
 * 文章中的图片和视频
 */
@Table(version = 1)
public class ArticleVideoPictureData {
    @Id(strategy = 1)
    public long topicId;
    @Column
    public ArrayList<TPicItem> tbbsPictures;
    @Column
    public ArrayList<TTopicVideoInfo> tTopicVideoInfos;
}
