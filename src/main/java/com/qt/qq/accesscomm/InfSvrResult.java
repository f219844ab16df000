package com.qt.qq.accesscomm;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Wire message with a status result in field 1, repeated interface entries in field 2 and repeated
 * ints in field 3, read in unpacked or packed form.
 */
public final class InfSvrResult extends MessageNano
{

    public InterfaceSvr[] interfaces;
    public int result;
    public int codes[];

    @Override
    public MessageNano b(CodedInputByteBufferNano input)
    {
        return readFields(input);
    }

    public InfSvrResult()
    {
        clear();
    }

    public InfSvrResult clear()
    {
        result = 0;
        interfaces = InterfaceSvr.emptyArray();
        codes = WireFormatNano.a;
        n = -1;
        return this;
    }

    /**
     * Result is always written, even when zero, while null or empty arrays and null interface
     * entries add nothing to the output.
     */
    @Override
    public void a(CodedOutputByteBufferNano output)
        throws CodedOutputByteBufferNano.OutOfSpaceException
    {
        output.a(1, result);
        if(interfaces != null && interfaces.length > 0)
        {
            for(int i = 0; i < interfaces.length; i++)
            {
                InterfaceSvr svr = interfaces[i];
                if(svr != null)
                    output.a(2, svr);
            }

        }
        if(codes != null && codes.length > 0)
        {
            for(int k = 0; k < codes.length; k++)
                output.b(3, codes[k]);

        }
        super.a(output);
    }

    /**
     * Must count exactly what the writer emits: null entries are skipped in both, so sizes stay in
     * step.
     */
    @Override
    protected int b()
    {
        int base = super.b();
        int size = base + CodedOutputByteBufferNano.c(1, result);
        if(interfaces != null && interfaces.length > 0)
        {
            for(int i = 0; i < interfaces.length; i++)
            {
                InterfaceSvr svr = interfaces[i];
                if(svr != null)
                    size += CodedOutputByteBufferNano.c(2, svr);
            }

        }
        if(codes != null && codes.length > 0)
        {
            int dataSize = 0;
            for(int i = 0; i < codes.length; i++)
                dataSize += CodedOutputByteBufferNano.d(codes[i]);

            // Each unpacked element carries its own tag, and tag 24 fits in one byte, so three
            // codes add 3 bytes on top of their values.
            size = size + dataSize + codes.length * 1;
        }
        return size;
    }

    /**
     * Tags follow the protobuf rule field number times 8 plus wire type: 8 is field 1 varint, 18
     * field 2 length-delimited, 24 field 3 varint, 26 field 3 packed.
     */
    public InfSvrResult readFields(CodedInputByteBufferNano input)
    {
        do
        {
            int tag = input.a();
            switch(tag)
            {
            // Tag 0 marks the end of input, so parsing stops with the fields read so far.
            case 0: // '\0'
                return this;

            case 8: // '\b'
                int value = input.f();
                // Only 0 to 6 are accepted; any other value is dropped and result keeps its
                // previous value.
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

            case 18: // '\022'
                int interfaceCount = WireFormatNano.b(input, 18);
                int interfaceStart;
                // New entries are appended after existing ones, so a field seen several times
                // accumulates instead of replacing.
                if(interfaces == null)
                    interfaceStart = 0;
                else
                    interfaceStart = interfaces.length;
                InterfaceSvr newInterfaces[] = new InterfaceSvr[interfaceStart + interfaceCount];
                if(interfaceStart != 0)
                    System.arraycopy(interfaces, 0, newInterfaces, 0, interfaceStart);
                int interfaceIndex;
                // Every entry except the last is followed by a repeat of tag 18 that is consumed
                // here; after the last one the outer loop reads the next tag itself.
                for(interfaceIndex = interfaceStart; interfaceIndex < newInterfaces.length - 1; interfaceIndex++)
                {
                    newInterfaces[interfaceIndex] = new InterfaceSvr();
                    input.a(newInterfaces[interfaceIndex]);
                    input.a();
                }

                newInterfaces[interfaceIndex] = new InterfaceSvr();
                input.a(newInterfaces[interfaceIndex]);
                interfaces = newInterfaces;
                break;

            case 24: // '\030'
                int codeCount = WireFormatNano.b(input, 24);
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
                    newCodes[codeIndex] = input.j();
                    input.a();
                }

                newCodes[codeIndex] = input.j();
                codes = newCodes;
                break;

            // Codes may also arrive packed in one length-delimited block; both forms append to the
            // same array.
            case 26: // '\032'
                // packed encoding: count the values first, then rewind and read them
                int limit = input.c(input.k());
                int startPosition = input.q();
                int packedCount = 0;
                while(input.o() > 0) 
                {
                    input.j();
                    packedCount++;
                }
                // Rewinding to the block start lets the array be sized exactly before the values
                // are stored.
                input.e(startPosition);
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
                    packedCodes[packedIndex] = input.j();

                codes = packedCodes;
                // Restores the enclosing limit so reading continues past the packed block.
                input.d(limit);
                break;

            case 16: // '\020'
            case 17: // '\021'
            case 19: // '\023'
            case 20: // '\024'
            case 21: // '\025'
            case 22: // '\026'
            case 23: // '\027'
            // Unknown tags are skipped; when skipping reports false, parsing ends and the message
            // is returned as is.
            default:
                if(WireFormatNano.a(input, tag))
                    break;
                return this;
            }
        } while(true);
    }
}
