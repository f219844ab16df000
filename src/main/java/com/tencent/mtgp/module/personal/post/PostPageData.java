/*
 * One page of a user's post list: the feeds with date dividers mixed in, the next offset, and
 * whether more pages follow.
 */
package com.tencent.mtgp.module.personal.post;

import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.Id;
import com.tencent.bible.db.annotation.Table;
import com.lanvevan.appfeeds.model.Feed;

import java.util.List;

@Table(version = 1)
public class PostPageData {
    private
    @Id(strategy = 3)
    long id;
    @Column
    public int nextIndex;
    /**
     * Set by UserPostListManager from whether the next index is non-negative.
     */
    public boolean hasMore;

    @Column
    public List<Feed> datas;
}
