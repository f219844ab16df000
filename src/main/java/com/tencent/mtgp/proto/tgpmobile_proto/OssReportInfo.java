/*
 * Carries one report event record of thirteen scalar and string fields as a protobuf nano message
 * with field numbers 1 to 13. The constructor calls clear to set every field to 0 or an empty
 * string. writeTo and computeSerializedSize walk the fields in the same order and skip any left at
 * that default. mergeFrom reads each tag back into its field until the input ends. With no nested
 * messages, the sizes depend only on these values.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class OssReportInfo extends MessageNano {
    /**
     * Lazily created zero-length array. The volatile field and the second null check under the
     * lock mean only one array is ever assigned.
     */
    private static volatile OssReportInfo[] instances;
    public long reportId;
    public String appName;
    public long eventTime;
    public String eventName;
    public String pageName;
    public String action;
    public int errorCode;
    public String deviceModel;
    public String osVersion;
    public long duration;
    public String networkType;
    public String extra;
    public long sequence;

    public OssReportInfo() {
        this.clear();
    }

    // Shared empty array, created lazily under the library's lock.
    public static OssReportInfo[] getInstances() {
        if (instances == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (instances == null) {
                    instances = new OssReportInfo[0];
                }
            }
        }
        return instances;
    }

    public OssReportInfo clear() {
        this.reportId = 0L;
        // Strings start empty rather than null because writeTo and computeSerializedSize call
        // equals on them.
        this.appName = "";
        this.eventTime = 0L;
        this.eventName = "";
        this.pageName = "";
        this.action = "";
        this.errorCode = 0;
        this.deviceModel = "";
        this.osVersion = "";
        this.duration = 0L;
        this.networkType = "";
        this.extra = "";
        this.sequence = 0L;
        // -1 tells the library that no size has been computed for the current contents.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Write order follows field numbers 1 to 13; keep it matched to the size method and the
        // tags in mergeFrom.
        if (this.reportId != 0L) {
            output.writeInt64(1, this.reportId);
        }

        if (!this.appName.equals("")) {
            output.writeString(2, this.appName);
        }

        // eventTime, duration, sequence and reportId are int64, so a negative value is written as
        // ten varint bytes.
        if (this.eventTime != 0L) {
            output.writeInt64(3, this.eventTime);
        }

        if (!this.eventName.equals("")) {
            output.writeString(4, this.eventName);
        }

        if (!this.pageName.equals("")) {
            output.writeString(5, this.pageName);
        }

        if (!this.action.equals("")) {
            output.writeString(6, this.action);
        }

        // errorCode is int32 and is skipped when it is 0, so a reader cannot tell an explicit 0
        // from an unset code.
        if (this.errorCode != 0) {
            output.writeInt32(7, this.errorCode);
        }

        if (!this.deviceModel.equals("")) {
            output.writeString(8, this.deviceModel);
        }

        if (!this.osVersion.equals("")) {
            output.writeString(9, this.osVersion);
        }

        if (this.duration != 0L) {
            output.writeInt64(10, this.duration);
        }

        if (!this.networkType.equals("")) {
            output.writeString(11, this.networkType);
        }

        if (!this.extra.equals("")) {
            output.writeString(12, this.extra);
        }

        // sequence is field 13, tag 104 (13 × 8 + 0), which still fits in one tag byte.
        if (this.sequence != 0L) {
            output.writeInt64(13, this.sequence);
        }

        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Starts from the base class's count, then adds exactly the fields writeTo writes. The two
        // methods must stay in step, or the cached size will not match the bytes.
        int size = super.computeSerializedSize();
        if (this.reportId != 0L) {
            // reportId 150 adds 3 bytes: one tag byte plus two varint bytes, since 150 needs eight
            // bits and each varint byte carries seven.
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.reportId);
        }

        if (!this.appName.equals("")) {
            // A string adds its tag, its length prefix and its UTF-8 bytes: appName "app" gives 1
            // + 1 + 3 = 5.
            size += CodedOutputByteBufferNano.computeStringSize(2, this.appName);
        }

        if (this.eventTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.eventTime);
        }

        if (!this.eventName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.eventName);
        }

        if (!this.pageName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.pageName);
        }

        if (!this.action.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.action);
        }

        if (this.errorCode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.errorCode);
        }

        if (!this.deviceModel.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.deviceModel);
        }

        if (!this.osVersion.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.osVersion);
        }

        if (this.duration != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(10, this.duration);
        }

        if (!this.networkType.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(11, this.networkType);
        }

        if (!this.extra.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(12, this.extra);
        }

        if (this.sequence != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(13, this.sequence);
        }

        return size;
    }

    // Reads fields until tag 0 or an unskippable tag.
    public OssReportInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 is returned when no input remains for this message, which ends the loop.
                case 0:
                    return this;
                // Each tag is the field number times 8 plus the wire type: 8 is field 1 as a
                // varint, and 18 is field 2 as length-delimited.
                case 8:
                    this.reportId = input.readInt64();
                    break;
                case 18:
                    this.appName = input.readString();
                    break;
                case 24:
                    this.eventTime = input.readInt64();
                    break;
                case 34:
                    this.eventName = input.readString();
                    break;
                case 42:
                    this.pageName = input.readString();
                    break;
                case 50:
                    this.action = input.readString();
                    break;
                case 56:
                    this.errorCode = input.readInt32();
                    break;
                case 66:
                    this.deviceModel = input.readString();
                    break;
                case 74:
                    this.osVersion = input.readString();
                    break;
                case 80:
                    this.duration = input.readInt64();
                    break;
                case 90:
                    this.networkType = input.readString();
                    break;
                // 98 is field 12 (12 × 8 + 2). A repeated occurrence of any field simply
                // overwrites the earlier value.
                case 98:
                    this.extra = input.readString();
                    break;
                case 104:
                    this.sequence = input.readInt64();
                    break;
                default:
                    // Input carrying extra field numbers still parses; those values are skipped
                    // and discarded.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
