/*
 * Holds an error code in field 1, which is always written, and an optional nested content message
 * in field 2. mergeFrom decodes tag 8 into errorCode and tag 18 into content. It skips unknown
 * fields until tag 0.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetTopicOuterLinkInfoRsp extends MessageNano {
    public int errorCode;
    public TOuterLinkContentInfo content;

    public TGetTopicOuterLinkInfoRsp() {
        clear();
    }

    public TGetTopicOuterLinkInfoRsp clear() {
        errorCode = 0;
        content = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Always written, even when 0, so the matching count in computeSerializedSize() has no check either.
        output.writeInt32(1, errorCode);
        // A null content writes nothing, so a reader cannot tell null from an absent field; both
        // leave content null after clear().
        if (content != null) {
            output.writeMessage(2, content);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano
                .computeInt32Size(1, errorCode);
        if (content != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(2, content);
        }
        return size;
    }

    public TGetTopicOuterLinkInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    errorCode = input.readInt32();
                    break;
                case 18:
                    // An existing content object is reused, so several field-2 records merge into
                    // one object instead of the last replacing the others.
                    if (content == null) {
                        content = new TOuterLinkContentInfo();
                    }
                    input.readMessage(content);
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
