/*
 * Carries a result code (field 1), raw cdkey bytes (field 2), an int64 draw time (field 3) and a
 * repeated list of nested draw records (field 4). A scalar field is written only when it differs
 * from zero or from a zero-length byte array, and null list entries are skipped. The size pass
 * mirrors every check, so the computed length matches the output. mergeFrom replaces the scalars
 * and appends records after any already held.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class TGetGotCdkeyRsp extends MessageNano {
    public int resultCode;
    public byte[] cdkey;
    public long drawTime;
    public TCdkeyDrawRecord[] records;

    public TGetGotCdkeyRsp() {
        clear();
    }

    public TGetGotCdkeyRsp clear() {
        this.resultCode = 0;
        this.cdkey = WireFormatNano.EMPTY_BYTES;
        this.drawTime = 0L;
        this.records = TCdkeyDrawRecord.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.resultCode != 0) {
            output.writeInt32(1, this.resultCode);
        }

        // Arrays.equals compares contents, so any zero-length array is omitted, not only the
        // shared EMPTY_BYTES instance.
        if (!Arrays.equals(this.cdkey, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(2, this.cdkey);
        }

        if (this.drawTime != 0L) {
            output.writeInt64(3, this.drawTime);
        }

        if (this.records != null && this.records.length > 0) {
            for (int i = 0; i < this.records.length; ++i) {
                TCdkeyDrawRecord element = this.records[i];
                if (element != null) {
                    output.writeMessage(4, element);
                }
            }
        }

        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.resultCode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.resultCode);
        }

        if (!Arrays.equals(this.cdkey, WireFormatNano.EMPTY_BYTES)) {
            // Adds the tag, a length varint and the byte count; a 16-byte key adds 1 + 1 + 16 =
            // 18.
            size += CodedOutputByteBufferNano.computeBytesSize(2, this.cdkey);
        }

        if (this.drawTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.drawTime);
        }

        if (this.records != null && this.records.length > 0) {
            for (int i = 0; i < this.records.length; ++i) {
                TCdkeyDrawRecord element = this.records[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                }
            }
        }

        return size;
    }

    @Override
    public TGetGotCdkeyRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        readLoop: while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break readLoop;
                case 8:
                    this.resultCode = input.readInt32();
                    break;
                case 18:
                    // The previous value is replaced, not appended to.
                    this.cdkey = input.readBytes();
                    break;
                case 24:
                    this.drawTime = input.readInt64();
                    break;
                case 34:
                    // Here i is the length of the run of tag-34 entries, and arrayLength is the
                    // count already held, which then advances as the write index.
                    int i = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    int arrayLength = this.records == null ? 0 : this.records.length;
                    TCdkeyDrawRecord[] newArray = new TCdkeyDrawRecord[i + arrayLength];

                    if (arrayLength != 0) {
                        System.arraycopy(this.records, 0, newArray, 0, arrayLength);
                    }

                    // Reads all but the last record and consumes the tag that follows each; with
                    // no existing records and a run of 1, the loop body never runs and only the
                    // read below happens.
                    for (; arrayLength < newArray.length - 1; arrayLength++) {
                        newArray[arrayLength] = new TCdkeyDrawRecord();
                        input.readMessage(newArray[arrayLength]);
                        input.readTag();
                    }

                    newArray[arrayLength] = new TCdkeyDrawRecord();
                    input.readMessage(newArray[arrayLength]);
                    this.records = newArray;
                    break;

                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        break readLoop;
                    }
                    break;
            }

        }

        return this;
    }
}
