/*
 * Protobuf nano message whose only content is the unread message count, carried as a varint in
 * field 1.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

//@Role:获取未读消息数量
public final class TGetMsgNumInfoRsp extends MessageNano {
    public int unreadCount;

    public TGetMsgNumInfoRsp() {
        clear();
    }

    public TGetMsgNumInfoRsp clear() {
        unreadCount = 0;
        // -1 marks the cached serialized size as not yet computed.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // 0 is the default and is not written; a missing field also reads back as 0, so zero and
        // absent look the same.
        if (this.unreadCount != 0) {
            output.writeInt32(1, this.unreadCount);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.unreadCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.unreadCount);
        }
        return size;
    }

    @Override
    public TGetMsgNumInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint: (1 << 3) | 0. A repeated occurrence overwrites the
                // earlier value.
                case 8: {
                    this.unreadCount = input.readInt32();
                    break;
                }
                default: {
                    // Unknown fields are skipped; false signals an end-group tag and stops the
                    // merge.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
