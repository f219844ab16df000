/*
 * Carries a repeated string list of session ids as protobuf field 1, and reads and writes it. Each
 * non-null string becomes its own tagged, length-prefixed entry. Null slots are skipped by both
 * sizing and writing, so the list on the wire can be shorter than the array in memory. Decoding
 * appends to any ids already held.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetSessionListRsp extends MessageNano
{
    public String[] sessionIds;

    public TGetSessionListRsp()
    {
        clear();
    }

    public TGetSessionListRsp clear()
    {
        this.sessionIds = WireFormatNano.EMPTY_STRING_ARRAY;
        this.cachedSize = -1;
        return this;
    }
    @Override
    protected int computeSerializedSize()
    {
        int size = super.computeSerializedSize();
        if ((this.sessionIds != null) && (this.sessionIds.length > 0))
        {
            // dataSize sums the length prefix plus the UTF-8 bytes of each string, and count
            // tallies the non-null strings that each get a tag.
            int dataSize = 0;
            int count = 0;
            for (int index = 0; index < this.sessionIds.length; index++)
            {
                String str = this.sessionIds[index];
                if (str != null)
                {
                    count++;
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(str);
                }
            }
            // one tag byte per non-null element
            size = size + dataSize + count * 1;
        }
        // For ["ab", null] this returns 4: 1 tag byte, 1 length byte and 2 data bytes, with the
        // null slot adding nothing.
        return size;
    }
    public TGetSessionListRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
    {
        while (true)
        {
            int tag = input.readTag();
            switch (tag)
            {
            default:
                if (WireFormatNano.parseUnknownField(input, tag))
                    continue;
                // a field that cannot be skipped ends parsing like the end of input
            case 0:
                // Returns directly instead of breaking out of a labelled loop; the effect is the
                // same.
                return this;
            case 10:
            {
                // Counts the run of tag-10 entries from here; with none held and 3 on the wire,
                // the first two reads also consume the following tag, and the third leaves the
                // next field's tag for readTag above.
                int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                int index;
                if (this.sessionIds == null)
                    index = 0;
                else
                    index = this.sessionIds.length;
                String[] ids = new String[count + index];
                if (index != 0)
                    System.arraycopy(this.sessionIds, 0, ids, 0, index);
                while (index < -1 + ids.length)
                {
                    ids[index] = input.readString();
                    // consume the tag of the next repeated element
                    input.readTag();
                    index++;
                }
                ids[index] = input.readString();
                this.sessionIds = ids;
                break;
            }
            }
        }
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException
    {
        if ((this.sessionIds != null) && (this.sessionIds.length > 0))
            for (int i = 0; i < this.sessionIds.length; i++)
            {
                String str = this.sessionIds[i];
                if (str != null)
                    output.writeString(1, str);
            }
        super.writeTo(output);
    }
}
