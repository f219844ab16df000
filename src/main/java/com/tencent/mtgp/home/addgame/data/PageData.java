/*
 * A database row for one page of the game list: whether more pages follow, the index to request
 * next, and the games on this page.
 */
package com.tencent.mtgp.home.addgame.data;

import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.Id;
import com.tencent.bible.db.annotation.Table;

import java.util.List;

@Table(version = 4)
public class PageData {
    
    @Id(strategy = 3)
    public long id;
    
    @Column
    public boolean hasNext;
    
    @Column
    public long nextIndex;
    
    @Column
    public List<GameInfo> gameInfoList;
}
