/*
 * Holds one message-center entry as a database entity, with the sender's profile, the message
 * text, its source and any picture or video-cover lists. The nested Factory builds these entities
 * from the protocol's TMsgInfo records. Sender and base-info fields are copied only when those
 * parts are present, and picture items are converted through Picture.Factory.
 */
package com.tencent.mtgp.msgcenter;

import android.support.annotation.NonNull;

import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.Id;
import com.tencent.bible.db.annotation.Table;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.cache.db.OrderEntity;
import com.tencent.mtgp.proto.tgpmobile_proto.TMsgInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TPicItem;
import com.lanvevan.appfeeds.model.Picture;

import java.util.ArrayList;
import java.util.List;

@Table(version = 6)
public class MsgInfo extends OrderEntity {
    @Id(strategy = 1)
    public long seq;

    @Column
    public long rcvUid;
    @Column
    public int msgType;

    // 头像用户信息
    @Column
    public long uid;
    @Column
    public String userName;
    @Column
    public String userFace;
    @Column
    public long timeStamp;

    @Column
    public int originalTextType;
    @Column
    public String title;
    @Column
    public String content;
    @Column
    public String source;
    @Column
    public int actionType;
    @Column
    public int authType;
    @Column
    public String authTitle;
    @Column
    public String originalTextAuthor;
    @Column
    public String schema;
    @Column
    public ArrayList<Picture> picList;
    @Column
    public ArrayList<Picture> videoCoverList;

    @Column
    public int bizId;
    public boolean tmpNextIsDivider;
    public boolean isNew;

    final static String TAG = MsgInfo.class.getSimpleName();

    public static class Factory {
        /**
         * A null array gives an empty list, never null; input order is kept one-to-one.
         */
        public static List<MsgInfo> fromProtoArray(TMsgInfo[] msgs) {
            ArrayList<MsgInfo> list = new ArrayList<>();
            if (msgs != null) {
                for (int i = 0; i < msgs.length; i++) {
                    list.add(fromProto(msgs[i]));
                }
            }
            return list;
        }

        /**
         * Returns null, not an empty list, for a null or empty array; null results from
         * Picture.Factory are dropped, so the list can be shorter than the input or even empty.
         */
        public static ArrayList<Picture> fromPicItems(TPicItem[] pics) {
            ArrayList<Picture> picArrayList = null;
            if (pics != null && pics.length != 0) {
                picArrayList = new ArrayList<>();
                for (int i = 0; i < pics.length; i++) {
                    Picture p = Picture.Factory.fromPicItem(pics[i]);
                    if (p != null) {
                        picArrayList.add(p);
                    }
                }
            }

            return picArrayList;
        }

        public static MsgInfo fromProto(@NonNull TMsgInfo msgInfo) {
            MsgInfo msg = new MsgInfo();

            // A missing sender leaves the profile fields at their defaults: 0 for numbers and null
            // for strings.
            if (msgInfo.sender != null) {
                DLog.debug(TAG, "authType:" + msgInfo.sender.authType);
                msg.authType = msgInfo.sender.authType;
                msg.authTitle = msgInfo.sender.authTitle;
                msg.uid = msgInfo.sender.uid;
                msg.userName = msgInfo.sender.nickName;
                msg.userFace = msgInfo.sender.faceUrl;
            }

            // A missing baseInfo leaves the content fields unset, so both picture lists stay null.
            if (msgInfo.baseInfo != null) {
                msg.timeStamp = msgInfo.baseInfo.timeStamp;
                msg.content = msgInfo.baseInfo.content;
                msg.title = msgInfo.baseInfo.title;
                msg.schema = msgInfo.baseInfo.schema;
                msg.source = msgInfo.baseInfo.source;
                msg.originalTextAuthor = msgInfo.baseInfo.originalTextAuthor;
                msg.actionType = msgInfo.baseInfo.actionType;
                msg.originalTextType = msgInfo.baseInfo.originalTextType;
                msg.picList = fromPicItems(msgInfo.baseInfo.picList);
                msg.videoCoverList = fromPicItems(msgInfo.baseInfo.videoCoverList);
            }

            msg.rcvUid = msgInfo.msgId;
            msg.msgType = msgInfo.msgType;
            msg.seq = msgInfo.sendTime;
            msg.isNew = msgInfo.read;
            msg.bizId = msgInfo.flags;
            return msg;
        }
    }
}
