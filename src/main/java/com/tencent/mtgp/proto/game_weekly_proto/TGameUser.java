/*
 * Describes a game user with three strings and two ints, and serializes it in protobuf nano format
 * as fields 1 to 5. Each field is written only when it differs from its default, "" or 0, so a
 * default value and an absent field decode the same way. mergeFrom assigns fields in place by tag,
 * so fields missing from the input keep their current values unless clear() ran first.
 */
package com.tencent.mtgp.proto.game_weekly_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGameUser extends MessageNano {
    public String userId = "";

    public String nickname = "";

    public int area = 0;

    public int zoneId = 0;

    public String avatarUrl = "";

    public TGameUser() {
        clear();
    }

    public TGameUser clear() {
        userId = "";
        nickname = "";
        area = 0;
        zoneId = 0;
        avatarUrl = "";
        // Resets the cached size so that getting the size after clear() does not return the figure
        // from before the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // equals("") is called on the field itself, so these strings must hold "" and never null,
        // or writing and size counting throw NullPointerException.
        if (!userId.equals("")) {
            output.writeString(1, userId);
        }
        if (!nickname.equals("")) {
            output.writeString(2, nickname);
        }
        if (area != 0) {
            // writeInt32 sign-extends a negative value to a ten-byte varint, so a negative area
            // costs eleven bytes with its tag, while 5 costs two.
            output.writeInt32(3, area);
        }
        if (zoneId != 0) {
            output.writeInt32(4, zoneId);
        }
        if (!avatarUrl.equals("")) {
            output.writeString(5, avatarUrl);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Each check here must match the write conditions in writeTo(), or the computed size disagrees
        // with the bytes actually written.
        int size = super.computeSerializedSize();
        // For userId "abc" this adds 5: one tag byte, one length byte and three UTF-8 bytes.
        if (!userId.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(1, userId);
        }
        if (!nickname.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(2, nickname);
        }
        if (area != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(3, area);
        }
        if (zoneId != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(4, zoneId);
        }
        if (!avatarUrl.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(5, avatarUrl);
        }
        return size;
    }

    public TGameUser mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // A tag is the field number shifted left three bits plus the wire type: 10 is
                // field 1 length-delimited, and 24 is field 3 varint (3 << 3 | 0).
                case 10: {
                    // A repeated field 1 overwrites the earlier value, so the last one in the
                    // input wins.
                    userId = input.readString();
                    break;
                }
                case 18: {
                    nickname = input.readString();
                    break;
                }
                case 24: {
                    area = input.readInt32();
                    break;
                }
                case 32: {
                    zoneId = input.readInt32();
                    break;
                }
                case 42: {
                    avatarUrl = input.readString();
                    break;
                }
                default: {
                    // Tags for other field numbers are skipped so they do not stop parsing; false
                    // ends the loop and returns what was read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }
}
