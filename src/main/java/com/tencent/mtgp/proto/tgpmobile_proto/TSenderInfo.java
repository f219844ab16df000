/*
 * Carries a sender's profile data in eleven fields and converts it to and from the protobuf wire
 * format with the nano runtime. The constructor calls clear(), which sets every string to "" and
 * every number to 0. writeTo and computeSerializedSize call equals on the strings, so none may be
 * set to null before serializing. Both methods leave out fields at their default, and the two must
 * stay in step field for field. mergeFrom overwrites each field as its tag arrives, so a repeated
 * tag keeps the last value.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * 发送者信息
 */
public final class TSenderInfo extends MessageNano {

    /**
     * 发送者uin
     */
    public long senderUin;

    /**
     * 发送者昵称
     */
    public String senderNick;

    /**
     * 发送者头像地址
     */
    public String senderFaceUrl;

    /**
     * 头像
     */
    public String senderAvatar;

    /**
     * 发送者类型
     */
    public int senderType;

    /**
     * 发送者备注名
     */
    public String senderRemark;
    /**
     * Field 7, read under tag 58; written only when non-empty.
     */
    public String authTitle;
    /**
     * Field 8, read as a varint under tag 64; the default 0 is not written.
     */
    public int authType;
    /**
     * Field 9, a separate wire field from senderFaceUrl in field 3; the two are read and written
     * independently.
     */
    public String faceUrl;
    /**
     * Field 10, read and written independently of senderNick in field 2.
     */
    public String nickName;
    /**
     * Field 11, read under tag 88; a negative value takes 10 bytes as an int64 varint.
     */
    public long uid;

    public TSenderInfo() {
        clear();
    }

    /**
     * Also sets cachedSize to -1 so a size computed before the reset is not reused.
     */
    public TSenderInfo clear() {
        senderUin = 0L;
        senderNick = "";
        senderFaceUrl = "";
        senderAvatar = "";
        senderType = 0;
        senderRemark = "";
        this.authTitle = "";
        this.authType = 0;
        this.faceUrl = "";
        this.nickName = "";
        this.uid = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields are written in field-number order, 1 to 11, and each is skipped when it holds its
        // default.
        if (this.senderUin != 0L) {
            output.writeInt64(1, this.senderUin);
        }
        if (!this.senderNick.equals("")) {
            output.writeString(2, this.senderNick);
        }
        if (!this.senderFaceUrl.equals("")) {
            output.writeString(3, this.senderFaceUrl);
        }
        if (!this.senderAvatar.equals("")) {
            output.writeString(4, this.senderAvatar);
        }
        if (this.senderType != 0) {
            output.writeInt32(5, this.senderType);
        }
        if (!this.senderRemark.equals("")) {
            output.writeString(6, this.senderRemark);
        }
        if (!this.authTitle.equals("")) {
            output.writeString(7, this.authTitle);
        }
        if (this.authType != 0) {
            output.writeInt32(8, this.authType);
        }
        if (!this.faceUrl.equals("")) {
            output.writeString(9, this.faceUrl);
        }
        if (!this.nickName.equals("")) {
            output.writeString(10, this.nickName);
        }
        if (this.uid != 0L) {
            output.writeInt64(11, this.uid);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Mirrors writeTo condition by condition; a field added to one method but not the other
        // gives a size that does not match the bytes written.
        int protoSize = super.computeSerializedSize();
        if (this.senderUin != 0L) {
            protoSize += CodedOutputByteBufferNano.computeInt64Size(1, this.senderUin);
        }
        if (!this.senderNick.equals("")) {
            protoSize += CodedOutputByteBufferNano.computeStringSize(2, this.senderNick);
        }
        if (!this.senderFaceUrl.equals("")) {
            protoSize += CodedOutputByteBufferNano.computeStringSize(3, this.senderFaceUrl);
        }
        if (!this.senderAvatar.equals("")) {
            protoSize += CodedOutputByteBufferNano.computeStringSize(4, this.senderAvatar);
        }
        if (this.senderType != 0) {
            protoSize += CodedOutputByteBufferNano.computeInt32Size(5, this.senderType);
        }
        if (!this.senderRemark.equals("")) {
            protoSize += CodedOutputByteBufferNano.computeStringSize(6, this.senderRemark);
        }
        if (!this.authTitle.equals("")) {
            protoSize += CodedOutputByteBufferNano.computeStringSize(7, this.authTitle);
        }
        if (this.authType != 0) {
            protoSize += CodedOutputByteBufferNano.computeInt32Size(8, this.authType);
        }
        if (!this.faceUrl.equals("")) {
            protoSize += CodedOutputByteBufferNano.computeStringSize(9, this.faceUrl);
        }
        if (!this.nickName.equals("")) {
            protoSize += CodedOutputByteBufferNano.computeStringSize(10, this.nickName);
        }
        if (this.uid != 0L) {
            protoSize += CodedOutputByteBufferNano.computeInt64Size(11, this.uid);
        }
        return protoSize;
    }

    public TSenderInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A zero tag marks the end of input.
            int tag = input.readTag();
            switch (tag) {
                // The order of cases in the switch does not affect parsing, because each tag is
                // matched on its own. Tag 58 is field 7 with the length-delimited wire type (7 <<
                // 3 | 2).
                case 58: {
                    this.authTitle = input.readString();
                    break;
                }
                case 64: {
                    this.authType = input.readInt32();
                    break;
                }
                case 74: {
                    this.faceUrl = input.readString();
                    break;
                }
                case 82: {
                    this.nickName = input.readString();
                    break;
                }
                case 88: {
                    this.uid = input.readInt64();
                    break;
                }
                case 0:
                    return this;
                case 8:
                    this.senderUin = input.readInt64();
                    break;
                case 18:
                    this.senderNick = input.readString();
                    break;
                case 26:
                    this.senderFaceUrl = input.readString();
                    break;
                case 34:
                    this.senderAvatar = input.readString();
                    break;
                case 40:
                    this.senderType = input.readInt32();
                    break;
                case 50:
                    this.senderRemark = input.readString();
                    break;
                default:
                    // Unknown tags are skipped according to their wire type; an end-group tag ends
                    // parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    } else {
                        break;
                    }
            }
        }
    }

}
