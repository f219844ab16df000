/*
 * Stores a game's overall rating, its rating count and a per-rate breakdown. It is built from a
 * total-rates response and kept as a versioned table keyed by game id.
 */
package com.tencent.game.detail.gamedsc.data;

import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.Id;
import com.tencent.bible.db.annotation.Table;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetGameTotalRatesRsp;

import java.util.ArrayList;
import java.util.List;

@Table(version = 2)
public class GameRatingInfo {
    @Id(strategy = 1)
    public long gameId;              //游戏id
    @Column
    public float evaRating;          //游戏评分总分
    @Column
    public String evaScore;          //游戏总评分描述
    @Column
    public int ratingCount;          //评分总数
    @Column
    public List<GameRatingItem> ratingItemList;

    public GameRatingInfo() {
    }

    public GameRatingInfo(long gameId, TGetGameTotalRatesRsp rsp) {
        this.gameId = gameId;
        if (rsp != null) {
            evaScore = rsp.message;
            // The message text is parsed and halved onto a five-star scale, e.g. "8.6" becomes
            // 4.3. A message that is not a number makes parseFloat throw out of the constructor.
            evaRating = Float.parseFloat(rsp.message)/2;//转五星
            ratingCount = rsp.total;
            // A null or empty rates array leaves ratingItemList null rather than empty.
            if (rsp.rates != null && rsp.rates.length > 0) {
                ratingItemList = new ArrayList<>();
                for (TGetGameTotalRatesRsp.CountByRate rate : rsp.rates) {
                    GameRatingItem item = new GameRatingItem();
                    item.rate = rate.count;
                    item.count = rate.rate;
                    ratingItemList.add(item);
                }
            }
        }
    }
}
