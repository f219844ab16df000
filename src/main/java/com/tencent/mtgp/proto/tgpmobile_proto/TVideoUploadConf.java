/*
 * Holds video upload settings (a maximum file size, an upload type, a status value and a limit)
 * and converts them to and from protobuf nano wire format. All four fields are optional numbers
 * that are written only when non-zero. mergeFrom reads tags until the input ends and assigns each
 * recognised field.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TVideoUploadConf extends MessageNano {
    /**
     * Declared as long and encoded as int64, so values beyond the int range survive a round trip.
     */
    public long maxFileSize;
    public int uploadType;
    public long uploadStat;
    public int uploadLimit;

    public TVideoUploadConf() {
        this.clear();
    }

    public TVideoUploadConf clear() {
        this.maxFileSize = 0L;
        this.uploadType = 0;
        this.uploadStat = 0L;
        this.uploadLimit = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Leaving out zeros means that a value of 0 and an unset field encode identically, and
        // both read back as 0.
        if (this.maxFileSize != 0L) {
            output.writeInt64(1, this.maxFileSize);
        }

        if (this.uploadType != 0) {
            output.writeInt32(2, this.uploadType);
        }

        if (this.uploadStat != 0L) {
            output.writeInt64(3, this.uploadStat);
        }
        if (this.uploadLimit != 0) {
            output.writeInt32(4, this.uploadLimit);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Uses the same non-zero tests and field numbers as writeTo, so the computed size matches
        // the bytes written.
        if (this.maxFileSize != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.maxFileSize);
        }

        if (this.uploadType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.uploadType);
        }

        if (this.uploadStat != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.uploadStat);
        }
        if (this.uploadLimit != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.uploadLimit);
        }
        return size;
    }

    public TVideoUploadConf mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            switch(tag) {
                // Tags 32 and 24 are fields 4 and 3 as varints (n*8+0); putting them before the
                // other cases has no effect on matching.
                case 32: {
                    this.uploadLimit = input.readInt32();
                    break;
                }
                case 24: {
                    this.uploadStat = input.readInt64();
                    break;
                }
                case 0:
                    return this;
                case 8:
                    this.maxFileSize = input.readInt64();
                    break;
                case 16:
                    this.uploadType = input.readInt32();
                    break;
                default:
                    if(!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
