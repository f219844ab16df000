package com.tencent.mtgp.proto.access_logic_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.util.Arrays;

/**
 * Package request head with 19 fields. Fields 2 to 7 (platform through sendTime) are always
 * written, even when 0 or empty. All other fields are left out at their defaults.
 */
public final class TPkgReqHead extends MessageNano {
    public int version;
    public int platform;
    public byte[] deviceId;
    public long uin;
    public byte[] sessionKey;
    public byte[] channel;
    public long sendTime;
    public byte[] token;
    public byte[] locale;
    public int clientType;
    public int routeFlag;
    public byte[] authData;
    public byte[] extInfo;
    public byte[] traceId;
    public long groupId;
    public long roomId;
    public byte[] attachA;
    public byte[] attachB;
    public byte[] attachC;

    public TPkgReqHead() {
        reset();
    }

    /**
     * Byte fields start as the shared WireFormatNano.h. Because fields 3, 5 and 6 are written
     * without a check, they are encoded as zero-length values rather than omitted.
     */
    public TPkgReqHead reset() {
        this.version = 0;
        this.platform = 0;
        this.deviceId = WireFormatNano.h;
        this.uin = 0L;
        this.sessionKey = WireFormatNano.h;
        this.channel = WireFormatNano.h;
        this.sendTime = 0L;
        this.token = WireFormatNano.h;
        this.locale = WireFormatNano.h;
        this.clientType = 0;
        this.routeFlag = 0;
        this.authData = WireFormatNano.h;
        this.extInfo = WireFormatNano.h;
        this.traceId = WireFormatNano.h;
        this.groupId = 0L;
        this.roomId = 0L;
        this.attachA = WireFormatNano.h;
        this.attachB = WireFormatNano.h;
        this.attachC = WireFormatNano.h;
        this.n = -1;
        return this;
    }

    /**
     * The size must follow the same conditional and unconditional pattern as a(output), field by
     * field. Making one of fields 2 to 7 conditional here alone would desynchronize the length.
     */
    @Override
    protected int b() {
        int size = super.b();
        if(this.version != 0) {
            size += CodedOutputByteBufferNano.c(1, this.version);
        }

        // These unconditional fields guarantee that the head always carries platform, deviceId,
        // uin, sessionKey, channel and sendTime on the wire, even when they hold defaults.
        size += CodedOutputByteBufferNano.c(2, this.platform);
        size += CodedOutputByteBufferNano.b(3, this.deviceId);
        size += CodedOutputByteBufferNano.d(4, this.uin);
        size += CodedOutputByteBufferNano.b(5, this.sessionKey);
        size += CodedOutputByteBufferNano.b(6, this.channel);
        size += CodedOutputByteBufferNano.d(7, this.sendTime);
        if(!Arrays.equals(this.token, WireFormatNano.h)) {
            size += CodedOutputByteBufferNano.b(8, this.token);
        }

        if(!Arrays.equals(this.locale, WireFormatNano.h)) {
            size += CodedOutputByteBufferNano.b(9, this.locale);
        }

        if(this.clientType != 0) {
            size += CodedOutputByteBufferNano.d(10, this.clientType);
        }

        if(this.routeFlag != 0) {
            size += CodedOutputByteBufferNano.c(11, this.routeFlag);
        }

        if(!Arrays.equals(this.authData, WireFormatNano.h)) {
            size += CodedOutputByteBufferNano.b(12, this.authData);
        }

        if(!Arrays.equals(this.extInfo, WireFormatNano.h)) {
            size += CodedOutputByteBufferNano.b(13, this.extInfo);
        }

        if(!Arrays.equals(this.traceId, WireFormatNano.h)) {
            size += CodedOutputByteBufferNano.b(14, this.traceId);
        }

        if(this.groupId != 0L) {
            size += CodedOutputByteBufferNano.d(15, this.groupId);
        }

        if(this.roomId != 0L) {
            size += CodedOutputByteBufferNano.d(16, this.roomId);
        }

        if(!Arrays.equals(this.attachA, WireFormatNano.h)) {
            size += CodedOutputByteBufferNano.b(17, this.attachA);
        }

        if(!Arrays.equals(this.attachB, WireFormatNano.h)) {
            size += CodedOutputByteBufferNano.b(18, this.attachB);
        }

        if(!Arrays.equals(this.attachC, WireFormatNano.h)) {
            size += CodedOutputByteBufferNano.b(19, this.attachC);
        }

        return size;
    }

