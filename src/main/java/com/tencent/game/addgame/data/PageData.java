/*
 * One stored page of game entries, with a flag for whether more entries follow and the next index
 * value.
 */
package com.tencent.game.addgame.data;

import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.Id;
import com.tencent.bible.db.annotation.Table;

import java.util.List;

@Table(version = 4)
public class PageData {

    @Id(strategy = 3)
    public long id;


    @Column
    public List<GameInfo> gameInfoList;

    @Column
    public boolean hasNext;

    @Column
    public long nextIndex;
}
