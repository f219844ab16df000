/*
 * Builds the storable summary of a game's detail page from a summary response: tag names,
 * description, a media list and a video link. The media list puts the video cover first when one
 * qualifies, then each picture in response order. Each entry carries a width-to-height ratio for
 * layout.
 */
package com.tencent.game.detail.gamedsc.data;

import android.text.TextUtils;

import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.Id;
import com.tencent.bible.db.annotation.Table;
import com.tencent.mtgp.proto.tgpmobile_proto.TGamePicInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TGameSummaryInfoRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGameTagInfo;

import java.util.ArrayList;
import java.util.List;

@Table(version = 3)
public class GameDscInfo {
    @Id(strategy = 1)
    public long gameId;//游戏id
    @Column
    public List<String> typeNameList;
    @Column
    public List<GamePicItem> videoUrlList;//视频及图片url
    @Column
    public String gameDescrib;//游戏描述
    @Column
    public String videoJumpUrl;//视频跳转链接

    public GameDscInfo() {
    }

    /**
     * A null response or summary leaves every field at its default, including gameId 0 and a null
     * videoUrlList.
     */
    public GameDscInfo(TGameSummaryInfoRsp rsp) {
        if (rsp != null && rsp.summaryInfo != null) {
            this.gameId = rsp.summaryInfo.gameId;

            gameDescrib = rsp.summaryInfo.description;//游戏描述
            if( rsp.summaryInfo.tags!=null){
                typeNameList = new ArrayList<>();
                for(TGameTagInfo item: rsp.summaryInfo.tags){
                    typeNameList.add(item.tagName);
                }
            }
            // Once a summary exists the media list is always created, so it is empty rather than
            // null when there is no video and no pictures.
            videoUrlList = new ArrayList<>();
            // The video entry and videoJumpUrl are set only when both the cover url and the jump
            // url are non-empty.
            if(rsp.summaryInfo.video != null && rsp.summaryInfo.video.cover != null
                    && !TextUtils.isEmpty(rsp.summaryInfo.video.cover.url) && !TextUtils.isEmpty(rsp.summaryInfo.video.jumpUrl) ) {
                videoJumpUrl = rsp.summaryInfo.video.jumpUrl;//视频跳转链接
                GamePicItem picItem = new GamePicItem();
                picItem.url = rsp.summaryInfo.video.cover.url + rsp.summaryInfo.video.cover.suffix;
                // The ratio is width over height in float, e.g. 1280 by 720 gives about 1.78. A
                // zero height leaves the ratio at 0 instead of dividing by zero.
                if (rsp.summaryInfo.video.cover.height != 0) {
                    picItem.ratio = rsp.summaryInfo.video.cover.width * 1.0f / rsp.summaryInfo.video.cover.height;
                }
                videoUrlList.add(picItem);
            }

            if(rsp.summaryInfo.pics!=null && rsp.summaryInfo.pics.length>0){
                for(TGamePicInfo item:rsp.summaryInfo.pics){
                    GamePicItem picItem = new GamePicItem();
                    picItem.url = item.url;
                    if (item.height != 0) {
                        picItem.ratio = item.width * 1.0f / item.height;
                    }
                    videoUrlList.add(picItem);
                }
            }
        }
    }
}
