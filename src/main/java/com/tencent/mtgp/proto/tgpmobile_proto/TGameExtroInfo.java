package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class TGameExtroInfo extends MessageNano {
    public long timestamp;
    public String title;
    public String description;
    /**
     * pics starts as a shared empty array, not null. Null entries inside it are skipped both when
     * writing and when sizing.
     */
    public TPicItem[] pics;
    public TGameVideoInfo video;
    public String extra;

    @Override
    public MessageNano b(CodedInputByteBufferNano input) {
        return this.mergeFrom(input);
    }

    public TGameExtroInfo() {
        this.clear();
    }

    public TGameExtroInfo clear() {
        this.timestamp = 0L;
        this.title = "";
        this.description = "";
        this.pics = TPicItem.getEmptyArray();
        this.video = null;
        this.extra = "";
        this.n = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        if (this.timestamp != 0L) {
            output.b(1, this.timestamp);
        }

        if (!this.title.equals("")) {
            output.a(2, this.title);
        }

        if (!this.description.equals("")) {
            output.a(3, this.description);
        }

        MessageNano element;
        int i;
        if (this.pics != null && this.pics.length > 0) {
            for(i = 0; i < this.pics.length; i++) {
                element = this.pics[i];
                if (element != null) {
                    output.a(4, element);
                }
            }
        }

        if (this.video != null) {
            output.a(5, this.video);
        }

        if (!this.extra.equals("")) {
            output.a(6, this.extra);
        }

        super.a(output);
    }

    @Override
    protected int b() {
        int size = super.b();
        if (this.timestamp != 0L) {
            size += CodedOutputByteBufferNano.d(1, this.timestamp);
        }

        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.b(2, this.title);
        }

        if (!this.description.equals("")) {
            size += CodedOutputByteBufferNano.b(3, this.description);
        }

        MessageNano element;
        int i;
        if (this.pics != null && this.pics.length > 0) {
            for(i = 0; i < this.pics.length; i++) {
                element = this.pics[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.c(4, element);
                }
            }
        }

        if (this.video != null) {
            size += CodedOutputByteBufferNano.c(5, this.video);
        }

        if (!this.extra.equals("")) {
            size += CodedOutputByteBufferNano.b(6, this.extra);
        }

        return size;
    }

    public TGameExtroInfo mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            int numValues;
            int i;
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.timestamp = input.e();
                    break;
                case 18:
                    this.title = input.h();
                    break;
                case 26:
                    this.description = input.h();
                    break;
                case 34:
                    // Counts how many consecutive tag-34 records follow, starting from the current
                    // one, so the array grows once per run instead of once per element.
                    numValues = WireFormatNano.b(input, 34);
                    i = this.pics == null ? 0 : this.pics.length;
                    // New items are appended after those already held, so repeated runs of field 4
                    // accumulate. For example, 2 existing items and a run of 3 give an array of
                    // length 5.
                    TPicItem[] tmp = new TPicItem[i + numValues];
                    if (i != 0) {
                        System.arraycopy(this.pics, 0, tmp, 0, i);
                    }

                    // Between elements the next tag is read and discarded, since it is known to be
                    // 34. After the last element no tag is read, so the outer loop's input.a()
                    // picks up the following tag.
                    while(i < tmp.length - 1) {
                        tmp[i] = new TPicItem();
                        input.a(tmp[i]);
                        input.a();
                        ++i;
                    }

                    tmp[i] = new TPicItem();
                    input.a(tmp[i]);
                    this.pics = tmp;
                    break;
                case 42:
                    if (this.video == null) {
                        this.video = new TGameVideoInfo();
                    }

                    input.a(this.video);
                    break;
                case 50:
                    this.extra = input.h();
                    break;
                default:
                    if (!WireFormatNano.a(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
