/*
 * Carries a text message (field 1), an int32 total (field 2) and a repeated list of count/rate
 * pairs (field 3), each pair being the inner CountByRate message. Fields at their default value
 * (empty string or zero) are left out of both the size pass and the write pass, and null list
 * elements are skipped in both. mergeFrom appends incoming pairs to the existing list, so a fresh
 * or cleared instance is needed for a plain decode. CountByRate keeps a lazily built zero-length
 * array, which clear installs as the empty list.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetGameTotalRatesRsp extends MessageNano {
    public String message;
    public int total;
    public CountByRate[] rates;

    public TGetGameTotalRatesRsp() {
        clear();
    }

    public TGetGameTotalRatesRsp clear() {
        // writeTo and computeSerializedSize call equals on message, so it is expected to be
        // non-null; clear sets it to the empty string.
        this.message = "";
        this.total = 0;
        this.rates = CountByRate.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // An empty message is not written, and decoding then leaves the field at the empty string
        // set by clear.
        if (!this.message.equals("")) {
            output.writeString(1, this.message);
        }

        if (this.total != 0) {
            output.writeInt32(2, this.total);
        }

        if (this.rates != null && this.rates.length > 0) {
            for (int i = 0; i < this.rates.length; ++i) {
                CountByRate element = this.rates[i];
                if (element != null) {
                    output.writeMessage(3, element);
                }
            }
        }

        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.message.equals("")) {
            // computeStringSize counts the tag, a length varint and the UTF-8 bytes of the text.
            size += CodedOutputByteBufferNano.computeStringSize(1, this.message);
        }

        if (this.total != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.total);
        }

        if (this.rates != null && this.rates.length > 0) {
            for (int i = 0; i < this.rates.length; ++i) {
                CountByRate element = this.rates[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                }
            }
        }

        return size;
    }

    @Override
    public TGetGameTotalRatesRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        readLoop: while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break readLoop;
                case 10:
                    this.message = input.readString();
                    break;

                case 16:
                    this.total = input.readInt32();
                    break;
                case 26:
                    // Here i holds the number of consecutive tag-26 entries just counted, and
                    // arrayLength starts as the existing list length and then serves as the write
                    // index.
                    int i = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int arrayLength = this.rates == null ? 0 : this.rates.length;

                    TGetGameTotalRatesRsp.CountByRate[] newArray = new TGetGameTotalRatesRsp.CountByRate[i + arrayLength];

                    if (arrayLength != 0) {
                        System.arraycopy(this.rates, 0, newArray, 0, arrayLength);
                    }

                    // All entries but the last are read with the following tag consumed; the last
                    // is read outside the loop so the outer readTag sees the next field. With 1
                    // existing pair and 2 incoming, the array has length 3, the loop fills index 1
                    // and the final read fills index 2.
                    do {
                        if (arrayLength >= newArray.length - 1) {
                            break;
                        }
                        newArray[arrayLength] = new TGetGameTotalRatesRsp.CountByRate();
                        input.readMessage(newArray[arrayLength]);
                        input.readTag();
                        ++arrayLength;
                    }
                    while (true);

                    newArray[arrayLength] = new TGetGameTotalRatesRsp.CountByRate();
                    input.readMessage(newArray[arrayLength]);
                    this.rates = newArray;
                    break;


                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        break readLoop;
                    }
                    break;
            }

        }

        return this;
    }

    public static final class CountByRate extends MessageNano {
        /**
         * Shared zero-length array created on first use; the volatile field together with the
         * second null check under the runtime's lock gives concurrent callers a single instance.
         */
        private static volatile TGetGameTotalRatesRsp.CountByRate[] emptyCache;
        public int count;
        public int rate;

        public static TGetGameTotalRatesRsp.CountByRate[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new TGetGameTotalRatesRsp.CountByRate[0];
                    }
                }
            }
            return emptyCache;
        }

        public CountByRate() {
            clear();
        }

        public TGetGameTotalRatesRsp.CountByRate clear() {
            this.count = 0;
            this.rate = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Both fields are omitted at zero, so a pair of zeros encodes to nothing and decodes
            // back as zeros.
            if (this.count != 0) {
                output.writeInt32(1, this.count);
            }

            if (this.rate != 0) {
                output.writeInt32(2, this.rate);
            }

            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.count != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.count);
            }

            if (this.rate != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.rate);
            }

            return size;
        }

        @Override
        public TGetGameTotalRatesRsp.CountByRate mergeFrom(CodedInputByteBufferNano input) throws IOException {
            readLoop: while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        break readLoop;
                    // Tag 8 is count (field 1) and tag 16 is rate (field 2), both varints.
                    case 8:
                        this.count = input.readInt32();
                        break;
                    case 16:
                        this.rate = input.readInt32();
                        break;

                    default:
                        // Unknown fields are skipped and lost; a false return ends parsing of this
                        // nested message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            break readLoop;
                        }
                        break;
                }

            }

            return this;


        }
    }
}
