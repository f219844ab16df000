/*
 * Holds a picture's data as a protobuf nano message with ten string and seven int32 fields,
 * numbered 1 to 17, and converts it to and from the wire format. clear sets every field to its
 * default and marks the cached size unknown. The constructor calls clear, so fresh and reset
 * instances match. writeTo and computeSerializedSize test the same condition for each field, so
 * the precomputed size agrees with the bytes written. mergeFrom dispatches on the exact tag value,
 * and fields 13 to 17 are handled in cases placed ahead of the default branch.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TBBSPicture extends MessageNano
{
    /**
     * Shared zero-length array for emptyArray; volatile so the double-checked initialisation is
     * seen fully built by other threads.
     */
    private static volatile TBBSPicture[] _emptyArray;
    public String url;
    public int width;
    public int height;
    public String thumbUrl;
    public String middleUrl;
    public String bigUrl;
    public int format;
    public int quality;
    public String title;
    public String description;
    public int fileSize;
    public int flag;
    public String baseUrl;
    public String domain;
    public String imageUrl;
    public String picUrl;
    public int imageSize;

    /**
     * Builds the zero-length array once under the library's lazy-init lock and returns the same
     * instance afterwards; the second null check inside the lock stops two racing threads from
     * each creating one.
     */
    public static TBBSPicture[] emptyArray()
    {
        if (_emptyArray == null)
            synchronized (InternalNano.LAZY_INIT_LOCK)
            {
                if (_emptyArray == null)
                    _emptyArray = new TBBSPicture[0];
            }
        return _emptyArray;
    }

    public TBBSPicture()
    {
        clear();
    }

    public TBBSPicture clear()
    {
        url = "";
        width = 0;
        height = 0;
        thumbUrl = "";
        middleUrl = "";
        bigUrl = "";
        format = 0;
        quality = 0;
        title = "";
        description = "";
        fileSize = 0;
        flag = 0;
        this.baseUrl = "";
        this.domain = "";
        this.imageUrl = "";
        this.picUrl = "";
        this.imageSize = 0;
        // -1 means the size is not yet computed, so a stale size from before the reset is not
        // reused.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException
    {
        // Empty strings and zero integers are not written at all; a parser that finds no entry
        // keeps its default, so such values survive a round trip.
        if (!url.equals(""))
            output.writeString(1, url);
        if (width != 0)
            output.writeInt32(2, width);
        if (height != 0)
            output.writeInt32(3, height);
        if (!thumbUrl.equals(""))
            output.writeString(4, thumbUrl);
        if (!middleUrl.equals(""))
            output.writeString(5, middleUrl);
        if (!bigUrl.equals(""))
            output.writeString(6, bigUrl);
        if (format != 0)
            output.writeInt32(7, format);
        if (quality != 0)
            output.writeInt32(8, quality);
        if (!title.equals(""))
            output.writeString(9, title);
        if (!description.equals(""))
            output.writeString(10, description);
        if (fileSize != 0)
            output.writeInt32(11, fileSize);
        if (flag != 0)
            output.writeInt32(12, flag);
        // Fields 13 to 17 use the same omit-on-default rule; a new field needs matching branches
        // here, in computeSerializedSize and in mergeFrom.
        if (!this.baseUrl.equals("")) {
            output.writeString(13, this.baseUrl);
        }
        if (!this.domain.equals("")) {
            output.writeString(14, this.domain);
        }
        if (!this.imageUrl.equals("")) {
            output.writeString(15, this.imageUrl);
        }
        if (!this.picUrl.equals("")) {
            output.writeString(16, this.picUrl);
        }
        if (this.imageSize != 0) {
            output.writeInt32(17, this.imageSize);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize()
    {
        // Adds, for each field writeTo will emit, its tag, any length prefix and its payload; a
        // condition changed in writeTo must change here too.
        int size = super.computeSerializedSize();
        if (!url.equals(""))
            size += CodedOutputByteBufferNano.computeStringSize(1, url);
        if (width != 0)
            size += CodedOutputByteBufferNano.computeInt32Size(2, width);
        if (height != 0)
            size += CodedOutputByteBufferNano.computeInt32Size(3, height);
        if (!thumbUrl.equals(""))
            size += CodedOutputByteBufferNano.computeStringSize(4, thumbUrl);
        if (!middleUrl.equals(""))
            size += CodedOutputByteBufferNano.computeStringSize(5, middleUrl);
        if (!bigUrl.equals(""))
            size += CodedOutputByteBufferNano.computeStringSize(6, bigUrl);
        if (format != 0)
            size += CodedOutputByteBufferNano.computeInt32Size(7, format);
        if (quality != 0)
            size += CodedOutputByteBufferNano.computeInt32Size(8, quality);
        if (!title.equals(""))
            size += CodedOutputByteBufferNano.computeStringSize(9, title);
        if (!description.equals(""))
            size += CodedOutputByteBufferNano.computeStringSize(10, description);
        if (fileSize != 0)
            size += CodedOutputByteBufferNano.computeInt32Size(11, fileSize);
        if (flag != 0)
            size += CodedOutputByteBufferNano.computeInt32Size(12, flag);
        if (!this.baseUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(13, this.baseUrl);
        }
        if (!this.domain.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(14, this.domain);
        }
        if (!this.imageUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(15, this.imageUrl);
        }
        if (!this.picUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(16, this.picUrl);
        }
        if (this.imageSize != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(17, this.imageSize);
        }
        return size;
    }

    @Override
    public TBBSPicture mergeFrom(CodedInputByteBufferNano input)
        throws IOException
    {
        while (true)
        {
            // Every tag is field * 8 + wire type, with type 0 for the int32 fields and type 2 for
            // the strings.
            int tag = input.readTag();
            switch (tag)
            {
                // Field 17 as a varint: 17 * 8 + 0 = 136; this tag and 130 are above 127, so each
                // takes two varint bytes on the wire.
                case 136: {
                    this.imageSize = input.readInt32();
                    break;
                }
                // Field 13 as a string gives 13 * 8 + 2 = 106, and fields 14 to 16 give 114, 122
                // and 130; the order of the cases does not matter because each label is an exact
                // tag.
                case 106: {
                    this.baseUrl = input.readString();
                    break;
                }
                case 114: {
                    this.domain = input.readString();
                    break;
                }
                case 122: {
                    this.imageUrl = input.readString();
                    break;
                }
                case 130: {
                    this.picUrl = input.readString();
                    break;
                }
                // Unknown fields are skipped and the loop goes on; if parseUnknownField returns
                // false, control falls into case 0 and the message is returned as parsed so far.
                default:
                    if (WireFormatNano.parseUnknownField(input, tag))
                        continue;
                case 0:
                    return this;
                case 10:
                    // Each known field overwrites its value, so a field repeated in the input
                    // keeps its last occurrence.
                    url = input.readString();
                    break;
                case 16:
                    width = input.readInt32();
                    break;
                case 24:
                    height = input.readInt32();
                    break;
                case 34:
                    thumbUrl = input.readString();
                    break;
                case 42:
                    middleUrl = input.readString();
                    break;
                case 50:
                    bigUrl = input.readString();
                    break;
                case 56:
                    format = input.readInt32();
                    break;
                case 64:
                    quality = input.readInt32();
                    break;
                case 74:
                    title = input.readString();
                    break;
                case 82:
                    description = input.readString();
                    break;
                case 88:
                    fileSize = input.readInt32();
                    break;
                case 96:
                    // As the last case it needs no break; control leaves the switch and the loop
                    // reads the next tag.
                    flag = input.readInt32();
            }
        }
    }
}
