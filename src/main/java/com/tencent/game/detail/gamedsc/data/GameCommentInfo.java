/*
 * Converts a game's user rating-list response into a storable record: the game id as key, a paging
 * value for the next request and a list of comment items. The annotations mark it as a versioned
 * table whose id and columns the database layer persists.
 */
package com.tencent.game.detail.gamedsc.data;

import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.Id;
import com.tencent.bible.db.annotation.Table;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetUserGameRRInfoListRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.UserGameRRInfo;

import java.util.ArrayList;
import java.util.List;

@Table(version = 2)
public class GameCommentInfo{
    @Id(strategy = 1)
    public long gameId;//游戏id
    @Column
    public long nextIndex;
    @Column
    public List<GameCommentItem> gameCommentList;

    public GameCommentInfo() {
    }

    /**
     * A null response leaves only gameId set. A response with null infos leaves gameCommentList
     * null rather than empty, so callers must check it. Null entries are skipped, and an entry
     * without user keeps the item's avatar, id and nickname at their defaults.
     */
    public GameCommentInfo(long gameId, TGetUserGameRRInfoListRsp rsp) {
        this.gameId = gameId;
        if (rsp != null) {
            nextIndex = rsp.userId;  //id做翻页

            if (rsp.infos != null) {
                gameCommentList = new ArrayList<>();
                for (UserGameRRInfo item : rsp.infos) {
                    if (item != null) {
                        GameCommentItem commentItem = new GameCommentItem();

                        if (item.user != null) {
                            commentItem.avatarUrl = item.user.avatarUrl;
                            commentItem.userId = item.user.userId;
                            commentItem.nickname = item.user.nickname;
                        }
                        commentItem.content = item.name;
                        commentItem.publishTime = item.gameId;
                        commentItem.score = item.type;
                        gameCommentList.add(commentItem);
                    }
                }
            }
        }
    }
}
