/*
 * Response carrying a user id and a repeated list of UserGameRRInfo submessages, encoded with the
 * protobuf nano runtime. writeTo and computeSerializedSize walk the list the same way, skipping
 * null slots. mergeFrom appends incoming list entries to any already held rather than replacing
 * them. reset puts back the shared empty array, so infos starts non-null.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetUserGameRRInfoListRsp extends MessageNano {


    // fields

    public long userId;
    public UserGameRRInfo[] infos;

    // methods

    public TGetUserGameRRInfoListRsp() {
        reset();
    }

    public TGetUserGameRRInfoListRsp reset() {
        userId = 0L;
        infos = UserGameRRInfo.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (userId != 0L) {
            output.writeInt64(1, userId);
        }
        // Each element is written as its own field-2 entry. Null slots are dropped, so the array
        // decoded on the other side can be shorter than this one.
        if (infos != null && infos.length > 0) {
            for (int i = 0; i < infos.length; i++) {
                UserGameRRInfo element = infos[i];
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
        if (userId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, userId);
        }
        if (infos != null && infos.length > 0) {
            for (int i = 0; i < infos.length; i++) {
                UserGameRRInfo element = infos[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        return size;
    }

    public TGetUserGameRRInfoListRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.userId = input.readInt64();
                    break;
                case 18:
                    // Tag 18 is field 2 with the length-delimited wire type (2*8+2).
                    // getRepeatedFieldArrayLength counts how many field-2 entries follow back to
                    // back without consuming them, so the array grows once per run. With 2 infos
                    // already held and 3 incoming, newArray has 5 slots and indices 2 to 4 are
                    // filled.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = this.infos == null ? 0 : this.infos.length;
                    UserGameRRInfo[] newArray = new UserGameRRInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.infos, 0, newArray, 0, i);
                    }
                    // Each element but the last is followed by a readTag that consumes the next
                    // tag 18, which was already counted. The last element is read without it, so
                    // the outer loop's readTag sees whatever tag follows the run.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new UserGameRRInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new UserGameRRInfo();
                    input.readMessage(newArray[i]);
                    this.infos = newArray;
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
