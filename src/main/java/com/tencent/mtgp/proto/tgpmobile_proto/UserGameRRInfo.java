/*
 * Holds a record of a numeric type, a name, a game id and an optional nested TBriefUserInfo, and
 * converts it to and from protobuf nano wire format. Fields at their default value and a null user
 * are left out when writing and sizing. mergeFrom overwrites scalars and merges into an existing
 * user. emptyArray supplies a shared zero-length array as the default for array fields of this
 * type.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class UserGameRRInfo extends MessageNano {
    public int type;
    public String name;
    public long gameId;
    public TBriefUserInfo user;
    /**
     * Created lazily on the first call to emptyArray and shared after that; volatile makes the
     * published array visible to all threads.
     */
    private static volatile UserGameRRInfo[] EMPTY_ARRAY;

    public static UserGameRRInfo[] emptyArray() {
        // The outer test skips locking once the array exists; the inner test, under the shared
        // InternalNano lock, keeps two racing threads from each creating one.
        if(EMPTY_ARRAY == null) {
            synchronized(InternalNano.LAZY_INIT_LOCK) {
                if(EMPTY_ARRAY == null) {
                    EMPTY_ARRAY = new UserGameRRInfo[0];
                }
            }
        }

        return EMPTY_ARRAY;
    }

    public UserGameRRInfo() {
        this.clear();
    }

    public UserGameRRInfo clear() {
        this.type = 0;
        this.name = "";
        this.gameId = 0L;
        // user starts as null, so it stays out of the encoding until a caller assigns one.
        this.user = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.type != 0) {
            output.writeInt32(1, this.type);
        }

        if (!this.name.equals("")) {
            output.writeString(2, this.name);
        }

        if (this.gameId != 0L) {
            output.writeInt64(3, this.gameId);
        }

        if (this.user != null) {
            output.writeMessage(4, this.user);
        }

        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }

        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
        }

        if (this.gameId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.gameId);
        }

        // Must stay paired with the null test in writeTo, so the computed size matches the bytes
        // written.
        if (this.user != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, this.user);
        }

        return size;
    }

    public UserGameRRInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            switch(tag) {
                case 0:
                    return this;
                case 8:
                    this.type = input.readInt32();
                    break;
                case 18:
                    this.name = input.readString();
                    break;
                case 24:
                    this.gameId = input.readInt64();
                    break;
                case 34:
                    // Tag 34 is field 4, length-delimited. A user already present is merged into,
                    // so repeated field-4 entries combine; a new TBriefUserInfo is created only
                    // when the field is null.
                    if(this.user == null) {
                        this.user = new TBriefUserInfo();
                    }

                    input.readMessage(this.user);
                    break;
                default:
                    if(!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