    /**
     * Tag values follow (field << 3) | wire type. For example, 26 is field 3 bytes, 32 is field 4
     * varint, and 154 = 19 << 3 | 2 is field 19 bytes.
     */
    public TPkgReqHead mergeFields(CodedInputByteBufferNano input) {
        while(true) {
            int tag = input.a();
            switch(tag) {
            case 0:
                return this;
            case 8:
                this.version = input.f();
                break;
            case 16:
                this.platform = input.f();
                break;
            case 26:
                this.deviceId = input.i();
                break;
            case 32:
                this.uin = input.e();
                break;
            case 42:
                this.sessionKey = input.i();
                break;
            case 50:
                this.channel = input.i();
                break;
            case 56:
                this.sendTime = input.e();
                break;
            case 66:
                this.token = input.i();
                break;
            case 74:
                this.locale = input.i();
                break;
            // clientType is read with j(), while the neighbouring int fields use f(). Its size and
            // write helpers also differ from routeFlag's, so each field keeps its own helper in
            // all three places.
            case 80:
                this.clientType = input.j();
                break;
            case 88:
                this.routeFlag = input.f();
                break;
            case 98:
                this.authData = input.i();
                break;
            case 106:
                this.extInfo = input.i();
                break;
            case 114:
                this.traceId = input.i();
                break;
            case 120:
                this.groupId = input.e();
                break;
            case 128:
                this.roomId = input.e();
                break;
            case 138:
                this.attachA = input.i();
                break;
            case 146:
                this.attachB = input.i();
                break;
            case 154:
                this.attachC = input.i();
                break;
            default:
                if(!WireFormatNano.a(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Fields are written in ascending field number. The conditions and helpers here mirror b()
     * exactly, and the superclass write comes last.
     */
    @Override
    public void a(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        if(this.version != 0) {
            output.a(1, this.version);
        }

        // Written without a check, matching b(). Zero or empty values here still produce bytes.
        output.a(2, this.platform);
        output.a(3, this.deviceId);
        output.b(4, this.uin);
        output.a(5, this.sessionKey);
        output.a(6, this.channel);
        output.b(7, this.sendTime);
        if(!Arrays.equals(this.token, WireFormatNano.h)) {
            output.a(8, this.token);
        }

        if(!Arrays.equals(this.locale, WireFormatNano.h)) {
            output.a(9, this.locale);
        }

        if(this.clientType != 0) {
            output.b(10, this.clientType);
        }

        if(this.routeFlag != 0) {
            output.a(11, this.routeFlag);
        }

        if(!Arrays.equals(this.authData, WireFormatNano.h)) {
            output.a(12, this.authData);
        }

        if(!Arrays.equals(this.extInfo, WireFormatNano.h)) {
            output.a(13, this.extInfo);
        }

        if(!Arrays.equals(this.traceId, WireFormatNano.h)) {
            output.a(14, this.traceId);
        }

        if(this.groupId != 0L) {
            output.b(15, this.groupId);
        }

        if(this.roomId != 0L) {
            output.b(16, this.roomId);
        }

        if(!Arrays.equals(this.attachA, WireFormatNano.h)) {
            output.a(17, this.attachA);
        }

        if(!Arrays.equals(this.attachB, WireFormatNano.h)) {
            output.a(18, this.attachB);
        }

        if(!Arrays.equals(this.attachC, WireFormatNano.h)) {
            output.a(19, this.attachC);
        }

        super.a(output);
    }

    @Override
    public MessageNano b(CodedInputByteBufferNano input) {
        return this.mergeFields(input);
    }
}
