/*
 * Holds a response that lists parsed id records as repeated embedded messages. IdParseInfo
 * describes one record through its id bytes, type, status, timestamp, extra data, level and
 * signature. Both classes encode with the nano protocol buffer runtime: the outer writeTo writes
 * each non-null record as length-delimited field 1, and mergeFrom appends decoded records to the
 * existing array. clear on the outer message points idInfos at the zero-length array that
 * IdParseInfo.emptyArray shares with every caller.
 */
package com.tencent.mtgp.proto.ticketsvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class ParseIdRsp extends MessageNano {
    public final static class IdParseInfo extends MessageNano {
        /**
         * Zero-length array created on first use and shared by every caller; volatile, so a thread
         * that sees it non-null also sees it fully built.
         */
        private volatile static IdParseInfo[] emptyCache;
        
        /**
         * Double-checked locking: the unsynchronized test skips the lock once the array exists,
         * and the second test inside the lock stops two racing threads from each creating one. The
         * lock is the runtime-wide InternalNano.LAZY_INIT_LOCK, not a per-class one.
         */
        public static IdParseInfo[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new IdParseInfo[0];
                    }
                }
            }
            return emptyCache;
        }
        
        public byte[] id;
        public int idType;
        public int status;
        /**
         * Read and written as an unsigned 64-bit varint held in a signed long, so values above
         * Long.MAX_VALUE appear negative in Java.
         */
        public long timestamp;
        public byte[] extra;
        public int level;
        public byte[] signature;
        
        public IdParseInfo() {
            clear();
        }
        
        public IdParseInfo clear() {
            id = WireFormatNano.EMPTY_BYTES;
            idType = 0;
            status = 0;
            timestamp = 0L;
            extra = WireFormatNano.EMPTY_BYTES;
            level = 0;
            signature = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // id and idType are always written; the other five fields are written only when they
            // differ from the values clear sets.
            output.writeBytes(1, id);
            output.writeUInt32(2, idType);
            if (status != 0) {
                output.writeUInt32(3, status);
            }
            if (timestamp != 0L) {
                output.writeUInt64(4, timestamp);
            }
            // Arrays.equals compares content, so any zero-length extra is skipped, not only the
            // shared EMPTY_BYTES instance.
            if (!Arrays.equals(extra, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(5, extra);
            }
            if (level != 0) {
                output.writeUInt32(6, level);
            }
            if (!Arrays.equals(signature, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(7, signature);
            }
            super.writeTo(output);
        }
        
        @Override
        protected int computeSerializedSize() {
            // Each condition here mirrors writeTo, since the runtime sizes output buffers from
            // this value.
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeBytesSize(1, id);
            size += CodedOutputByteBufferNano.computeUInt32Size(2, idType);
            if (status != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, status);
            }
            if (timestamp != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(4, timestamp);
            }
            if (!Arrays.equals(extra, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(5, extra);
            }
            if (level != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(6, level);
            }
            if (!Arrays.equals(signature, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(7, signature);
            }
            return size;
        }
        
        public IdParseInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            label0:
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        break label0;
                    // Tags are field << 3 | wire type: 10, 42 and 58 are byte fields 1, 5 and 7;
                    // 16, 24, 32 and 48 are varint fields 2, 3, 4 and 6.
                    case 10:
                        id = input.readBytes();
                        break;
                    case 16:
                        idType = input.readUInt32();
                        break;
                    case 24:
                        status = input.readUInt32();
                        break;
                    case 32:
                        timestamp = input.readUInt64();
                        break;
                    case 42:
                        extra = input.readBytes();
                        break;
                    case 48:
                        level = input.readUInt32();
                        break;
                    case 58:
                        signature = input.readBytes();
                        break;
                    default:
                        // Skips fields this class has no case for. A false return means an
                        // end-group tag, which ends the message.
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        break label0;
                }
            }
            return this;
        }
    }
    
    public IdParseInfo[] idInfos;
    
    public ParseIdRsp() {
        clear();
    }
    
    public ParseIdRsp clear() {
        idInfos = IdParseInfo.emptyArray();
        cachedSize = -1;
        return this;
    }
    
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((idInfos != null) && (idInfos.length > 0)) {
            for (int i = 0; i < idInfos.length; ++i) {
                IdParseInfo element = idInfos[i];
                // Null records are skipped on write, and computeSerializedSize skips them too, so
                // the two stay consistent.
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }
    
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((idInfos != null) && (idInfos.length > 0)) {
            for (int i = 0; i < idInfos.length; ++i) {
                IdParseInfo element = idInfos[i];
                if (element != null) {
                    // computeMessageSize adds the tag, the length prefix and the record's own
                    // serialized size.
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }
    
    public ParseIdRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        label0:
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break label0;
                case 10:
                    // Counts the consecutive field-1 tags from here and rewinds, so the array
                    // grows once per run instead of once per record.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = (idInfos == null ? 0 : idInfos.length);
                    IdParseInfo newArray[] = new IdParseInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(idInfos, 0, newArray, 0, i);
                    }
                    // Each record gets a fresh IdParseInfo, and readMessage reads its length
                    // prefix and limits the nested mergeFrom to that many bytes. readTag after
                    // each record but the last consumes the next tag 10; the last leaves the
                    // following tag for the outer loop.
                    while (i < newArray.length - 1) {
                        newArray[i] = new IdParseInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        ++i;
                    }
                    newArray[i] = new IdParseInfo();
                    input.readMessage(newArray[i]);
                    // Existing records stay at the front of the new array, so merging twice
                    // concatenates the lists.
                    idInfos = newArray;
                    break;
                default:
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    break label0;
            }
        }
        return this;
    }
}
