/*
 * Protobuf nano header of a server push. type and seqNo are always encoded, while timestamp and
 * flag are encoded only when nonzero. A receiver therefore cannot tell an explicit zero from an
 * absent field, because both decode to 0 after resetFields. writeTo and computeSerializedSize
 * apply the same conditions and must be kept in step.
 */
package com.tencent.mtgp.proto.access_client_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TPkgPushHead extends com.google.protobuf.nano.MessageNano {
    /**
	 * 推送包类型
	 */
    public int type;
    /**
	 * 序列号
	 */
    public int seqNo;
    /**
	 * 服务器推送时间戳
	 */
    public long timestamp;
    /**
	 * 标记位
	 */
    public int flag;
    public TPkgPushHead() {
        this.resetFields();
    }
    public TPkgPushHead resetFields() {
        this.type = 0;
        this.seqNo = 0;
        this.timestamp = 0L;
        this.flag = 0;
        this.cachedSize = -1;
        return this;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // type is encoded as unsigned 32-bit, so a negative Java int is sent as its unsigned bit
        // pattern and takes five varint bytes.
        output.writeUInt32(1, this.type);
        // seqNo is int32, so a negative value is sign-extended; for example, -1 costs the one-byte
        // tag 16 plus ten varint bytes.
        output.writeInt32(2, this.seqNo);
        if(this.timestamp != 0L){
        	output.writeInt64(3, this.timestamp);
        }
        if(this.flag != 0){
        	output.writeInt32(4, this.flag);
        }
        super.writeTo(output);
    }
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano
                .computeUInt32Size(1, this.type);
        size += CodedOutputByteBufferNano
                .computeInt32Size(2, this.seqNo);
        // Uses the same zero test as writeTo. For example, type 1 and seqNo 1 with timestamp and
        // flag both 0 give 2 + 2 = 4 bytes.
        if (this.timestamp != 0L) {
            size += CodedOutputByteBufferNano
                    .computeInt64Size(3, this.timestamp);
        }
        if (this.flag != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(4, this.flag);
        }
        return size;
    }
    @Override
    public TPkgPushHead mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input,
                            tag)) {
                        return this;
                    }
                    break;
                }                
                // Tags are field << 3 | wire type. All four fields are varints (wire type 0), so
                // tags 8, 16, 24 and 32 are fields 1 to 4.
                case 8: {
                    this.type = input.readUInt32();
                    break;
                }
                case 16: {
                    this.seqNo = input.readInt32();
                    break;
                }
                case 24: {
                    this.timestamp = input.readInt64();
                    break;
                }
                case 32: {
                    this.flag = input.readInt32();
                    break;
                }
            }
        }
    }
}
