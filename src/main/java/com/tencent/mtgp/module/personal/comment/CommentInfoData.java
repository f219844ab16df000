package com.tencent.mtgp.module.personal.comment;

import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.Id;
import com.tencent.bible.db.annotation.Table;
import com.tencent.mtgp.proto.tgpmobile_proto.MyReplyArea;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetMyReplyListRsp;

import java.util.Arrays;
import java.util.List;

/**
 * Cached row per user; the row holds only the first page of replies and the cursor for the page
 * after it.
 */
@Table(version = 1)
public class CommentInfoData {

    @Id(strategy = 3)
    int id;

    @Column
    int index;

    @Column
    boolean hasMore;

    @Column
    List<MyReplyArea> commentList;

    public CommentInfoData() {
    }

    public CommentInfoData(TGetMyReplyListRsp rsp) {
        if (rsp != null) {
            // nextIndex is the start index to send with the next load-more request.
            index = rsp.nextIndex;
            // -1 marks the last page
            if (rsp.nextIndex != -1) {
                hasMore = true;
            }
            // Arrays.asList wraps the array as a fixed-size list, so callers can read it but never
            // add to it.
            commentList = Arrays.asList(rsp.replyAreas);
        }
    }
}
