/*
 * Defines a protobuf-nano message with an always-written unsigned int, an unsigned int written
 * only when non-zero, and a repeated unsigned list. clear(), called by the constructor, sets
 * defaults. writeTo and computeSerializedSize follow the same rules so the computed size equals
 * the bytes written. mergeFrom accepts the list unpacked or packed and appends to whatever is
 * already held.
 */
package com.qt.qq.accesscomm;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class SvrInfoItem extends MessageNano
{

    public int count;
    public int values[];
    public int kind;

    public SvrInfoItem()
    {
        clear();
    }

    public SvrInfoItem clear()
    {
        kind = 0;
        count = 0;
        values = WireFormatNano.EMPTY_INT_ARRAY;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException
    {
        // Written even when 0; count below is skipped at 0, so an absent count reads back as 0.
        output.writeUInt32(1, kind);
        if(count != 0)
            output.writeUInt32(2, count);
        if(values != null && values.length > 0)
        {
            for(int i = 0; i < values.length; i++)
                output.writeUInt32(3, values[i]);

        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize()
    {
        int base = super.computeSerializedSize();
        int size = base + CodedOutputByteBufferNano.computeUInt32Size(1, kind);
        if(count != 0)
            size += CodedOutputByteBufferNano.computeUInt32Size(2, count);
        if(values != null && values.length > 0)
        {
            int dataSize = 0;
            for(int i = 0; i < values.length; i++)
                dataSize += CodedOutputByteBufferNano.computeUInt32SizeNoTag(values[i]);

            // Adds one tag byte per value for field 3; for values {5, 200} that is 1 + 2 data
            // bytes plus 2 tag bytes, adding 5.
            size = size + dataSize + values.length * 1;
        }
        return size;
    }

    public SvrInfoItem mergeFrom(CodedInputByteBufferNano input) throws IOException
    {
        do
        {
            int tag = input.readTag();
            switch(tag)
            {
            case 0: // '\0'
                return this;

            // Tags 8 and 16 are fields 1 and 2 with varint wire type.
            case 8: // '\b'
                kind = input.readUInt32();
                break;

            case 16: // '\020'
                count = input.readUInt32();
                break;

            // Tag 24 is field 3 unpacked; all counted entries go into one array, and the last read
            // leaves the following tag for the outer loop.
            case 24: // '\030'
                int valueCount = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
                int valueStart;
                if(values == null)
                    valueStart = 0;
                else
                    valueStart = values.length;
                int newValues[] = new int[valueStart + valueCount];
                if(valueStart != 0)
                    System.arraycopy(values, 0, newValues, 0, valueStart);
                int valueIndex;
                // Example: with values {7} held and two incoming entries, the array grows to 3 and
                // the new values fill slots 1 and 2.
                for(valueIndex = valueStart; valueIndex < newValues.length - 1; valueIndex++)
                {
                    newValues[valueIndex] = input.readUInt32();
                    input.readTag();
                }

                newValues[valueIndex] = input.readUInt32();
                values = newValues;
                break;

            // Tag 26 is field 3 packed; the first pass counts varints up to the pushed limit, and
            // the rewind lets the second pass store them.
            case 26: // '\032'
                // packed encoding: count the values first, then rewind and read them
                int limit = input.pushLimit(input.readRawVarint32());
                int startPosition = input.getPosition();
                int packedCount = 0;
                while(input.getBytesUntilLimit() > 0) 
                {
                    input.readUInt32();
                    packedCount++;
                }
                input.rewindToPosition(startPosition);
                int packedStart;
                if(values == null)
                    packedStart = 0;
                else
                    packedStart = values.length;
                int packedValues[] = new int[packedStart + packedCount];
                if(packedStart != 0)
                    System.arraycopy(values, 0, packedValues, 0, packedStart);
                int packedIndex;
                for(packedIndex = packedStart; packedIndex < packedValues.length; packedIndex++)
                    packedValues[packedIndex] = input.readUInt32();

                values = packedValues;
                // Restores the enclosing limit so parsing continues after the packed block.
                input.popLimit(limit);
                break;

            case 9: // '\t'
            case 10: // '\n'
            case 11: // '\013'
            case 12: // '\f'
            case 13: // '\r'
            case 14: // '\016'
            case 15: // '\017'
            case 17: // '\021'
            case 18: // '\022'
            case 19: // '\023'
            case 20: // '\024'
            case 21: // '\025'
            case 22: // '\026'
            case 23: // '\027'
            case 25: // '\031'
            default:
                // Unhandled tags are skipped; parsing stops when the skip returns false.
                if(WireFormatNano.parseUnknownField(input, tag))
                    break;
                return this;
            }
        } while(true);
    }
}
