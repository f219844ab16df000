/*
 * Returns two repeated message lists, games as field 1 and platforms as field 2. clear starts both
 * from shared empty arrays supplied by the element classes. writeTo and computeSerializedSize walk
 * each array and encode every non-null element as its own length-delimited field. mergeFrom
 * appends rather than replaces: each run of consecutive entries with the same tag grows the
 * current array by the length of the run.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

//@Role:微光游戏信息
public final class TGetAuroraGameInfoRsp extends MessageNano {
    //@Role:游戏列表
    public TGameSimpleInfo[] games;
    //@Role:游戏平台信息列表
    public TPlatformInfo[] platforms;

    public TGetAuroraGameInfoRsp() {
        clear();
    }

    public TGetAuroraGameInfoRsp clear() {
        // The element classes supply the empty arrays, so a fresh message has zero-length lists
        // rather than null and writes no list fields.
        games = TGameSimpleInfo.getEmptyArrayCache();
        platforms = TPlatformInfo.getEmptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Null slots are skipped, so fewer entries than games.length can be encoded.
        if (this.games != null && this.games.length > 0) {
            for (int i = 0; i < this.games.length; i++) {
                TGameSimpleInfo element = this.games[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        if (this.platforms != null && this.platforms.length > 0) {
            for (int i = 0; i < this.platforms.length; i++) {
                TPlatformInfo element = this.platforms[i];
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.games != null && this.games.length > 0) {
            for (int i = 0; i < this.games.length; i++) {
                TGameSimpleInfo element = this.games[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(1, element);
                }
            }
        }
        if (this.platforms != null && this.platforms.length > 0) {
            for (int i = 0; i < this.platforms.length; i++) {
                TPlatformInfo element = this.platforms[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(2, element);
                }
            }
        }
        return size;
    }

    public TGetAuroraGameInfoRsp mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Counts how many consecutive field-1 entries start here, including the
                    // current one, so the array is resized once per run instead of once per
                    // element.
                    int arrayLength = WireFormatNano
                            .getRepeatedFieldArrayLength(input, 10);
                    // Existing entries are kept and new ones are appended. With 2 games already
                    // held and a run of 3, newArray has length 5 and slots 2 to 4 are filled.
                    int i = this.games == null ? 0 : this.games.length;
                    TGameSimpleInfo[] newArray = new TGameSimpleInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.games, 0, newArray, 0, i);
                    }
                    // Each element except the last is followed by readTag, which consumes the tag
                    // of the next entry in the run. The last element is read outside the loop, so
                    // the tag after the run is left for the main loop's readTag.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new TGameSimpleInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new TGameSimpleInfo();
                    input.readMessage(newArray[i]);
                    this.games = newArray;
                    break;
                }
                // The same append scheme as for games, applied to platforms on tag 18 (field 2,
                // length-delimited).
                case 18: {
                    int arrayLength = WireFormatNano
                            .getRepeatedFieldArrayLength(input, 18);
                    int i = this.platforms == null ? 0 : this.platforms.length;
                    TPlatformInfo[] newArray = new TPlatformInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.platforms, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new TPlatformInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new TPlatformInfo();
                    input.readMessage(newArray[i]);
                    this.platforms = newArray;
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
