package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Game reference attached to a topic: a 64-bit id and a name. It is empty by default and omitted
 * from the wire when unset.
 */
public final class TTopicGame extends MessageNano {
    public long gameId;
    public String gameName;

    @Override
    public MessageNano b(CodedInputByteBufferNano input) {
        return mergeFrom(input);
    }

    public TTopicGame() {
        reset();
    }

    public TTopicGame reset() {
        this.gameId = 0L;
        this.gameName = "";
        this.n = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        if (this.gameId != 0L) {
            output.b(1, this.gameId);
        }
        if (!this.gameName.equals("")) {
            output.a(2, this.gameName);
        }
        super.a(output);
    }

    @Override
    protected int b() {
        int size = super.b();
        if (this.gameId != 0L) {
            size += CodedOutputByteBufferNano.d(1, this.gameId);
        }
        if (!this.gameName.equals("")) {
            size += CodedOutputByteBufferNano.b(2, this.gameName);
        }
        return size;
    }

    /**
     * A later value for the same field overwrites an earlier one. Unknown fields are skipped.
     */
    public TTopicGame mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.gameId = input.e();
                    break;
                case 18:
                    this.gameName = input.h();
                    break;
                default:
                    if (!WireFormatNano.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
