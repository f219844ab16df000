/*
 * Request carrying a content string and three int32 values (scene, channel, flags) in fields 1 to
 * 4. writeTo and computeSerializedSize apply the same skip-if-default rule field by field, and
 * mergeFrom maps each tag back to its field, skipping any it does not know.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TCheckDirtyWordReq extends MessageNano {
    public String content;
    public int scene;
    public int channel;
    public int flags;

    public TCheckDirtyWordReq() {
        clear();
    }

    public TCheckDirtyWordReq clear() {
        // Empty string rather than null, since the writers test content.equals("") and would throw
        // on null.
        content = "";
        scene = 0;
        channel = 0;
        flags = 0;
        cachedSize = -1;
        return this;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (!this.content.equals("")) {
            output.writeString(1, this.content);
        }
        if (this.scene != 0) {
            // writeInt32 sign-extends negatives, so a negative scene takes a ten-byte varint; for
            // example -1 costs 1 tag byte plus 10.
            output.writeInt32(2, this.scene);
        }
        if (this.channel != 0) {
            output.writeInt32(3, this.channel);
        }
        if (this.flags != 0) {
            output.writeInt32(4, this.flags);
        }
        super.writeTo(output);
    }
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.content.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.content);
        }
        if (this.scene != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.scene);
        }
        if (this.channel != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.channel);
        }
        if (this.flags != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.flags);
        }
        return size;
    }

    public TCheckDirtyWordReq mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited: (1 << 3) | 2; a string read here replaces
                // any earlier content rather than concatenating.
                case 10:
                    this.content = input.readString();
                    break;
                case 16:
                    this.scene = input.readInt32();
                    break;
                case 24:
                    this.channel = input.readInt32();
                    break;
                case 32:
                    this.flags = input.readInt32();
                    break;
                default:
                    // Unknown tags are skipped and parsing continues, so fields this class lacks
                    // do not stop the parse.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
