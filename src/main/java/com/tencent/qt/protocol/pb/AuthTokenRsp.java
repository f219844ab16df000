package com.tencent.qt.protocol.pb;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.util.Arrays;

/**
 * Nano protobuf message; every field is reset by clear() so serialization can compare against the
 * shared empty defaults instead of null.
 */
public final class AuthTokenRsp extends MessageNano {

    public int errorCode;
    public byte[] sessionKey;
    public String openId;
    public String accountName;
    public int[] roleIds;
    public int[] serviceIds;
    public byte[] ticket;
    public byte[] signature;
    public int flags;
    public byte[] extraData;
    public int expireTime;
    public byte[] nonce;
    public int version;
    public byte[] payload;
    public byte[] checksum;

    @Override
    public MessageNano b(CodedInputByteBufferNano input) {
        return mergeFrom(input);
    }

    public AuthTokenRsp clear() {
        errorCode = 0;
        sessionKey = WireFormatNano.h;
        openId = "";
        accountName = "";
        roleIds = WireFormatNano.a;
        serviceIds = WireFormatNano.a;
        ticket = WireFormatNano.h;
        signature = WireFormatNano.h;
        flags = 0;
        extraData = WireFormatNano.h;
        expireTime = 0;
        nonce = WireFormatNano.h;
        version = 0;
        payload = WireFormatNano.h;
        checksum = WireFormatNano.h;

        // -1 marks the cached serialized size as not yet computed, so the next size query
        // recomputes it after the reset.
        n = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output)
            throws CodedOutputByteBufferNano.OutOfSpaceException {
        {
            int tmpi = 0;
            // errorCode is written even when zero, unlike the other scalars, so a zero code always
            // appears on the wire and the size in b() must count it unconditionally too.
            output.b(1, errorCode);
            // Arrays.equals against the shared empty array treats both empty and null as absent,
            // so neither is written.
            if (!Arrays.equals(sessionKey, WireFormatNano.h)) {
                output.a(2, sessionKey);
            }
            if (!openId.equals("")) {
                output.a(3, openId);
            }
            if (!accountName.equals("")) {
                output.a(4, accountName);
            }
            if ((roleIds != null) && (roleIds.length > 0)) {
                for (int i = 0; i < roleIds.length; 
                    i++) {
                    // Repeated ints are written unpacked, one tag per element under field 5; the
                    // reader also accepts the packed form.
                    output.b(5, roleIds[i]);

                }
            }
            if ((serviceIds != null) && (serviceIds.length > 0)) {
                for (int i = tmpi; i < serviceIds.length; 
                    i++) {
                    output.b(6, serviceIds[i]);

                }
            }
            if (!Arrays.equals(ticket, WireFormatNano.h)) {
                output.a(7, ticket);
            }
            if (!Arrays.equals(signature, WireFormatNano.h)) {
                output.a(8, signature);
            }
            if (flags != 0) {
                output.b(9, flags);
            }
            if (!Arrays.equals(extraData, WireFormatNano.h)) {
                output.a(10, extraData);
            }
            if (expireTime != 0) {
                output.b(11, expireTime);
            }
            if (!Arrays.equals(nonce, WireFormatNano.h)) {
                output.a(12, nonce);
            }
            if (version != 0) {
                output.b(13, version);
            }
            if (!Arrays.equals(payload, WireFormatNano.h)) {
                output.a(14, payload);
            }
            if (!Arrays.equals(checksum, WireFormatNano.h)) {
                output.a(15, checksum);
            }
            super.a(output);
        }
    }

    @Override
    protected int b() {
        // Every branch here must mirror a(): a field counted here but not written, or the reverse,
        // makes the precomputed size disagree with the bytes actually produced.
        int j = 0;
        int i = super.b();
        i += CodedOutputByteBufferNano.d(1, errorCode);
        if (!Arrays.equals(sessionKey, WireFormatNano.h)) {
            i += CodedOutputByteBufferNano.b(2, sessionKey);
        }
        if (!openId.equals("")) {
            i += CodedOutputByteBufferNano.b(3, openId);
        }
        if (!accountName.equals("")) {
            i += CodedOutputByteBufferNano.b(4, accountName);
        }
        if ((roleIds != null) && (roleIds.length > 0)) {
            int tmpj = 0;
            for (int i3 = 0; i3 < roleIds.length; i3++) {
                tmpj += CodedOutputByteBufferNano.d(roleIds[i3]);
            }
            // Each unpacked element carries its own one-byte tag, so add one byte per element; for
            // example three values of 1, 200, 5 cost 1+2+1 payload bytes plus 3 tag bytes, 7 in
            // all.
            i = i + tmpj + 1 * roleIds.length;
        }
        if ((serviceIds != null) && (serviceIds.length > 0)) {
            int tmpj = 0;
            for (int i3 = j; i3 < serviceIds.length; i3++) {
                tmpj += CodedOutputByteBufferNano.d(serviceIds[i3]);
            }
            i = i + tmpj + 1 * serviceIds.length;
        }
        if (!Arrays.equals(ticket, WireFormatNano.h)) {
            i += CodedOutputByteBufferNano.b(7, ticket);
        }
        if (!Arrays.equals(signature, WireFormatNano.h)) {
            i += CodedOutputByteBufferNano.b(8, signature);
        }
        if (flags != 0) {
            i += CodedOutputByteBufferNano.d(9, flags);
        }
        if (!Arrays.equals(extraData, WireFormatNano.h)) {
            i += CodedOutputByteBufferNano.b(10, extraData);
        }
        if (expireTime != 0) {
            i += CodedOutputByteBufferNano.d(11, expireTime);
        }
        if (!Arrays.equals(nonce, WireFormatNano.h)) {
            i += CodedOutputByteBufferNano.b(12, nonce);
        }
        if (version != 0) {
            i += CodedOutputByteBufferNano.d(13, version);
        }
        if (!Arrays.equals(payload, WireFormatNano.h)) {
            i += CodedOutputByteBufferNano.b(14, payload);
        }
        if (!Arrays.equals(checksum, WireFormatNano.h)) {
            i += CodedOutputByteBufferNano.b(15, checksum);
        }
        return i;
    }

