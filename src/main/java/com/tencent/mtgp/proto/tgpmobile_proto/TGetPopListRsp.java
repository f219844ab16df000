/*
 * Holds a response with a repeated TForumFeedUser field, users (field 1), and an int32 total
 * (field 2), and moves it to and from the protobuf nano wire format. The constructor calls reset
 * for defaults. writeTo and computeSerializedSize apply the same skip rules, so the size the
 * runtime computes matches the bytes written. mergeFrom reads tags until the input ends and
 * appends incoming users after any already held, so a reused instance needs reset first or it
 * keeps old entries.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetPopListRsp extends MessageNano {
    public int total;
    public TForumFeedUser[] users;

    public TGetPopListRsp() {
        reset();
    }

    /**
     * Sets cachedSize to -1 so a later size query recomputes instead of reusing a stale figure,
     * and returns this so calls can be chained.
     */
    public TGetPopListRsp reset() {
        this.users = TForumFeedUser.emptyArray();
        this.total = 0;
        this.cachedSize = -1;
        return this;
    }

    /**
     * Null slots in users are skipped rather than written, and total is omitted when 0, so a
     * default instance writes no fields of its own.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.users != null && this.users.length > 0) {
            for (int i = 0; i < this.users.length; i++) {
                TForumFeedUser element = this.users[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        if (this.total != 0) {
            output.writeInt32(2, this.total);
        }
        super.writeTo(output);
    }

    /**
     * Counts what writeTo emits. For example, one user encoding to 20 bytes costs 1 tag byte, 1
     * length byte and the 20, and total 5 adds 2 more, giving 24.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.users != null && this.users.length > 0) {
            for (int i = 0; i < this.users.length; i++) {
                TForumFeedUser element = this.users[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        if (this.total != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(2, this.total);
        }
        return size;
    }

    /**
     * Tag 0 marks end of input and tag 16 is field 2 as a varint. Any other tag goes to
     * parseUnknownField, and if that returns false the parse ends with the fields read so far.
     */
    public TGetPopListRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    int i = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    // A null users array counts as empty, so old entries go first in the new array
                    // and incoming ones follow.
                    int length = this.users == null ? 0 : this.users.length;
                    TForumFeedUser[] newArray = new TForumFeedUser[(length + i)];
                    if (length != 0) {
                        System.arraycopy(this.users, 0, newArray, 0, length);
                    }
                    // Tag 10 is field 1, length-delimited. The count from WireFormatNano.getRepeatedFieldArrayLength covers
                    // this tag and the consecutive repeats after it. Every element except the last
                    // is followed by a tag read that consumes the next repeat's tag. The last one
                    // is read without it, so the outer loop reads the following tag. For example,
                    // 2 users already held plus 3 on the wire gives an array of 5.
                    while (length < newArray.length - 1) {
                        newArray[length] = new TForumFeedUser();
                        input.readMessage(newArray[length]);
                        input.readTag();
                        length++;
                    }
                    newArray[length] = new TForumFeedUser();
                    input.readMessage(newArray[length]);
                    this.users = newArray;
                    break;
                case 16:
                    this.total = input.readInt32();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
