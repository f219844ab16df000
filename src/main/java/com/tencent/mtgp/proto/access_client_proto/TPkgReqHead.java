/*
 * Protobuf nano header of a client request with 27 fields: version, session, sequence number,
 * command id, user id, timestamps, signature data, platform and channel, extension byte fields,
 * and build, device and network details. Fields 2 to 10 and 13 are always encoded. The rest are
 * encoded only when nonzero or non-empty, so after decoding an empty value cannot be told apart
 * from an absent one. writeTo and computeSerializedSize test the same condition for each field and
 * must be changed together. mergeFrom accepts the fields in any order and skips unknown tags.
 */
package com.tencent.mtgp.proto.access_client_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class TPkgReqHead extends com.google.protobuf.nano.MessageNano {
    /**
	 * 客户端协议版本号
	 */
    public int version;
    /**
	 * 客户端协议的session标志
	 */
    public byte[] sessionId;
    /**
	 * 客户端请求序列号
	 */
    public int seqNo;
    /**
     * Field 4, length-delimited; it is always written, so an empty array still costs two bytes.
     */
    public byte[] payload;
    /**
	 * 客户端请求命令ID
	 */
    public int cmdId;
    /**
     * Field 6; like payload, it is written even when empty.
     */
    public byte[] extra;
    /**
	 * 用户id
	 */
    public long uin;
    /**
	 * 客户端发出请求的时间戳
	 */
    public long timestamp;
    /**
	 * 对包头的签名
	 */
    public byte[] signature;
    /**
	 * 签名用的随机数
	 */
    public byte[] nonce;
    /**
	 * 扩展字段
	 */
    public byte[] ext1;
    /**
	 * 扩展字段
	 */
    public byte[] ext2;
    /**
	 * 客户端时间
	 */
    public long clientTime;
    /**
	 * 客户端平台
	 */
    public int platform;
    /**
	 * 渠道号
	 */
    public int channel;
    /**
	 * 标记位
	 */
    public int flags;
    /**
	 * 扩展字段
	 */
    public byte[] ext3;
    /**
	 * 扩展字段
	 */
    public byte[] ext4;
    /**
	 * 扩展字段
	 */
    public byte[] ext5;
    /** 版本名 */
    public byte[] versionName;
    /** 版本标签 */
    public String versionTag;
    /** 唯一版本号 */
    public byte[] uniqueVersionId;
    /** 补丁版本号 */
    public String patchVersionId;
    /** 渠道号 */
    public byte[] channelId;
    /** 设备id */
    public byte[] deviceId;
    /** 设备信息 */
    public byte[] deviceInfo;
    /** 网络信息 */
    public byte[] networkInfo;
    public TPkgReqHead() {
        this.resetFields();
    }
    /**
     * Byte fields default to the shared empty array and strings to "", never null. versionName and
     * the later byte fields have their length read in writeTo, and the strings have equals called
     * on them, so none of these fields may be null when encoding.
     */
    public TPkgReqHead resetFields() {
        this.version = 0;
        this.sessionId = WireFormatNano.EMPTY_BYTES;
        this.seqNo = 0;
        this.payload = WireFormatNano.EMPTY_BYTES;
        this.cmdId = 0;
        this.extra = WireFormatNano.EMPTY_BYTES;
        this.uin = 0;
        this.timestamp = 0;
        this.signature = WireFormatNano.EMPTY_BYTES;
        this.nonce = WireFormatNano.EMPTY_BYTES;
        this.ext1 = WireFormatNano.EMPTY_BYTES;
        this.ext2 = WireFormatNano.EMPTY_BYTES;
        this.clientTime = 0;
        this.platform = 0;
        this.channel = 0;
        this.flags = 0;
        this.ext3 = WireFormatNano.EMPTY_BYTES;
        this.ext4 = WireFormatNano.EMPTY_BYTES;
        this.ext5 = WireFormatNano.EMPTY_BYTES;
        this.versionName = WireFormatNano.EMPTY_BYTES;
        this.versionTag = "";
        this.uniqueVersionId = WireFormatNano.EMPTY_BYTES;
        this.patchVersionId = "";
        this.channelId = WireFormatNano.EMPTY_BYTES;
        this.deviceId = WireFormatNano.EMPTY_BYTES;
        this.deviceInfo = WireFormatNano.EMPTY_BYTES;
        this.networkInfo = WireFormatNano.EMPTY_BYTES;
        // -1 marks the cached size as stale so it is recomputed on the next query.
        this.cachedSize = -1;
        return this;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // version is the only field among 1 to 10 that is left out when zero.
        if(this.version != 0){
        	output.writeInt32(1, this.version);
        }
        output.writeBytes(2, this.sessionId);
        output.writeInt32(3, this.seqNo);
        output.writeBytes(4, this.payload);
        output.writeInt32(5, this.cmdId);
        output.writeBytes(6, this.extra);
        // uin and timestamp are int64 varints. For example, a uin of 300 costs tag 56 plus two
        // varint bytes, three in all, while any negative value takes ten varint bytes.
        output.writeInt64(7, this.uin);
        output.writeInt64(8, this.timestamp);
        output.writeBytes(9, this.signature);
        output.writeBytes(10, this.nonce);
        // Arrays.equals compares contents, so any zero-length array counts as empty here, not only
        // the shared EMPTY_BYTES instance.
        if(!Arrays.equals(this.ext1, WireFormatNano.EMPTY_BYTES)){
        	output.writeBytes(11, this.ext1);
        }
        if(!Arrays.equals(this.ext2, WireFormatNano.EMPTY_BYTES)){
        	output.writeBytes(12, this.ext2);
        }
        output.writeInt64(13, this.clientTime);
        if(this.platform != 0){
        	// platform is written as unsigned 32-bit, matching readUInt32 for tag 112.
        	output.writeUInt32(14, this.platform);
        }
        if(this.channel != 0){
        	output.writeInt32(15, this.channel);
        }
        if(this.flags != 0){
        	output.writeInt32(16, this.flags);
        }
        if(!Arrays.equals(this.ext3, WireFormatNano.EMPTY_BYTES)){
        	output.writeBytes(17, this.ext3);
        }
        if(!Arrays.equals(this.ext4, WireFormatNano.EMPTY_BYTES)){
        	output.writeBytes(18, this.ext4);
        }
        if(!Arrays.equals(this.ext5, WireFormatNano.EMPTY_BYTES)){
        	output.writeBytes(19, this.ext5);
        }
        // Fields 20 to 27 test for emptiness with length or equals(""); for byte arrays this has
        // the same effect as the Arrays.equals check above.
        if (this.versionName.length != 0) {
            output.writeBytes(20, this.versionName);
        }
        if (!this.versionTag.equals("")) {
            output.writeString(21, this.versionTag);
        }
        if (this.uniqueVersionId.length != 0) {
            output.writeBytes(22, this.uniqueVersionId);
        }
        if (!this.patchVersionId.equals("")) {
            output.writeString(23, this.patchVersionId);
        }
        if (this.channelId.length != 0) {
            output.writeBytes(24, this.channelId);
        }
        if (this.deviceId.length != 0) {
            output.writeBytes(25, this.deviceId);
        }
        if (this.deviceInfo.length != 0) {
            output.writeBytes(26, this.deviceInfo);
        }
        if (this.networkInfo.length != 0) {
            output.writeBytes(27, this.networkInfo);
        }
        super.writeTo(output);
    }
    @Override
    protected int computeSerializedSize() {
        // For a freshly reset header, the always-present fields 2 to 10 cost 2 bytes each (a
        // one-byte tag plus a zero length or zero varint) and field 13 costs 2 more, 20 bytes in
        // all.
        int size = super.computeSerializedSize();
        if (this.version != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.version);
        }
        size += CodedOutputByteBufferNano
                .computeBytesSize(2, this.sessionId);
        size += CodedOutputByteBufferNano
                .computeInt32Size(3, this.seqNo);
        size += CodedOutputByteBufferNano
                .computeBytesSize(4, this.payload);
        size += CodedOutputByteBufferNano
                .computeInt32Size(5, this.cmdId);
        size += CodedOutputByteBufferNano
                .computeBytesSize(6, this.extra);
        size += CodedOutputByteBufferNano
                .computeInt64Size(7, this.uin);
        size += CodedOutputByteBufferNano
                .computeInt64Size(8, this.timestamp);
        size += CodedOutputByteBufferNano
                .computeBytesSize(9, this.signature);
        size += CodedOutputByteBufferNano
                .computeBytesSize(10, this.nonce);
        if (!Arrays.equals(this.ext1, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano
                    .computeBytesSize(11, this.ext1);
        }
        if (!Arrays.equals(this.ext2, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano
                    .computeBytesSize(12, this.ext2);
        }
        size += CodedOutputByteBufferNano
                .computeInt64Size(13, this.clientTime);
        if (this.platform != 0) {
            size += CodedOutputByteBufferNano
                    .computeUInt32Size(14, this.platform);
        }
        if (this.channel != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(15, this.channel);
        }
        if (this.flags != 0) {
            // From field 16 on, the tag value reaches 128 and takes two bytes; for example, flags
            // 1 costs 2 + 1 = 3 bytes.
            size += CodedOutputByteBufferNano
                    .computeInt32Size(16, this.flags);
        }
        if (!Arrays.equals(this.ext3, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano
                    .computeBytesSize(17, this.ext3);
        }
        if (!Arrays.equals(this.ext4, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano
                    .computeBytesSize(18, this.ext4);
        }
        if (!Arrays.equals(this.ext5, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano
                    .computeBytesSize(19, this.ext5);
        }
        if (this.versionName.length != 0) {
            size += CodedOutputByteBufferNano.computeBytesSize(20, this.versionName);
        }
        if (!this.versionTag.equals("")) {
            // computeStringSize counts UTF-8 bytes, so a versionTag with non-ASCII characters
            // takes more bytes than its length().
            size += CodedOutputByteBufferNano.computeStringSize(21, this.versionTag);
        }
        if (this.uniqueVersionId.length != 0) {
            size += CodedOutputByteBufferNano.computeBytesSize(22, this.uniqueVersionId);
        }
        if (!this.patchVersionId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(23, this.patchVersionId);
        }
        if (this.channelId.length != 0) {
            size += CodedOutputByteBufferNano.computeBytesSize(24, this.channelId);
        }
        if (this.deviceId.length != 0) {
            size += CodedOutputByteBufferNano.computeBytesSize(25, this.deviceId);
        }
        if (this.deviceInfo.length != 0) {
            size += CodedOutputByteBufferNano.computeBytesSize(26, this.deviceInfo);
        }
        if (this.networkInfo.length != 0) {
            size += CodedOutputByteBufferNano.computeBytesSize(27, this.networkInfo);
        }
        return size;
    }
    @Override
    public TPkgReqHead mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        // Case labels may appear in any order in a Java switch, so the placement of default before
        // later cases does not change which case a tag reaches.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // 162 is field 20 with wire type 2 (20 << 3 | 2); the cases up to 218 cover fields
                // 20 to 27, all length-delimited.
                case 162: {
                    this.versionName = input.readBytes();
                    break;
                }
                case 170: {
                    this.versionTag = input.readString();
                    break;
                }
                case 178: {
                    this.uniqueVersionId = input.readBytes();
                    break;
                }
                case 186: {
                    this.patchVersionId = input.readString();
                    break;
                }
                case 194: {
                    this.channelId = input.readBytes();
                    break;
                }
                case 202: {
                    this.deviceId = input.readBytes();
                    break;
                }
                case 210: {
                    this.deviceInfo = input.readBytes();
                    break;
                }
                case 218: {
                    this.networkInfo = input.readBytes();
                    break;
                }
                // readTag yields 0 once the input is exhausted, ending the parse with the fields
                // read so far.
                case 0:
                    return this;
                default: {
                    // Unknown fields are skipped and not kept; a false result stops parsing early.
                    if (!WireFormatNano.parseUnknownField(input,
                            tag)) {
                        return this;
                    }
                    break;
                }                
                case 8: {
                    this.version = input.readInt32();
                    break;
                }
                case 18: {
                    this.sessionId = input.readBytes();
                    break;
                }
                case 24: {
                    this.seqNo = input.readInt32();
                    break;
                }
                case 34: {
                    this.payload = input.readBytes();
                    break;
                }
                case 40: {
                    this.cmdId = input.readInt32();
                    break;
                }
                case 50: {
                    this.extra = input.readBytes();
                    break;
                }
                case 56: {
                    this.uin = input.readInt64();
                    break;
                }
                case 64: {
                    this.timestamp = input.readInt64();
                    break;
                }
                case 74: {
                    this.signature = input.readBytes();
                    break;
                }
                case 82: {
                    this.nonce = input.readBytes();
                    break;
                }
                case 90: {
                    this.ext1 = input.readBytes();
                    break;
                }
                case 98: {
                    this.ext2 = input.readBytes();
                    break;
                }
                // Tags 104, 112, 120 and 128 are fields 13 to 16 with wire type 0 (varint).
                case 104: {
                    this.clientTime = input.readInt64();
                    break;
                }
                // Pairs with writeUInt32 above; a value above 2^31 - 1 appears negative in the int
                // field.
                case 112: {
                    this.platform = input.readUInt32();
                    break;
                }
                case 120: {
                    this.channel = input.readInt32();
                    break;
                }
                case 128: {
                    this.flags = input.readInt32();
                    break;
                }
                // 138, 146 and 154 are fields 17 to 19, length-delimited; a repeated field
                // replaces the earlier bytes.
                case 138: {
                    this.ext3 = input.readBytes();
                    break;
                }
                case 146: {
                    this.ext4 = input.readBytes();
                    break;
                }
                case 154: {
                    this.ext5 = input.readBytes();
                    break;
                }
            }
        }
    }
}
