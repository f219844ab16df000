/*
 * Protobuf nano message for the reply that lists messages of one type: repeated TMsgInfo entries
 * in field 1 and an end-of-list flag in field 2. clear sets the defaults; writeTo and
 * computeSerializedSize skip the same null entries and default flag, so the computed size matches
 * the written bytes. mergeFrom reads tags until the input ends and appends entries to any already
 * present.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

//@Role:按类型获取消息
public final class TGetMsgByTypeRsp extends MessageNano {
    public TMsgInfo[] msgInfos;
    public boolean isEnd; // true: 已是最后一页

    public TGetMsgByTypeRsp() {
        clear();
    }

    public TGetMsgByTypeRsp clear() {
        msgInfos = TMsgInfo.getEmptyArray();
        isEnd = false;
        // -1 marks the cached serialized size as not yet computed.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Null entries are skipped, so they disappear on a round trip; an empty array writes
        // nothing at all.
        if (this.msgInfos != null && this.msgInfos.length > 0) {
            for (int i = 0; i < this.msgInfos.length; i++) {
                TMsgInfo element = this.msgInfos[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        // False is the default and is not written, so a reader cannot tell false from absent.
        if (this.isEnd) {
            output.writeBool(2, this.isEnd);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.msgInfos != null && this.msgInfos.length > 0) {
            for (int i = 0; i < this.msgInfos.length; i++) {
                TMsgInfo element = this.msgInfos[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        if (this.isEnd) {
            size += CodedOutputByteBufferNano.computeBoolSize(2, this.isEnd);
        }
        return size;
    }

    @Override
    public TGetMsgByTypeRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with the length-delimited wire type: (1 << 3) | 2.
                case 10: {
                    // Counts how many tag-10 entries follow back to back and rewinds, so the loop
                    // below can size the array once and read them all.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    // New entries are appended after existing ones: merging two replies of 3 and 2
                    // entries yields 5.
                    int i = this.msgInfos == null ? 0 : this.msgInfos.length;
                    TMsgInfo[] newArray = new TMsgInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.msgInfos, 0, newArray, 0, i);
                    }
                    // Every entry but the last also consumes the next tag, already known to be
                    // another 10; the last one leaves its following tag for the outer loop.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new TMsgInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new TMsgInfo();
                    input.readMessage(newArray[i]);
                    this.msgInfos = newArray;
                    break;
                }
                // Tag 16 is field 2 as a varint: (2 << 3) | 0.
                case 16: {
                    this.isEnd = input.readBool();
                    break;
                }
                default: {
                    // Fields this class does not know are skipped; false means an end-group tag,
                    // which ends the merge.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