    public AuthTokenRsp mergeFrom(
            CodedInputByteBufferNano input) {
        int m;
        int i;

        while (true) {
            // Tag value is field number shifted left by three plus the wire type: 8 is field 1 as
            // varint, 18 is field 2 length-delimited, 0 means end of input.
            int j = input.a();
            switch (j) {
                case 0:
                    return this;
                case 8:
                    errorCode = input.j();
                    break;

                case 18:
                    sessionKey = input.i();
                    break;

                case 26:
                    openId = input.h();
                    break;

                case 34:
                    accountName = input.h();
                    break;

                case 40: {
                    // Counts this tag and the run of identical tags that follow, so the array
                    // grows once for the whole run rather than per element.
                    m = WireFormatNano.b(
                            input, 40);
                    i = roleIds == null ? 0 : roleIds.length;
                    // Existing values are kept and new ones appended, so merging several messages
                    // or split runs concatenates the lists.
                    int[] values = new int[i + m];
                    if (i != 0) {
                        System.arraycopy(roleIds, 0, values, 0, i);
                    }
                    // The next tag is consumed between elements but not after the last one, so the
                    // loop stops one short and the final value is read separately; the tag after
                    // the run is left for the outer loop.
                    while (i < values.length - 1) {
                        values[i] = input.j();
                        input.a();
                        i++;
                    }
                    values[i] = input.j();
                    roleIds = values;
                    break;
                }

                case 42: {
                    // packed encoding: count the values first, then rewind and read them
                    m = input
                            .c(input.k());
                    // The packed block is scanned once only to count its varints, then the
                    // position is restored so the values can be read into an array of the exact
                    // size.
                    int position = input.q();
                    int k = 0;
                    while (input.o() > 0) {
                        input.j();
                        k++;
                    }
                    input.e(position);
                    i = roleIds == null ? 0 : roleIds.length;
                    int[] values = new int[i + k];
                    if (i != 0) {
                        System.arraycopy(roleIds, 0, values, 0, i);
                    }
                    for (; i < values.length; i++) {
                        values[i] = input.j();
                    }
                    roleIds = values;
                    // Restores the outer length limit pushed before the packed block so parsing
                    // continues past it.
                    input.d(m);
                    break;
                }

                case 48: {
                    m = WireFormatNano.b(
                            input, 48);
                    i = serviceIds == null ? 0 : serviceIds.length;
                    int[] values = new int[i + m];
                    if (i != 0) {
                        System.arraycopy(serviceIds, 0, values, 0, i);
                    }
                    while (i < values.length - 1) {
                        values[i] = input.j();
                        input.a();
                        i++;
                    }
                    values[i] = input.j();
                    serviceIds = values;
                    break;
                }

                case 50: {
                    m = input
                            .c(input.k());
                    int position = input.q();
                    int k = 0;
                    while (input.o() > 0) {
                        input.j();
                        k++;
                    }
                    input.e(position);
                    i = serviceIds == null ? 0 : serviceIds.length;
                    int[] values = new int[i + k];
                    if (i != 0) {
                        System.arraycopy(serviceIds, 0, values, 0, i);
                    }
                    for (; i < values.length; i++) {
                        values[i] = input.j();
                    }
                    serviceIds = values;
                    input.d(m);
                    break;
                }

                case 58:
                    ticket = input.i();
                    break;

                case 66:
                    signature = input.i();
                    break;

                case 72:
                    flags = input.j();
                    break;

                case 82:
                    extraData = input.i();
                    break;

                case 88:
                    expireTime = input
                            .j();
                    break;
                case 98:
                    nonce = input.i();
                    break;

                case 104:
                    version = input.j();
                    break;

                case 114:
                    payload = input.i();
                    break;

                case 122:
                    checksum = input.i();
                    break;
                default:
                    // Unknown tags are skipped; if skipping reports failure, parsing stops and
                    // returns what was read so far.
                    if (!WireFormatNano.a(
                            input, j))
                        return this;
                    break;
            }
        }
    }

    /**
     * Starting from clear() guarantees no field is null, which the equals checks in a() and b()
     * depend on for the string fields.
     */
    public AuthTokenRsp() {
        clear();
    }
}
