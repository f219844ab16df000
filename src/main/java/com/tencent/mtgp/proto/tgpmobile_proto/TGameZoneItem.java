/*
 * Holds one zone entry, an int32 id and three strings, encoded as protobuf nano fields 1 to 4.
 * Fields equal to 0 or the empty string are left out of the output, and the size calculation uses
 * the same tests. mergeFrom overwrites each field it meets until the input ends and skips unknown
 * tags. emptyArray hands out one shared zero-length array for callers that need an empty list of
 * zones.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

//@Role:游戏分区
public final class TGameZoneItem extends MessageNano {
    /**
     * volatile makes the array created inside the lock visible to threads that read the field
     * outside the lock in emptyArray.
     */
    private static volatile TGameZoneItem[] _emptyArray;

    /**
     * Creates the zero-length array lazily and shares it among all callers. The second null check
     * inside the lock stops two threads that both saw null from each creating their own array.
     */
    public static TGameZoneItem[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new TGameZoneItem[0];
                }
            }
        }
        return _emptyArray;
    }

    //@Role:分区id
    public int zoneId;
    //@Role:分区名称
    public String zoneName;
    //@Role:分区图标
    public String zoneIcon;
    //@Role:分区描述
    public String zoneDesc;

    public TGameZoneItem() {
        clear();
    }

    public TGameZoneItem clear() {
        zoneId = 0;
        zoneName = "";
        zoneIcon = "";
        zoneDesc = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // A zone id of 0 is not written, so the reader gets 0 from clear as well. A negative id
        // costs 10 bytes, because int32 is sign-extended to 64 bits as a varint.
        if (this.zoneId != 0) {
            output.writeInt32(1, this.zoneId);
        }
        if (!this.zoneName.equals("")) {
            output.writeString(2, this.zoneName);
        }
        if (!this.zoneIcon.equals("")) {
            output.writeString(3, this.zoneIcon);
        }
        if (!this.zoneDesc.equals("")) {
            output.writeString(4, this.zoneDesc);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.zoneId != 0) {
            // Example: zoneId 300 costs 1 tag byte plus 2 varint bytes, 3 in all.
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.zoneId);
        }
        if (!this.zoneName.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(2, this.zoneName);
        }
        if (!this.zoneIcon.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(3, this.zoneIcon);
        }
        if (!this.zoneDesc.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(4, this.zoneDesc);
        }
        return size;
    }

    public TGameZoneItem mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 with the varint wire type. Tags 18, 26 and 34 are fields 2 to 4
                // with the length-delimited type.
                case 8: {
                    this.zoneId = input.readInt32();
                    break;
                }
                case 18: {
                    this.zoneName = input.readString();
                    break;
                }
                case 26: {
                    this.zoneIcon = input.readString();
                    break;
                }
                case 34: {
                    this.zoneDesc = input.readString();
                    break;
                }
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
