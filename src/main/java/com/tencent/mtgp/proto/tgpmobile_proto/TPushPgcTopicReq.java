/*
 * Request made of 26 topic attributes: strings, ints, a long publish time and a repeated tags
 * field, encoded as protobuf nano fields 1 to 19 and 22 to 28. The constructor calls clear(),
 * which sets each string to "", each number to 0 and tags to the shared empty string array.
 * writeTo() and computeSerializedSize() check each field with the same guard, so the size matches
 * the bytes written. mergeFrom() maps each tag back to its field and appends runs of tag entries
 * to tags.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TPushPgcTopicReq extends MessageNano {
    public String title;// 话题标题
    public String summary;// 摘要
    public String coverUrl;// 封面图
    public String picUrl;// 图片组
    public String videoUrl;// 视频地址
    public String shareUrl;// 分享地址
    public int sourceType;// 话题源类型
    /**
     * Written with writeInt64, so the full long range round-trips; a value of 0L is not sent.
     */
    public long publishTime;// 话题发布时间
    public int status;// 话题状态
    public int priority;// 话题优先级
    public String author;// 原创作者
    public int channelCategory;// 频道分类
    /**
     * Each non-null element is sent as a separate field 13 entry in array order; null elements are
     * skipped, so they are lost in a round trip.
     */
    public String[] tags;// 话题标签
    public int rank;// 话题等级
    public String location;// 地点
    public int viewCount;// 浏览数量
    public int commentCount;// 评论数量
    public int visibility;// 话题可见性
    public String extra;// 扩展字段
    public String liveUrl;// 直播地址
    public String thumbnail;// 预览图
    public String extraInfo;// 扩展字段
    public int flag;// 话题标志
    public String appVersion;//app版本
    public String channel;//渠道
    public String jumpUrl;//跳转地址

    public TPushPgcTopicReq() {
        clear();
    }

    public TPushPgcTopicReq clear() {
        title = "";
        summary = "";
        coverUrl = "";
        picUrl = "";
        videoUrl = "";
        shareUrl = "";
        sourceType = 0;
        publishTime = 0L;
        status = 0;
        priority = 0;
        author = "";
        channelCategory = 0;
        // Uses the shared empty array instead of null, so writeTo() and computeSerializedSize() do not write anything for
        // tags by default.
        tags = WireFormatNano.EMPTY_STRING_ARRAY;
        rank = 0;
        location = "";
        viewCount = 0;
        commentCount = 0;
        visibility = 0;
        extra = "";
        liveUrl = "";
        thumbnail = "";
        extraInfo = "";
        flag = 0;
        appVersion = "";
        channel = "";
        jumpUrl = "";
        // Resets the cached size so that the next size query recomputes it from the cleared
        // fields.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (!title.equals("")) {
            output.writeString(1, title);
        }
        if (!summary.equals("")) {
            output.writeString(2, summary);
        }
        if (!coverUrl.equals("")) {
            output.writeString(3, coverUrl);
        }
        if (!picUrl.equals("")) {
            output.writeString(4, picUrl);
        }
        if (!videoUrl.equals("")) {
            output.writeString(5, videoUrl);
        }
        if (!shareUrl.equals("")) {
            output.writeString(6, shareUrl);
        }
        if (sourceType != 0) {
            output.writeInt32(7, sourceType);
        }
        if (publishTime != 0L) {
            output.writeInt64(8, publishTime);
        }
        if (status != 0) {
            output.writeInt32(9, status);
        }
        if (priority != 0) {
            output.writeInt32(10, priority);
        }
        if (!author.equals("")) {
            output.writeString(11, author);
        }
        if (channelCategory != 0) {
            output.writeInt32(12, channelCategory);
        }
        // Writes one field 13 entry per non-null element instead of a packed list;
        // computeSerializedSize() counts exactly the same elements.
        if (tags != null && tags.length > 0) {
            for (int i = 0; i < tags.length; i++) {
                String element = tags[i];
                if (element != null) {
                    output.writeString(13, element);
                }
            }
        }
        if (rank != 0) {
            output.writeInt32(14, rank);
        }
        if (!location.equals("")) {
            output.writeString(15, location);
        }
        // From field 16 on, the tag is at least 128 (16 << 3 = 128), so its varint takes two
        // bytes; computeInt32Size() and computeStringSize() include that extra byte.
        if (viewCount != 0) {
            output.writeInt32(16, viewCount);
        }
        if (commentCount != 0) {
            output.writeInt32(17, commentCount);
        }
        if (visibility != 0) {
            output.writeInt32(18, visibility);
        }
        if (!extra.equals("")) {
            output.writeString(19, extra);
        }
        // Numbering jumps from 19 to 22: this class neither writes nor reads fields 20 and 21, so
        // if they appear on the wire mergeFrom() passes them to parseUnknownField().
        if (!liveUrl.equals("")) {
            output.writeString(22, liveUrl);
        }
        if (!thumbnail.equals("")) {
            output.writeString(23, thumbnail);
        }
        if (!extraInfo.equals("")) {
            output.writeString(24, extraInfo);
        }
        if (flag != 0) {
            output.writeInt32(25, flag);
        }
        if (!appVersion.equals("")){
            output.writeString(26,appVersion);
        }
        if (!channel.equals("")){
            output.writeString(27,channel);
        }
        if (!jumpUrl.equals("")){
            output.writeString(28,jumpUrl);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, title);
        }
        if (!summary.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, summary);
        }
        if (!coverUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, coverUrl);
        }
        if (!picUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, picUrl);
        }
        if (!videoUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, videoUrl);
        }
        if (!shareUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, shareUrl);
        }
        if (sourceType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, sourceType);
        }
        if (publishTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(8, publishTime);
        }
        if (status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, status);
        }
        if (priority != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, priority);
        }
        if (!author.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(11, author);
        }
        if (channelCategory != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(12, channelCategory);
        }
        if (tags != null && tags.length > 0) {
            // Tag 106 (13 << 3 | 2) fits in one varint byte, so each non-null element costs 1 tag
            // byte plus its length-prefixed body. Example: {"ab", null, "c"} gives dataCount 2 and
            // dataSize (1+2)+(1+1)=5, a total of 7 bytes.
            int dataCount = 0;
            int dataSize = 0;
            for (int i = 0; i < tags.length; i++) {
                String element = tags[i];
                if (element != null) {
                    dataCount++;
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                }
            }
            size += dataSize;
            // The factor 1 is the tag size, which holds only while the field number is 15 or
            // below; a field number of 16 or more would need 2 bytes per tag.
            size += 1 * dataCount;
        }
        if (rank != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(14, rank);
        }
        if (!location.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(15, location);
        }
        if (viewCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(16, viewCount);
        }
        if (commentCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(17, commentCount);
        }
        if (visibility != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(18, visibility);
        }
        if (!extra.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(19, extra);
        }
        if (!liveUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(22, liveUrl);
        }
        if (!thumbnail.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(23, thumbnail);
        }
        if (!extraInfo.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(24, extraInfo);
        }
        if (flag != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(25, flag);
        }
        if (!appVersion.equals("")){
            size += CodedOutputByteBufferNano.computeStringSize(26,appVersion);
        }
        if (!channel.equals("")){
            size += CodedOutputByteBufferNano.computeStringSize(27, channel);
        }
        if (!jumpUrl.equals("")){
            size += CodedOutputByteBufferNano.computeStringSize(28, jumpUrl);
        }

        return size;
    }

    /**
     * Reads until readTag() returns 0. Each case value is field << 3 | wire type: 80 is field 10
     * as a varint, and 226 is 28 << 3 | 2 for jumpUrl.
     */
    public TPushPgcTopicReq mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int t = input.readTag();
            switch (t) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, t)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    title = input.readString();
                    break;
                }
                case 18: {
                    summary = input.readString();
                    break;
                }
                case 26: {
                    coverUrl = input.readString();
                    break;
                }
                case 34: {
                    picUrl = input.readString();
                    break;
                }
                case 42: {
                    videoUrl = input.readString();
                    break;
                }
                case 50: {
                    shareUrl = input.readString();
                    break;
                }
                case 56: {
                    sourceType = input.readInt32();
                    break;
                }
                case 64: {
                    publishTime = input.readInt64();
                    break;
                }
                case 72: {
                    status = input.readInt32();
                    break;
                }
                case 80: {
                    priority = input.readInt32();
                    break;
                }
                case 90: {
                    author = input.readString();
                    break;
                }
                case 96: {
                    channelCategory = input.readInt32();
                    break;
                }
                // Reads a run of consecutive field 13 entries and appends them to any existing
                // tags. WireFormatNano.getRepeatedFieldArrayLength counts the run, then the loop reads each string.
                case 106: {
                    // The count includes the entry whose tag was just read, so arrayLength is at
                    // least 1, and the input is left at the start of that entry's string.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input,
                            106);
                    // Existing elements are kept in front because i starts at the current length.
                    // Example: tags already holds 2 entries and a run of 3 follows; newArray has 5
                    // slots, the loop fills slots 2 and 3, and the line after the loop fills slot
                    // 4.
                    int i = tags == null ? 0 : tags.length;
                    String[] newArray = new String[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(tags, 0, newArray, 0, i);
                    }
                    // Inside the run, each readTag() consumes the next tag 106 before the
                    // following string. The last element is read after the loop without reading a
                    // tag, so the outer loop's readTag() gets whatever follows the run.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readString();
                        t = input.readTag();
                    }
                    newArray[i] = input.readString();
                    tags = newArray;
                    break;
                }
                case 112: {
                    rank = input.readInt32();
                    break;
                }
                case 122: {
                    location = input.readString();
                    break;
                }
                // 128 = 16 << 3 | 0 is the first tag here whose varint takes two bytes; the
                // readTag() value is the same int whatever its encoded length.
                case 128: {
                    viewCount = input.readInt32();
                    break;
                }
                case 136: {
                    commentCount = input.readInt32();
                    break;
                }
                case 144: {
                    visibility = input.readInt32();
                    break;
                }
                case 154: {
                    extra = input.readString();
                    break;
                }
                case 178: {
                    liveUrl = input.readString();
                    break;
                }
                case 186: {
                    thumbnail = input.readString();
                    break;
                }
                case 194: {
                    extraInfo = input.readString();
                    break;
                }
                case 200: {
                    flag = input.readInt32();
                    break;
                }
                case 210:{
                    appVersion = input.readString();
                    break;
                }
                case 218:{
                    channel = input.readString();
                    break;
                }
                case 226:{
                    jumpUrl = input.readString();
                    break;
                }
            }
        }
    }
}
