/*
 * Cached snapshot of one discover list page, stored through the table annotations: the game rows,
 * whether more pages exist, the index to request next, and a list of long ids.
 */
package com.tencent.mtgp.home.discover;

import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.Id;
import com.tencent.bible.db.annotation.Table;

import java.util.List;

@Table(version = 2)
public class DiscoverPageData {

    @Id(strategy = 3)
    public int id;

    @Column
    public List<GameRecInfo> datas;

    @Column
    public boolean hasMore;

    @Column
    public int nextIndex;

    @Column
    public List<Long> mNewGameList;

}
