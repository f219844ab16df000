/*
 * Wraps a single int32 switch state as protobuf nano field 1, with clear(), writeTo,
 * computeSerializedSize and mergeFrom. A zero state is not written, so an empty message reads back
 * with state zero.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TAppSwitchReq extends MessageNano {
    public int switchState;

    public TAppSwitchReq() {
        clear();
    }

    public TAppSwitchReq clear() {
        switchState = 0;
        // -1 marks the cached size as stale so it is recomputed.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (switchState != 0) {
            output.writeInt32(1, switchState);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must use the same zero check as writeTo, or the computed size would not match the bytes
        // written.
        int size = super.computeSerializedSize();
        if (switchState != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, switchState);
        }
        return size;
    }

    public TAppSwitchReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint; if it appears more than once, the last value wins.
                case 8: {
                    switchState = input.readInt32();
                    break;
                }
                default: {
                    // Unknown tags are skipped; a false result, as for an end-group tag, ends
                    // parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
