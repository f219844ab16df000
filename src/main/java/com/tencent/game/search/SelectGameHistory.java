/*
 * One stored record of a game the user picked and when, written by saveSelection and read back as
 * suggestions.
 */
package com.tencent.game.search;

import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.Id;
import com.tencent.bible.db.annotation.Table;

/**
 * 上次选取的游戏信息
 */
@Table(name = "select_game_history", version = 3)
public class SelectGameHistory {

    /**
     * Used by both the column annotation and the orderBy in loadHistory, so both name the same
     * column.
     */
    public static final String COLUMN_SELECT_TIME = "select_time";

    @Id(strategy = 3)
    public long id;

    @Column
    public long gameId;

    @Column
    public String gameName;

    @Column(name = COLUMN_SELECT_TIME)
    public long selectTime;


}
