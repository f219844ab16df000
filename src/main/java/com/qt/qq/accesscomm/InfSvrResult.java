/*
 * Defines a protobuf-nano message with one int status, a repeated nested InterfaceSvr message and
 * a repeated unsigned code list. The constructor calls clear() to set defaults. writeTo emits
 * fields in field-number order, and computeSerializedSize must add up exactly the same bytes,
 * because the library trusts that size when it frames this message. mergeFrom reads tags until
 * input ends and appends repeated values to the arrays already held, so merging twice adds to the
 * lists instead of replacing them.
 */
package com.qt.qq.accesscomm;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class InfSvrResult extends MessageNano
{

    public InterfaceSvr[] interfaces;
    /**
     * Parsing only stores 0 through 6 here; any other value read from the wire leaves the previous
     * value in place.
     */
    public int result;
    public int codes[];

    public InfSvrResult()
    {
        clear();
    }

    public InfSvrResult clear()
    {
        result = 0;
        interfaces = InterfaceSvr.emptyArray();
        codes = WireFormatNano.EMPTY_INT_ARRAY;
        // A cached size of -1 marks the size as not yet computed, so the next size request
        // recomputes it after a reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException
    {
        // Written even when 0, so every serialized instance carries field 1.
        output.writeInt32(1, result);
        if(interfaces != null && interfaces.length > 0)
        {
            for(int i = 0; i < interfaces.length; i++)
            {
                InterfaceSvr svr = interfaces[i];
                // Null slots are skipped both here and in computeSerializedSize, which keeps the
                // byte count and the written bytes in step.
                if(svr != null)
                    output.writeMessage(2, svr);
            }

        }
        if(codes != null && codes.length > 0)
        {
            for(int k = 0; k < codes.length; k++)
                output.writeUInt32(3, codes[k]);

        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize()
    {
        int base = super.computeSerializedSize();
        int size = base + CodedOutputByteBufferNano.computeInt32Size(1, result);
        if(interfaces != null && interfaces.length > 0)
        {
            for(int i = 0; i < interfaces.length; i++)
            {
                InterfaceSvr svr = interfaces[i];
                if(svr != null)
                    size += CodedOutputByteBufferNano.computeMessageSize(2, svr);
            }

        }
        if(codes != null && codes.length > 0)
        {
            int dataSize = 0;
            for(int i = 0; i < codes.length; i++)
                dataSize += CodedOutputByteBufferNano.computeUInt32SizeNoTag(codes[i]);

            // Each code is written unpacked with its own tag, and the field 3 varint tag fits in
            // one byte; for codes {1, 300} the varints take 1 + 2 bytes, plus 2 tag bytes, adding
            // 5.
            size = size + dataSize + codes.length * 1;
        }
        return size;
    }

    public InfSvrResult mergeFrom(CodedInputByteBufferNano input) throws IOException
    {
        do
        {
            int tag = input.readTag();
            switch(tag)
            {
            case 0: // '\0'
                return this;

            // Tag 8 is field 1 with varint wire type.
            case 8: // '\b'
                int value = input.readInt32();
                switch(value)
                {
                case 0: // '\0'
                case 1: // '\001'
                case 2: // '\002'
                case 3: // '\003'
                case 4: // '\004'
                case 5: // '\005'
                case 6: // '\006'
                    result = value;
                    break;
                }
                break;

            // Tag 18 is field 2, length-delimited: one nested InterfaceSvr per occurrence.
            case 18: // '\022'
                // Counts how many consecutive tag-18 entries follow, starting with the current
                // one, so a single array can be allocated; the read position is restored
                // afterwards.
                int interfaceCount = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                int interfaceStart;
                if(interfaces == null)
                    interfaceStart = 0;
                else
                    interfaceStart = interfaces.length;
                // Example: with 2 interfaces already held and 3 new entries, a 5-slot array is
                // made and slots 0 and 1 are copied over.
                InterfaceSvr newInterfaces[] = new InterfaceSvr[interfaceStart + interfaceCount];
                if(interfaceStart != 0)
                    System.arraycopy(interfaces, 0, newInterfaces, 0, interfaceStart);
                int interfaceIndex;
                // Every entry but the last is followed by a readTag that consumes the next,
                // already counted tag 18; the last entry skips it so the outer loop reads whatever
                // tag comes next.
                for(interfaceIndex = interfaceStart; interfaceIndex < newInterfaces.length - 1; interfaceIndex++)
                {
                    newInterfaces[interfaceIndex] = new InterfaceSvr();
                    input.readMessage(newInterfaces[interfaceIndex]);
                    input.readTag();
                }

                newInterfaces[interfaceIndex] = new InterfaceSvr();
                input.readMessage(newInterfaces[interfaceIndex]);
                interfaces = newInterfaces;
                break;

            // Tag 24 is field 3 sent unpacked, one varint per tag.
            case 24: // '\030'
                int codeCount = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
                int codeStart;
                if(codes == null)
                    codeStart = 0;
                else
                    codeStart = codes.length;
                int newCodes[] = new int[codeStart + codeCount];
                if(codeStart != 0)
                    System.arraycopy(codes, 0, newCodes, 0, codeStart);
                int codeIndex;
                for(codeIndex = codeStart; codeIndex < newCodes.length - 1; codeIndex++)
                {
                    newCodes[codeIndex] = input.readUInt32();
                    input.readTag();
                }

                newCodes[codeIndex] = input.readUInt32();
                codes = newCodes;
                break;

            // Tag 26 is the same field 3 sent packed: a length prefix followed by bare varints.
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
                // The values were only read to count them; rewinding lets the second pass store
                // them into an array of the right size.
                input.rewindToPosition(startPosition);
                int packedStart;
                if(codes == null)
                    packedStart = 0;
                else
                    packedStart = codes.length;
                int packedCodes[] = new int[packedStart + packedCount];
                if(packedStart != 0)
                    System.arraycopy(codes, 0, packedCodes, 0, packedStart);
                int packedIndex;
                for(packedIndex = packedStart; packedIndex < packedCodes.length; packedIndex++)
                    packedCodes[packedIndex] = input.readUInt32();

                codes = packedCodes;
                // Restores the outer limit saved by pushLimit so later fields are read past the
                // packed block.
                input.popLimit(limit);
                break;

            case 16: // '\020'
            case 17: // '\021'
            case 19: // '\023'
            case 20: // '\024'
            case 21: // '\025'
            case 22: // '\026'
            case 23: // '\027'
            default:
                // Unknown or unhandled tags are skipped; when the skip reports false, parsing
                // stops and returns this message as filled so far.
                if(WireFormatNano.parseUnknownField(input, tag))
                    break;
                return this;
            }
        } while(true);
    }
}
