package com.tencent.mtgp.proto.ticketsvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Both fields are always written, so a zero validityCode and empty refreshedToken still appear on
 * the wire.
 */
public final class CheckTokenValidityRsp extends MessageNano {
    public byte[] refreshedToken;
    public int validityCode;

    @Override
    public MessageNano b(final CodedInputByteBufferNano input) {
        return mergeFrom(input);
    }

    public CheckTokenValidityRsp() {
        reset();
    }

    /**
     * Restores defaults and clears the cached size, so a reused instance encodes like a new one.
     */
    public CheckTokenValidityRsp reset() {
        refreshedToken = WireFormatNano.h;
        validityCode = 0;
        n = -1;
        return this;
    }

    @Override
    public void a(final CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        output.a(1, this.refreshedToken);
        output.b(2, this.validityCode);
        super.a(output);
    }

    @Override
    protected int b() {
        int size = super.b();
        // Must stay unconditional to agree with the write method, which emits both fields every
        // time.
        size += CodedOutputByteBufferNano.b(1, this.refreshedToken);
        size += CodedOutputByteBufferNano.d(2, this.validityCode);
        return size;
    }

    /**
     * Parses until end of input; tag 10 is bytes field 1, tag 16 varint field 2.
     */
    public CheckTokenValidityRsp mergeFrom(final CodedInputByteBufferNano input) {
        while (true) {
            final int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.a(input, tag)) {
                        return this;
                    }
                    continue;
                }
                case 10: {
                    this.refreshedToken = input.i();
                    continue;
                }
                case 16: {
                    this.validityCode = input.j();
                    continue;
                }
            }
        }
    }
}
