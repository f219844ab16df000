package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Request to push a topic with many fields. Field numbers 20 and 21 are not used, and tags for 16
 * and above take two bytes on the wire.
 */
public final class TPushPgcTopicReq extends MessageNano {
    public String title;// 话题标题
    public String summary;// 摘要
    public String coverUrl;// 封面图
    public String picUrl;// 图片组
    public String videoUrl;// 视频地址
    public String shareUrl;// 分享地址
    public int sourceType;// 话题源类型
    public long publishTime;// 话题发布时间
    public int status;// 话题状态
    public int priority;// 话题优先级
    public String author;// 原创作者
    public int channelCategory;// 频道分类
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
        // Uses the shared empty array instead of null, so a() and b() do not write anything for
        // tags by default.
        tags = WireFormatNano.f;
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
        n = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output)
            throws CodedOutputByteBufferNano.OutOfSpaceException {
        if (!title.equals("")) {
            output.a(1, title);
        }
        if (!summary.equals("")) {
            output.a(2, summary);
        }
        if (!coverUrl.equals("")) {
            output.a(3, coverUrl);
        }
        if (!picUrl.equals("")) {
            output.a(4, picUrl);
        }
        if (!videoUrl.equals("")) {
            output.a(5, videoUrl);
        }
        if (!shareUrl.equals("")) {
            output.a(6, shareUrl);
        }
        if (sourceType != 0) {
            output.a(7, sourceType);
        }
        if (publishTime != 0L) {
            output.b(8, publishTime);
        }
        if (status != 0) {
            output.a(9, status);
        }
        if (priority != 0) {
            output.a(10, priority);
        }
        if (!author.equals("")) {
            output.a(11, author);
        }
        if (channelCategory != 0) {
            output.a(12, channelCategory);
        }
        // Each non-null tag is written as its own field 13 entry, and null elements are skipped
        // silently.
        if (tags != null && tags.length > 0) {
            for (int i = 0; i < tags.length; i++) {
                String element = tags[i];
                if (element != null) {
                    output.a(13, element);
                }
            }
        }
        if (rank != 0) {
            output.a(14, rank);
        }
        if (!location.equals("")) {
            output.a(15, location);
        }
        if (viewCount != 0) {
            output.a(16, viewCount);
        }
        if (commentCount != 0) {
            output.a(17, commentCount);
        }
        if (visibility != 0) {
            output.a(18, visibility);
        }
        if (!extra.equals("")) {
            output.a(19, extra);
        }
        if (!liveUrl.equals("")) {
            output.a(22, liveUrl);
        }
        if (!thumbnail.equals("")) {
            output.a(23, thumbnail);
        }
        if (!extraInfo.equals("")) {
            output.a(24, extraInfo);
        }
        if (flag != 0) {
            output.a(25, flag);
        }
        if (!appVersion.equals("")){
            output.a(26,appVersion);
        }
        if (!channel.equals("")){
            output.a(27,channel);
        }
        if (!jumpUrl.equals("")){
            output.a(28,jumpUrl);
        }
        super.a(output);
    }

    @Override
    protected int b() {
        int size = super.b();
        if (!title.equals("")) {
            size += CodedOutputByteBufferNano.b(1, title);
        }
        if (!summary.equals("")) {
            size += CodedOutputByteBufferNano.b(2, summary);
        }
        if (!coverUrl.equals("")) {
            size += CodedOutputByteBufferNano.b(3, coverUrl);
        }
        if (!picUrl.equals("")) {
            size += CodedOutputByteBufferNano.b(4, picUrl);
        }
        if (!videoUrl.equals("")) {
            size += CodedOutputByteBufferNano.b(5, videoUrl);
        }
        if (!shareUrl.equals("")) {
            size += CodedOutputByteBufferNano.b(6, shareUrl);
        }
        if (sourceType != 0) {
            size += CodedOutputByteBufferNano.c(7, sourceType);
        }
        if (publishTime != 0L) {
            size += CodedOutputByteBufferNano.d(8, publishTime);
        }
        if (status != 0) {
            size += CodedOutputByteBufferNano.c(9, status);
        }
        if (priority != 0) {
            size += CodedOutputByteBufferNano.c(10, priority);
        }
        if (!author.equals("")) {
            size += CodedOutputByteBufferNano.b(11, author);
        }
        if (channelCategory != 0) {
            size += CodedOutputByteBufferNano.c(12, channelCategory);
        }
        // Field 13 has a one-byte tag, so each written element adds 1 byte of tag plus its
        // length-prefixed string. For example, tags {"ab"} gives 1 + (1 + 2) = 4 bytes.
        if (tags != null && tags.length > 0) {
            int dataCount = 0;
            int dataSize = 0;
            for (int i = 0; i < tags.length; i++) {
                String element = tags[i];
                if (element != null) {
                    dataCount++;
                    dataSize += CodedOutputByteBufferNano.b(element);
                }
            }
            size += dataSize;
            // The multiplier has to match the tag width of field 13. Renumbering the field past 15
            // would need 2 here.
            size += 1 * dataCount;
        }
        if (rank != 0) {
            size += CodedOutputByteBufferNano.c(14, rank);
        }
        if (!location.equals("")) {
            size += CodedOutputByteBufferNano.b(15, location);
        }
        if (viewCount != 0) {
            size += CodedOutputByteBufferNano.c(16, viewCount);
        }
        if (commentCount != 0) {
            size += CodedOutputByteBufferNano.c(17, commentCount);
        }
        if (visibility != 0) {
            size += CodedOutputByteBufferNano.c(18, visibility);
        }
        if (!extra.equals("")) {
            size += CodedOutputByteBufferNano.b(19, extra);
        }
        if (!liveUrl.equals("")) {
            size += CodedOutputByteBufferNano.b(22, liveUrl);
        }
        if (!thumbnail.equals("")) {
            size += CodedOutputByteBufferNano.b(23, thumbnail);
        }
        if (!extraInfo.equals("")) {
            size += CodedOutputByteBufferNano.b(24, extraInfo);
        }
        if (flag != 0) {
            size += CodedOutputByteBufferNano.c(25, flag);
        }
        if (!appVersion.equals("")){
            size += CodedOutputByteBufferNano.b(26,appVersion);
        }
        if (!channel.equals("")){
            size += CodedOutputByteBufferNano.b(27, channel);
        }
        if (!jumpUrl.equals("")){
            size += CodedOutputByteBufferNano.b(28, jumpUrl);
        }

        return size;
    }

    public TPushPgcTopicReq readFrom(
            CodedInputByteBufferNano input) {
        while (true) {
            int t = input.a();
            switch (t) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.a(input, t)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    title = input.h();
                    break;
                }
                case 18: {
                    summary = input.h();
                    break;
                }
                case 26: {
                    coverUrl = input.h();
                    break;
                }
                case 34: {
                    picUrl = input.h();
                    break;
                }
                case 42: {
                    videoUrl = input.h();
                    break;
                }
                case 50: {
                    shareUrl = input.h();
                    break;
                }
                case 56: {
                    sourceType = input.f();
                    break;
                }
                case 64: {
                    publishTime = input.e();
                    break;
                }
                case 72: {
                    status = input.f();
                    break;
                }
                case 80: {
                    priority = input.f();
                    break;
                }
                case 90: {
                    author = input.h();
                    break;
                }
                case 96: {
                    channelCategory = input.f();
                    break;
                }
                // Reads a run of consecutive field 13 entries and appends them to any existing
                // tags. WireFormatNano.b counts the run, then the loop reads each string.
                case 106: {
                    int arrayLength = WireFormatNano.b(input,
                            106);
                    int i = tags == null ? 0 : tags.length;
                    String[] newArray = new String[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(tags, 0, newArray, 0, i);
                    }
                    // Between elements the next tag is read and discarded, because the count
                    // already guaranteed it is 106. The last element is read after the loop so
                    // that no following tag is consumed.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.h();
                        t = input.a();
                    }
                    newArray[i] = input.h();
                    tags = newArray;
                    break;
                }
                case 112: {
                    rank = input.f();
                    break;
                }
                case 122: {
                    location = input.h();
                    break;
                }
                // 128 is field 16 varint, the first field whose tag needs two bytes.
                case 128: {
                    viewCount = input.f();
                    break;
                }
                case 136: {
                    commentCount = input.f();
                    break;
                }
                case 144: {
                    visibility = input.f();
                    break;
                }
                case 154: {
                    extra = input.h();
                    break;
                }
                case 178: {
                    liveUrl = input.h();
                    break;
                }
                case 186: {
                    thumbnail = input.h();
                    break;
                }
                case 194: {
                    extraInfo = input.h();
                    break;
                }
                case 200: {
                    flag = input.f();
                    break;
                }
                case 210:{
                    appVersion = input.h();
                    break;
                }
                case 218:{
                    channel = input.h();
                    break;
                }
                case 226:{
                    jumpUrl = input.h();
                    break;
                }
            }
        }
    }

    @Override
    public MessageNano b(CodedInputByteBufferNano input) {
        return readFrom(input);
    }
}
