/*
 * Bundles a game summary (TGameSimpleInfo), a repeated list of TManageEntry items, a total count
 * and a status code as a protobuf nano message. writeTo and computeSerializedSize skip defaults
 * using matching tests, and each non-null entry becomes its own field-2 record. mergeFrom appends
 * incoming entries to the existing array instead of replacing it, so calling clear before reusing
 * an instance avoids carrying old entries over.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGameDetailHeadInfo extends MessageNano {
    public TGameSimpleInfo gameInfo;
    public TManageEntry[] entries;
    /**
     * totalCount travels as its own field 3 and is not derived from entries.length anywhere here.
     */
    public int totalCount;
    public int status;

    public TGameDetailHeadInfo() {
        clear();
    }

    public TGameDetailHeadInfo clear() {
        gameInfo = null;
        // The default is an empty array, not null, so appending in mergeFrom starts at length 0.
        entries = TManageEntry.emptyArray();
        totalCount = 0;
        status = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (gameInfo != null) {
            output.writeMessage(1, gameInfo);
        }
        // Null slots are skipped, so the count of field-2 records written can be lower than
        // entries.length.
        if (entries != null && entries.length > 0) {
            for (TManageEntry entry : entries) {
                if (entry != null) {
                    output.writeMessage(2, entry);
                }
            }
        }
        if (totalCount != 0) {
            output.writeInt32(3, totalCount);
        }
        if (status != 0) {
            output.writeInt32(4, status);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (gameInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, gameInfo);
        }
        if (this.entries != null && this.entries.length > 0) {
            for (TManageEntry entry : this.entries) {
                if (entry != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, entry);
                }
            }
        }
        if (totalCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, totalCount);
        }
        if (status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, status);
        }
        return size;
    }

    @Override
    public TGameDetailHeadInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // gameInfo is created only on first sight, and later field-1 records merge
                    // into it.
                    if (this.gameInfo == null) {
                        this.gameInfo = new TGameSimpleInfo();
                    }
                    input.readMessage(this.gameInfo);
                    break;
                case 18:
                    // Counts the run of consecutive tag-18 records so the array is grown once; 1
                    // existing entry plus a run of 2 gives 3 slots, with slots 1 and 2 parsed.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = this.entries == null ? 0 : this.entries.length;
                    TManageEntry[] newArray = new TManageEntry[arrayLength + i];
                    if (i != 0) {
                        System.arraycopy(this.entries, 0, newArray, 0, i);
                    }
                    // readTag after each element except the last consumes the following tag-18
                    // marker; the last element is read alone so the outer loop sees the next tag.
                    while (i < newArray.length - 1) {
                        newArray[i] = new TManageEntry();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new TManageEntry();
                    input.readMessage(newArray[i]);
                    this.entries = newArray;
                    break;
                case 24:
                    this.totalCount = input.readInt32();
                    break;
                case 32:
                    this.status = input.readInt32();
                    break;
                default:
                    // Unrecognised fields are skipped and not kept; an end-group tag returns the
                    // message as parsed so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
