/*
 * Holds a response describing one page: an id, counters, a follow flag, a status code, several
 * strings and a repeated list of TBriefUserInfo (field 11). It is converted to and from the
 * protobuf wire format by the nano runtime. Every scalar and string field is skipped when it holds
 * its default, which is 0, false or "". writeTo() and computeSerializedSize() apply identical
 * tests in field order 1 to 14. mergeFrom() maps each tag back to its field and appends incoming
 * users to the existing array.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * 获取PGC详情页的数据
 */
public final class TGetPGCDetailPageRsp extends MessageNano {
    public long pageId;
    public String title;
    public int viewCount;
    public int likeCount;
    public boolean isFollowed;
    public String coverUrl;
    public String author;
    public String summary;
    public String shareUrl;
    public String category;
    public TBriefUserInfo[] users;
    public int status;
    public String updateTime;
    /**
     * The ten string fields default to "" and are tested with equals before writing, so none of
     * them may be null when writeTo() or computeSerializedSize() runs.
     */
    public String description;

    public TGetPGCDetailPageRsp() {
        clear();
    }

    /**
     * Resets all fourteen fields and sets cachedSize to -1 so a stale cached size is not reused
     * after reuse of the instance.
     */
    public TGetPGCDetailPageRsp clear() {
        pageId = 0L;
        title = "";
        viewCount = 0;
        likeCount = 0;
        isFollowed = false;
        coverUrl = "";
        author = "";
        summary = "";
        shareUrl = "";
        category = "";
        users = TBriefUserInfo.emptyArray();
        status = 0;
        updateTime = "";
        description = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (pageId != 0L) {
            output.writeInt64(1, pageId);
        }
        if (!title.equals("")) {
            output.writeString(2, title);
        }
        if (viewCount != 0) {
            output.writeInt32(3, viewCount);
        }
        if (likeCount != 0) {
            output.writeInt32(4, likeCount);
        }
        // A false isFollowed is omitted. A reader keeps its default of false, so the value is
        // preserved.
        if (isFollowed != false) {
            output.writeBool(5, isFollowed);
        }
        if (!coverUrl.equals("")) {
            output.writeString(6, coverUrl);
        }
        if (!author.equals("")) {
            output.writeString(7, author);
        }
        if (!summary.equals("")) {
            output.writeString(8, summary);
        }
        if (!shareUrl.equals("")) {
            output.writeString(9, shareUrl);
        }
        if (!category.equals("")) {
            output.writeString(10, category);
        }
        // Null entries in users are skipped. computeSerializedSize() must skip the same entries.
        if (users != null && users.length > 0) {
            for (int i = 0; i < users.length; i++) {
                TBriefUserInfo element = users[i];
                if (element != null) {
                    output.writeMessage(11, element);
                }
            }
        }
        if (status != 0) {
            output.writeInt32(12, status);
        }
        if (!updateTime.equals("")) {
            output.writeString(13, updateTime);
        }
        if (!description.equals("")) {
            output.writeString(14, description);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Each term mirrors one branch of writeTo. Adding a field means updating writeTo, computeSerializedSize(),
        // mergeFrom and clear() together.
        int size = super.computeSerializedSize();
        if (pageId != 0L) {
            size += CodedOutputByteBufferNano
                    .computeInt64Size(1, pageId);
        }
        if (!title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, title);
        }
        if (viewCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, viewCount);
        }
        if (likeCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, likeCount);
        }
        if (isFollowed != false) {
            size += CodedOutputByteBufferNano.computeBoolSize(5, isFollowed);
        }
        if (!coverUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, coverUrl);
        }
        if (!author.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, author);
        }
        if (!summary.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, summary);
        }
        if (!shareUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, shareUrl);
        }
        if (!category.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(10, category);
        }
        if (users != null && users.length > 0) {
            for (int i = 0; i < users.length; i++) {
                TBriefUserInfo element = users[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(11, element);
                }
            }
        }
        if (status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(12, status);
        }
        if (!updateTime.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(13, updateTime);
        }
        if (!description.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(14, description);
        }
        return size;
    }

    /**
     * Tags are the field number times eight plus the wire type. So 8, 24, 32, 40 and 96 are
     * varints for fields 1, 3, 4, 5 and 12. The tags 18, 50, 58, 66, 74, 82, 106 and 114 are
     * strings for fields 2, 6, 7, 8, 9, 10, 13 and 14, and 90 is the repeated users field 11.
     */
    public TGetPGCDetailPageRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    pageId = input.readInt64();
                    break;
                }
                case 18: {
                    title = input.readString();
                    break;
                }
                case 24: {
                    viewCount = input.readInt32();
                    break;
                }
                case 32: {
                    likeCount = input.readInt32();
                    break;
                }
                case 40: {
                    isFollowed = input.readBool();
                    break;
                }
                case 50: {
                    coverUrl = input.readString();
                    break;
                }
                case 58: {
                    author = input.readString();
                    break;
                }
                case 66: {
                    summary = input.readString();
                    break;
                }
                case 74: {
                    shareUrl = input.readString();
                    break;
                }
                case 82: {
                    category = input.readString();
                    break;
                }
                case 90: {
                    // Counts the run of back-to-back tag-90 entries and appends them after the
                    // existing users. Example: 1 existing and 2 incoming give 3 slots. Slot 1 is
                    // read and followed by readTag() to consume the next 90, and slot 2 is read
                    // last.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                            input, 90);
                    int i = users == null ? 0 : users.length;
                    TBriefUserInfo newArray[] = new TBriefUserInfo[i
                            + arrayLength];
                    if (i != 0) {
                        System.arraycopy(users, 0,
                                newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new TBriefUserInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }

                    // No readTag() follows this last entry, so the outer loop's readTag() reads
                    // whatever tag comes after the run.
                    newArray[i] = new TBriefUserInfo();
                    input.readMessage(newArray[i]);
                    users = newArray;
                    break;
                }
                case 96: {
                    status = input.readInt32();
                    break;
                }
                case 106: {
                    updateTime = input.readString();
                    break;
                }
                case 114: {
                    description = input.readString();
                    break;
                }
            }
        }
    }
}
