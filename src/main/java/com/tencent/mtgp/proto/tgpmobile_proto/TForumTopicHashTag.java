/*
 * Represents one topic hash tag (a name, an alias and a numeric id) as a protobuf nano message.
 * writeTo and computeSerializedSize both leave out empty strings and a zero id. getEmptyArray
 * lazily builds one shared zero-length array, which TForumTopicDetailInfo uses as its hashTags
 * default. mergeFrom overwrites fields 1, 2 and 3 from tags 10, 18 and 24 until the input ends.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TForumTopicHashTag extends MessageNano {
    private static volatile TForumTopicHashTag[] cachedArray;
    public String name;
    public String alias;
    public long id;

    public static TForumTopicHashTag[] getEmptyArray() {
        if (cachedArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                // Re-checked under the lock so that two racing threads still publish only one
                // array.
                if (cachedArray == null) {
                    cachedArray = new TForumTopicHashTag[0];
                }
            }
        }

        return cachedArray;
    }

    public TForumTopicHashTag() {
        clear();
    }

    public TForumTopicHashTag clear() {
        name = "";
        alias = "";
        this.id = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // name and alias must be non-null because equals is called on them; clear and readString
        // keep them as strings.
        if (!name.equals("")) {
            output.writeString(1, name);
        }
        if (!alias.equals("")) {
            output.writeString(2, alias);
        }
        if (this.id != 0L) {
            output.writeInt64(3, this.id);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, name);
        }
        if (!alias.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, alias);
        }
        if (this.id != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.id);
        }
        return size;
    }

    @Override
    public TForumTopicHashTag mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // 24 is (3 << 3) | 0, the varint form of field 3.
                case 24: {
                    this.id = input.readInt64();
                    break;
                }
                case 0:
                    return this;
                case 10:
                    this.name = input.readString();
                    break;
                case 18:
                    this.alias = input.readString();
                    break;
                default:
                    // Any other tag is skipped; an end-group tag stops parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
