/*
 * Encodes a small game reference, a 64-bit id and two names, in protocol buffer form. Default
 * values are left off the wire, and mergeFrom() overwrites each field with the last value read.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TTopicGame extends MessageNano {
    public long gameId;
    public String gameName;
    public String name;

    public TTopicGame() {
        reset();
    }

    public TTopicGame reset() {
        this.gameId = 0L;
        this.gameName = "";
        this.name = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // When every field is at its default, nothing is written. Inside TTopicExtraInfo, a
        // non-null default game still costs 2 bytes: tag 58 and length 0.
        if (this.gameId != 0L) {
            output.writeInt64(1, this.gameId);
        }
        // Strings must be non-null, because equals is called on them here and in
        // computeSerializedSize().
        if (!this.gameName.equals("")) {
            output.writeString(2, this.gameName);
        }
        if (!this.name.equals("")) {
            output.writeString(3, this.name);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.gameId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.gameId);
        }
        if (!this.gameName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.gameName);
        }
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.name);
        }
        return size;
    }

    /**
     * Tag 26 is field 3 (3 << 3 | 2), 8 is field 1 and 18 is field 2; anything else is skipped and
     * not kept.
     */
    public TTopicGame mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 26: {
                    this.name = input.readString();
                    break;
                }
                case 0:
                    return this;
                case 8:
                    this.gameId = input.readInt64();
                    break;
                case 18:
                    this.gameName = input.readString();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
