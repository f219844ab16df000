/*
 * Protobuf nano request carrying five bytes fields, account, password, token, deviceId and ticket,
 * as fields 1 to 5. Each is written only when non-empty, in field order, and computeSerializedSize
 * skips exactly the same fields, so the two stay in step. mergeFrom replaces a field each time its
 * tag appears, leaves absent fields unchanged and discards unknown tags.
 */
package almevel;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class QTLoginReq extends MessageNano {
    public byte[] account;
    public byte[] password;
    public byte[] token;
    public byte[] deviceId;
    public byte[] ticket;

    public QTLoginReq() {
        reset();
    }

    public QTLoginReq reset() {
        account = WireFormatNano.EMPTY_BYTES;
        password = WireFormatNano.EMPTY_BYTES;
        token = WireFormatNano.EMPTY_BYTES;
        deviceId = WireFormatNano.EMPTY_BYTES;
        ticket = WireFormatNano.EMPTY_BYTES;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // An empty array is treated as unset and costs nothing. Any non-empty value is written
        // whole, with its length prefix.
        if (!Arrays.equals(account, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(1, account);
        }
        if (!Arrays.equals(password, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(2, password);
        }
        if (!Arrays.equals(token, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(3, token);
        }
        if (!Arrays.equals(deviceId, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(4, deviceId);
        }
        if (!Arrays.equals(ticket, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(5, ticket);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Example: a 4-byte account with every other field empty sizes to 6 bytes: one tag byte,
        // one length byte and the data.
        if (!Arrays.equals(account, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(1, account);
        }
        if (!Arrays.equals(password, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(2, password);
        }
        if (!Arrays.equals(token, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(3, token);
        }
        if (!Arrays.equals(deviceId, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(4, deviceId);
        }
        if (!Arrays.equals(ticket, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(5, ticket);
        }
        return size;
    }

    public QTLoginReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // The length-delimited tags for fields 1 to 5 are 10, 18, 26, 34 and 42, each the
                // field number times 8 plus 2.
                case 10:
                    account = input.readBytes();
                    break;
                case 18:
                    password = input.readBytes();
                    break;
                case 26:
                    token = input.readBytes();
                    break;
                case 34:
                    deviceId = input.readBytes();
                    break;
                case 42:
                    ticket = input.readBytes();
                    break;
                default:
                    // A tag this switch does not know is skipped. A false return, which the
                    // library gives on an end-group tag, stops parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
