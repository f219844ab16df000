/*
 * Describes one picture by width, height, file size and two URL strings, and serializes them with
 * the nano protobuf runtime. Every field is omitted while it holds zero or the empty string, with
 * computeSerializedSize mirroring writeTo. A shared empty array is available for owners that keep
 * lists of this type, such as the pics field of TGameSummaryInfo.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TGamePicInfo extends MessageNano {
    /**
     * volatile makes the array written inside the lock visible to threads that read it without
     * locking.
     */
    private static volatile TGamePicInfo[] emptyArrayCache = null;
    public int fileSize;
    public int height;
    public String url;
    public int width;
    public String fullUrl;

    /**
     * Creates the array lazily with double-checked locking. The first check avoids the lock once
     * the array is set, and the second stops two threads that both saw null from each creating
     * one, so callers always get the same zero-length array.
     */
    public static TGamePicInfo[] getEmptyArrayCache() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new TGamePicInfo[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public TGamePicInfo() {
        clear();
    }

    public TGamePicInfo clear() {
        this.width = 0;
        this.height = 0;
        this.fileSize = 0;
        // Strings start empty rather than null, since writeTo and computeSerializedSize call
        // equals on them.
        this.url = "";
        this.fullUrl = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.width != 0) {
            // A negative width would be encoded in ten bytes, as protobuf sign-extends int32
            // varints.
            output.writeInt32(1, this.width);
        }
        if (this.height != 0) {
            output.writeInt32(2, this.height);
        }
        if (this.fileSize != 0) {
            output.writeInt32(3, this.fileSize);
        }
        if (!this.url.equals("")) {
            output.writeString(4, this.url);
        }
        if (!this.fullUrl.equals("")) {
            output.writeString(5, this.fullUrl);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.width != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.width);
        }
        if (this.height != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.height);
        }
        if (this.fileSize != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.fileSize);
        }
        if (!this.url.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.url);
        }
        if (!this.fullUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.fullUrl);
        }
        return size;
    }

    public TGamePicInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Case order inside the switch has no effect. 42 is field 5 (fullUrl) as
                // length-delimited, since 5 shifted left three bits is 40, plus 2.
                case 42: {
                    this.fullUrl = input.readString();
                    break;
                }
                case 0:
                    return this;
                case 8:
                    this.width = input.readInt32();
                    break;
                case 16:
                    this.height = input.readInt32();
                    break;
                case 24:
                    this.fileSize = input.readInt32();
                    break;
                case 34:
                    this.url = input.readString();
                    break;
                default:
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }
}
