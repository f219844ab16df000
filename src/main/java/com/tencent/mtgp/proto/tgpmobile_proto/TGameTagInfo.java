/*
 * Describes a tag with an int32 id, a name and an int32 weight, serialized with the nano protobuf
 * runtime. It also offers a shared empty array, used as the starting value of TGameSummaryInfo's
 * tags list. Each field is left out while it is zero or empty.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TGameTagInfo extends MessageNano {
    /**
     * One zero-length array is shared by every caller; volatile publishes it to threads that read
     * it outside the lock.
     */
    private static volatile TGameTagInfo[] emptyArrayCache = null;
    public int tagId;
    public String tagName;
    public int weight;

    /**
     * The second null check inside the lock keeps two racing threads from each creating an array.
     */
    public static TGameTagInfo[] getEmptyArrayCache() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new TGameTagInfo[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public TGameTagInfo() {
        clear();
    }

    public TGameTagInfo clear() {
        this.tagId = 0;
        // tagName starts empty rather than null, as writeTo calls equals on it.
        this.tagName = "";
        this.weight = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.tagId != 0) {
            output.writeInt32(1, this.tagId);
        }
        if (!this.tagName.equals("")) {
            output.writeString(2, this.tagName);
        }
        if (this.weight != 0) {
            output.writeInt32(3, this.weight);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.tagId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.tagId);
        }
        if (!this.tagName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.tagName);
        }
        // A weight of 0 adds nothing. A weight of 300 adds one tag byte and a two-byte varint,
        // three in all.
        if (this.weight != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(3, this.weight);
        }
        return size;
    }

    public TGameTagInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.tagId = input.readInt32();
                    break;
                case 18:
                    this.tagName = input.readString();
                    break;
                // 24 is field 3 as a varint; any int32 is accepted.
                case 24:
                    this.weight = input.readInt32();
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
