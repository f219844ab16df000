/*
 * Converts a TGameHeadInfo protobuf message into a flat row object stored in a database table
 * keyed by gameId. GameHeadInfoManager builds one from each 1200 response, hands it to the caller,
 * saves it into its detail cache and later looks it up again by id through getDetail.
 */
package com.tencent.game.detail.gamehead;

import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.Id;
import com.tencent.bible.db.annotation.Table;
import com.tencent.mtgp.proto.tgpmobile_proto.TGameHeadInfo;

@Table(version = 2)
public class GameHeadDetailInfo {

    @Id(strategy = 1)
    public long gameId;

    @Column
    public String gameIcon;

    @Column
    public String gameBg;

    @Column
    public String gameName;

    @Column
    public String gameDesc;

    @Column
    public float rate;

    @Column
    public int rateNum;

    @Column
    public long size;

    @Column
    public String gameDownUrl;

    @Column
    public String gameVersion;

    @Column
    public String gamePkg;

    /**
     * Never returns null: a null message yields an object with zero and null fields. Each picture
     * URL is null when its picture is missing, and size, download URL, version and package stay at
     * their defaults when downloadInfo is absent.
     */
    public static GameHeadDetailInfo newGameHeadInfo(TGameHeadInfo pbGameHead) {
        GameHeadDetailInfo gameHeadInfo = new GameHeadDetailInfo();
        if (pbGameHead != null) {
            gameHeadInfo.gameId = pbGameHead.publishTime;
            gameHeadInfo.gameIcon = pbGameHead.coverPic != null ? pbGameHead.coverPic.fullUrl : null;
            gameHeadInfo.gameBg = pbGameHead.bannerPic != null ? pbGameHead.bannerPic.fullUrl : null;
            gameHeadInfo.gameName = pbGameHead.title;
            gameHeadInfo.gameDesc = pbGameHead.subtitle;
            gameHeadInfo.rate = pbGameHead.rating;
            gameHeadInfo.rateNum = pbGameHead.priority;
            if (pbGameHead.downloadInfo != null) {
                gameHeadInfo.size = pbGameHead.downloadInfo.size;
                gameHeadInfo.gameDownUrl = pbGameHead.downloadInfo.downloadUrl;
                gameHeadInfo.gameVersion = pbGameHead.downloadInfo.version;
                gameHeadInfo.size = pbGameHead.downloadInfo.size;
                gameHeadInfo.gamePkg = pbGameHead.downloadInfo.packageName;
            }
        }
        return gameHeadInfo;
    }

}
