package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Sub-messages default to null and are written only when set. Strings default to "" and are
 * written only when non-empty.
 */
public final class TGameHeadInfo extends MessageNano {
    public long publishTime;
    public String title;
    public TGamePicInfo coverPic;
    public TGamePicInfo bannerPic;
    public String subtitle;
    public TGameDownLoadInfo downloadInfo;
    public float rating;
    public int priority;

    @Override
    public MessageNano b(CodedInputByteBufferNano input) {
        return this.mergeFrom(input);
    }

    public TGameHeadInfo() {
        this.clear();
    }

    public TGameHeadInfo clear() {
        this.publishTime = 0L;
        this.title = "";
        this.coverPic = null;
        this.bannerPic = null;
        this.subtitle = "";
        this.downloadInfo = null;
        this.rating = 0.0F;
        this.priority = 0;
        this.n = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        if (this.publishTime != 0L) {
            output.b(1, this.publishTime);
        }

        if (!this.title.equals("")) {
            output.a(2, this.title);
        }

        if (this.coverPic != null) {
            output.a(3, this.coverPic);
        }

        if (this.bannerPic != null) {
            output.a(4, this.bannerPic);
        }

        if (!this.subtitle.equals("")) {
            output.a(5, this.subtitle);
        }

        if (this.downloadInfo != null) {
            output.a(6, this.downloadInfo);
        }

        // Compares raw bits rather than using != 0.0F, so -0.0F counts as non-default and is
        // written, and NaN is written too.
        if (Float.floatToIntBits(this.rating) != Float.floatToIntBits(0.0F)) {
            output.a(7, this.rating);
        }

        if (this.priority != 0) {
            output.a(8, this.priority);
        }

        super.a(output);
    }

    @Override
    protected int b() {
        int size = super.b();
        if (this.publishTime != 0L) {
            size += CodedOutputByteBufferNano.d(1, this.publishTime);
        }

        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.b(2, this.title);
        }

        if (this.coverPic != null) {
            size += CodedOutputByteBufferNano.c(3, this.coverPic);
        }

        if (this.bannerPic != null) {
            size += CodedOutputByteBufferNano.c(4, this.bannerPic);
        }

        if (!this.subtitle.equals("")) {
            size += CodedOutputByteBufferNano.b(5, this.subtitle);
        }

        if (this.downloadInfo != null) {
            size += CodedOutputByteBufferNano.c(6, this.downloadInfo);
        }

        if (Float.floatToIntBits(this.rating) != Float.floatToIntBits(0.0F)) {
            // Must use the same bit test as a(), so the computed size agrees with what a() writes,
            // including for -0.0F.
            size += CodedOutputByteBufferNano.b(7, this.rating);
        }

        if (this.priority != 0) {
            size += CodedOutputByteBufferNano.c(8, this.priority);
        }

        return size;
    }

    public TGameHeadInfo mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.publishTime = input.e();
                    break;
                case 18:
                    this.title = input.h();
                    break;
                case 26:
                    if (this.coverPic == null) {
                        this.coverPic = new TGamePicInfo();
                    }

                    input.a(this.coverPic);
                    break;
                case 34:
                    if (this.bannerPic == null) {
                        this.bannerPic = new TGamePicInfo();
                    }

                    input.a(this.bannerPic);
                    break;
                case 42:
                    this.subtitle = input.h();
                    break;
                case 50:
                    if (this.downloadInfo == null) {
                        this.downloadInfo = new TGameDownLoadInfo();
                    }

                    input.a(this.downloadInfo);
                    break;
                // Tag 61 is field 7 with wire type 5 (7 << 3 | 5), a fixed 32-bit float read
                // through c().
                case 61:
                    this.rating = input.c();
                    break;
                case 64:
                    this.priority = input.f();
                    break;
                default:
                    if (!WireFormatNano.a(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
