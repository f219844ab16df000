/*
 * Holds the fields that describe a game entry under field numbers 1 to 24: ids, names, flags,
 * strings, an int64 publish time, a download-info message and seven TPicItem picture messages.
 * writeTo emits the fields in field-number order and skips each one that is null, zero, false or
 * empty. computeSerializedSize applies exactly the same tests, so the size given to an enclosing
 * message matches the bytes written. mergeFrom reads tags until the input ends; for nested
 * messages it creates the object on first sight and merges later occurrences into it.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TGameSimpleInfo extends MessageNano {
    /**
     * Holds the single shared zero-length array handed out by getEmptyArrayCache. volatile lets
     * threads that skip the lock see the array once it is set.
     */
    private static volatile TGameSimpleInfo[] emptyArrayCache = null;
    public TPicItem banner;
    public TPicItem thumbnail;
    public TGameDownLoadInfo downloadInfo;
    public long gameId;
    public String gameName;
    public TPicItem icon;
    public int status;
    public String developer;
    public String version;
    public boolean free;
    public boolean hot;
    public String downloadUrl;
    public String name;
    public String packageName;
    public long publishTime;
    public String statusIcon;
    public int subtitle;
    public String title;
    public TPicItem backPic;
    public TPicItem background;
    public TPicItem bannerPic;
    public TPicItem coverPic;
    public String detail;
    public String summary;

    /**
     * Creates the array lazily under the nano runtime's shared lock, with a second null check
     * inside, so two threads racing past the first check still end up sharing one instance.
     */
    public static TGameSimpleInfo[] getEmptyArrayCache() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new TGameSimpleInfo[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public TGameSimpleInfo() {
        clear();
    }

    /**
     * Resets every field to its proto default. Nested messages become null, meaning absent.
     * Strings become empty rather than null, because writeTo and computeSerializedSize call equals
     * on them and would throw on null.
     */
    public TGameSimpleInfo clear() {
        this.gameId = 0;
        this.gameName = "";
        this.icon = null;
        this.banner = null;
        this.status = 0;
        this.downloadInfo = null;
        this.developer = "";
        this.version = "";
        this.free = false;
        this.hot = false;
        this.thumbnail = null;
        this.downloadUrl = "";
        this.name = "";
        this.packageName = "";
        this.publishTime = 0L;
        this.statusIcon = "";
        this.subtitle = 0;
        this.title = "";
        this.backPic = null;
        this.background = null;
        this.bannerPic = null;
        this.coverPic = null;
        this.detail = "";
        this.summary = "";
        // -1 tells the runtime that no serialized size is cached, forcing a fresh computation on
        // the next size query.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A gameId of 0 is omitted and reads back as 0, the same as a missing field.
        if (this.gameId != 0) {
            output.writeInt64(1, this.gameId);
        }
        if (!this.gameName.equals("")) {
            output.writeString(2, this.gameName);
        }
        // Each nested message is written with its own length prefix, which writeMessage takes from
        // the nested object's serialized size.
        if (this.icon != null) {
            output.writeMessage(3, this.icon);
        }
        if (this.banner != null) {
            output.writeMessage(4, this.banner);
        }
        if (this.status != 0) {
            output.writeInt32(5, this.status);
        }
        if (this.downloadInfo != null) {
            output.writeMessage(6, this.downloadInfo);
        }
        if (!this.developer.equals("")) {
            output.writeString(7, this.developer);
        }
        if (!this.version.equals("")) {
            output.writeString(8, this.version);
        }
        // Only true is written. false is the default, so a reader gets false both when the field
        // was false and when it was missing.
        if (this.free) {
            output.writeBool(9, this.free);
        }
        if (this.hot) {
            output.writeBool(10, this.hot);
        }
        if (this.thumbnail != null) {
            output.writeMessage(11, this.thumbnail);
        }
        if (!this.downloadUrl.equals("")) {
            output.writeString(12, this.downloadUrl);
        }
        if (!this.name.equals("")) {
            output.writeString(13, this.name);
        }
        if (!this.packageName.equals("")) {
            output.writeString(14, this.packageName);
        }
        if (this.publishTime != 0L) {
            // Fields 16 and above need a two-byte tag, since their tag values exceed 127 and a
            // varint byte holds only seven bits.
            output.writeInt64(15, this.publishTime);
        }
        if (!this.statusIcon.equals("")) {
            output.writeString(16, this.statusIcon);
        }
        if (this.subtitle != 0) {
            output.writeInt32(17, this.subtitle);
        }
        if (!this.title.equals("")) {
            output.writeString(18, this.title);
        }
        if (this.backPic != null) {
            output.writeMessage(19, this.backPic);
        }
        if (this.background != null) {
            output.writeMessage(20, this.background);
        }
        if (this.bannerPic != null) {
            output.writeMessage(21, this.bannerPic);
        }
        if (this.coverPic != null) {
            output.writeMessage(22, this.coverPic);
        }
        if (!this.detail.equals("")) {
            output.writeString(23, this.detail);
        }
        if (!this.summary.equals("")) {
            output.writeString(24, this.summary);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each test below must stay identical to the one guarding the same field in writeTo. If
        // they drift, the length prefix an enclosing message writes for this one will not match
        // its bytes, and the stream will misparse.
        if (this.gameId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.gameId);
        }
        if (!this.gameName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.gameName);
        }
        if (this.icon != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.icon);
        }
        if (this.banner != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, this.banner);
        }
        if (this.status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.status);
        }
        if (this.downloadInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, this.downloadInfo);
        }
        if (!this.developer.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.developer);
        }
        if (!this.version.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.version);
        }
        if (this.free) {
            // A true bool costs one tag byte and one value byte, two in all for field 9.
            size += CodedOutputByteBufferNano.computeBoolSize(9, this.free);
        }
        if (this.hot) {
            size += CodedOutputByteBufferNano.computeBoolSize(10, this.hot);
        }
        if (this.thumbnail != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(11, this.thumbnail);
        }
        if (!this.downloadUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(12, this.downloadUrl);
        }
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(13, this.name);
        }
        if (!this.packageName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(14, this.packageName);
        }
        if (this.publishTime != 0L) {
            // A publishTime of 0 costs nothing; a nonzero value costs one tag byte plus its varint
            // length.
            size += CodedOutputByteBufferNano.computeInt64Size(15, this.publishTime);
        }
        if (!this.statusIcon.equals("")) {
            // Field 16 has tag 130, which takes two bytes, so a statusIcon of "ab" costs 2 tag
            // bytes + 1 length byte + 2 data bytes = 5.
            size += CodedOutputByteBufferNano.computeStringSize(16, this.statusIcon);
        }
        if (this.subtitle != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(17, this.subtitle);
        }
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(18, this.title);
        }
        if (this.backPic != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(19, this.backPic);
        }
        if (this.background != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(20, this.background);
        }
        if (this.bannerPic != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(21, this.bannerPic);
        }
        if (this.coverPic != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(22, this.coverPic);
        }
        if (!this.detail.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(23, this.detail);
        }
        if (!this.summary.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(24, this.summary);
        }
        return size;
    }

    public TGameSimpleInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // readTag yields 0 once the input is exhausted, which returns the object through case
            // 0.
            int tag = input.readTag();
            switch (tag) {
                // Case labels appear out of field order, which has no effect on matching. 186 is
                // field 23 as length-delimited: 23 shifted left three bits gives 184, and wire
                // type 2 is added.
                case 186: {
                    this.detail = input.readString();
                    break;
                }
                case 194: {
                    this.summary = input.readString();
                    break;
                }
                // A second occurrence of field 19 merges into the existing backPic instead of
                // replacing it. Call clear() before mergeFrom to parse into a fresh object.
                case 154: {
                    if (this.backPic == null) {
                        this.backPic = new TPicItem();
                    }
                    input.readMessage(this.backPic);
                    break;
                }
                case 162: {
                    if (this.background == null) {
                        this.background = new TPicItem();
                    }
                    input.readMessage(this.background);
                    break;
                }
                case 170: {
                    if (this.bannerPic == null) {
                        this.bannerPic = new TPicItem();
                    }
                    input.readMessage(this.bannerPic);
                    break;
                }
                case 178: {
                    if (this.coverPic == null) {
                        this.coverPic = new TPicItem();
                    }
                    input.readMessage(this.coverPic);
                    break;
                }
                case 98: {
                    this.downloadUrl = input.readString();
                    break;
                }
                case 106: {
                    this.name = input.readString();
                    break;
                }
                case 114: {
                    this.packageName = input.readString();
                    break;
                }
                // 120 is field 15 as a varint: 15 times 8 is 120, with wire type 0.
                case 120: {
                    this.publishTime = input.readInt64();
                    break;
                }
                case 130: {
                    this.statusIcon = input.readString();
                    break;
                }
                // 136 is field 17 as a varint; subtitle is read as a plain int32 with no range
                // check.
                case 136: {
                    this.subtitle = input.readInt32();
                    break;
                }
                case 146: {
                    this.title = input.readString();
                    break;
                }
                case 0:
                    return this;
                case 8:
                    this.gameId = input.readInt64();
                    break;
                case 18:
                    this.gameName = input.readString();
                    break;
                case 26:
                    if (this.icon == null) {
                        this.icon = new TPicItem();
                    }
                    input.readMessage(this.icon);
                    break;
                case 34:
                    if (this.banner == null) {
                        this.banner = new TPicItem();
                    }
                    input.readMessage(this.banner);
                    break;
                // status takes any int32 read from the stream, negative ones included.
                case 40:
                    this.status = input.readInt32();
                    break;
                case 50:
                    if (this.downloadInfo == null) {
                        this.downloadInfo = new TGameDownLoadInfo();
                    }
                    input.readMessage(this.downloadInfo);
                    break;
                case 58:
                    this.developer = input.readString();
                    break;
                case 66:
                    this.version = input.readString();
                    break;
                // readBool treats any nonzero varint as true.
                case 72:
                    this.free = input.readBool();
                    break;
                case 80:
                    this.hot = input.readBool();
                    break;
                case 90:
                    if (this.thumbnail == null) {
                        this.thumbnail = new TPicItem();
                    }
                    input.readMessage(this.thumbnail);
                    break;
                default:
                    // Skips the bytes of a field this class does not know, so that field is not
                    // kept and is lost when the object is written again.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }
}
