/*
 * Database row holding one game id that has a topic publish config.
 */
package com.tencent.game.detail.topicpublishconfig;

import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.Id;
import com.tencent.bible.db.annotation.Table;

@Table(version = 1)
public class GamePublishConfigInfo {
    @Id(strategy = 3)
    int id;

    @Column
    long gameId;
}
