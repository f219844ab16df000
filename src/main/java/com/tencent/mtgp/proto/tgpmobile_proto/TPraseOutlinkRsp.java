/*
 * Holds the result for an outlink (a url, an optional TPicItem picture, an outlink type and a
 * title) and converts it to and from the protobuf nano wire format. reset sets outlinkType to 2.
 * writeTo and computeSerializedSize treat 2, not 0, as the value to leave out. mergeFrom keeps
 * only a fixed set of type numbers and ignores the rest.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TPraseOutlinkRsp extends MessageNano
{
    public String url;
    public TPicItem picture;
    public int outlinkType;
    public String title;

    public TPraseOutlinkRsp()
    {
        reset();
    }

    public TPraseOutlinkRsp reset()
    {
        this.url = "";
        this.picture = null;
        // 2 is the default: it is the value omitted on write and the one left in place when field
        // 3 is absent on parse.
        this.outlinkType = 2;
        this.title = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException
    {
        if (!this.url.equals(""))
        {
            output.writeString(1, this.url);
        }
        if (this.picture != null)
        {
            output.writeMessage(2, this.picture);
        }
        // Compared with 2, the reset value, rather than 0; computeSerializedSize uses the same
        // test so the two agree.
        if (this.outlinkType != 2)
        {
            output.writeInt32(3, this.outlinkType);
        }
        if (!this.title.equals(""))
        {
            output.writeString(4, this.title);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize()
    {
        int size = super.computeSerializedSize();
        if (!this.url.equals(""))
        {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.url);
        }
        if (this.picture != null)
        {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.picture);
        }
        if (this.outlinkType != 2)
        {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.outlinkType);
        }
        if (!this.title.equals(""))
        {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.title);
        }
        return size;
    }

    public TPraseOutlinkRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
    {
        while (true)
        {
            int tag = input.readTag();
            switch (tag)
            {
                case 0:
                    return this;
                case 10:
                    this.url = input.readString();
                    break;
                // An existing picture is reused so incoming fields merge into it; a new TPicItem
                // is made only when none is held.
                case 18:
                    if (this.picture == null)
                    {
                        this.picture = new TPicItem();
                    }
                    input.readMessage(this.picture);
                    break;
                // Accepts 2 through 11 and 100; any other number, such as 0 or 12, is read and
                // discarded, leaving outlinkType unchanged. Since writeTo emits any value other
                // than 2, a 0 set by a caller is written but does not survive a parse.
                case 24:
                    int value = input.readInt32();
                    switch (value)
                    {
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 100:
                            this.outlinkType = value;
                            break;
                        default:
                            break;
                    }
                    break;
                case 34:
                    this.title = input.readString();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag))
                    {
                        return this;
                    }
                    break;
            }
        }
    }
}
