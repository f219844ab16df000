/*
 * Holds the header data for a game page as a protobuf-nano message. It has a publish time, text,
 * two picture messages, a nested TGameDownLoadInfo, a float rating and a priority. clear(), run by
 * the constructor, sets each field to the default that writeTo() omits. computeSerializedSize()
 * must apply the same tests to agree with writeTo(). mergeFrom() overwrites scalars and merges
 * into any nested message already present.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGameHeadInfo extends MessageNano {
    public long publishTime;
    public String title;
    /**
     * coverPic (field 3) and bannerPic (field 4) share a type but are separate objects on the wire
     * and in memory.
     */
    public TGamePicInfo coverPic;
    public TGamePicInfo bannerPic;
    public String subtitle;
    public TGameDownLoadInfo downloadInfo;
    public float rating;
    public int priority;

    public TGameHeadInfo() {
        this.clear();
    }

    public TGameHeadInfo clear() {
        this.publishTime = 0L;
        this.title = "";
        this.coverPic = null;
        this.bannerPic = null;
        this.subtitle = "";
        this.downloadInfo = null;
        // The rating is compared by bit pattern in writeTo(), so only this exact +0.0F value
        // counts as unset.
        this.rating = 0.0F;
        this.priority = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.publishTime != 0L) {
            output.writeInt64(1, this.publishTime);
        }

        if (!this.title.equals("")) {
            output.writeString(2, this.title);
        }

        if (this.coverPic != null) {
            output.writeMessage(3, this.coverPic);
        }

        if (this.bannerPic != null) {
            output.writeMessage(4, this.bannerPic);
        }

        if (!this.subtitle.equals("")) {
            output.writeString(5, this.subtitle);
        }

        if (this.downloadInfo != null) {
            output.writeMessage(6, this.downloadInfo);
        }

        // Compares raw bits rather than using ==, so -0.0F is written because its bits differ from
        // those of 0.0F. NaN is written too, since its bit pattern is non-zero.
        if (Float.floatToIntBits(this.rating) != Float.floatToIntBits(0.0F)) {
            output.writeFloat(7, this.rating);
        }

        if (this.priority != 0) {
            output.writeInt32(8, this.priority);
        }

        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.publishTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.publishTime);
        }

        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
        }

        if (this.coverPic != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.coverPic);
        }

        if (this.bannerPic != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, this.bannerPic);
        }

        if (!this.subtitle.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.subtitle);
        }

        if (this.downloadInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, this.downloadInfo);
        }

        if (Float.floatToIntBits(this.rating) != Float.floatToIntBits(0.0F)) {
            // Must use the same bit test as writeTo(), so the computed size agrees with what writeTo() writes,
            // including for -0.0F.
            size += CodedOutputByteBufferNano.computeFloatSize(7, this.rating);
        }

        if (this.priority != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, this.priority);
        }

        return size;
    }

    /**
     * Parses until readTag() returns 0. Each nested picture or download message is created on
     * first sight and merged into on any later occurrence, while scalar fields keep their last
     * value.
     */
    public TGameHeadInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.publishTime = input.readInt64();
                    break;
                case 18:
                    this.title = input.readString();
                    break;
                case 26:
                    if (this.coverPic == null) {
                        this.coverPic = new TGamePicInfo();
                    }

                    input.readMessage(this.coverPic);
                    break;
                case 34:
                    if (this.bannerPic == null) {
                        this.bannerPic = new TGamePicInfo();
                    }

                    input.readMessage(this.bannerPic);
                    break;
                case 42:
                    this.subtitle = input.readString();
                    break;
                case 50:
                    if (this.downloadInfo == null) {
                        this.downloadInfo = new TGameDownLoadInfo();
                    }

                    input.readMessage(this.downloadInfo);
                    break;
                // Tag 61 is field 7 with wire type 5 (7 << 3 | 5), a fixed 32-bit float read
                // through readFloat().
                case 61:
                    this.rating = input.readFloat();
                    break;
                case 64:
                    this.priority = input.readInt32();
                    break;
                // Tags not handled above are skipped, and parsing stops when parseUnknownField()
                // returns false.
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
