/*
 * Holds one platform entry (id, name, version, type, description, three optional TPicItem images,
 * flags, url, and a linked game id, name and status) and converts it to and from the protobuf nano
 * wire format. The constructor calls reset, so every string starts as "" and every nested image as
 * null. writeTo and computeSerializedSize test the same default values field by field, so a field
 * at its default is neither written nor counted. mergeFrom reads tags back into the same fields
 * until the input ends.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TPlatformInfo extends MessageNano
{
    /**
     * Shared zero-length array handed out by getEmptyArray; volatile so another thread sees the
     * lazily created instance fully built.
     */
    private static volatile TPlatformInfo[] _emptyArray;
    public long platformId;
    public String platformName;
    public String platformVersion;
    public int platformType;
    public String platformDesc;
    public TPicItem icon;
    public TPicItem largeIcon;
    public boolean enabled;
    public boolean visible;
    public String url;
    public boolean selected;
    public TPicItem banner;
    public long gameId;
    public String gameName;
    public int status;

    /**
     * Double-checked lazy creation: the unlocked test avoids taking the lock after the first call,
     * and the second test under InternalNano.LAZY_INIT_LOCK stops two threads from each creating
     * an array.
     */
    public static TPlatformInfo[] getEmptyArray()
    {
        if (_emptyArray == null)
        {
            synchronized (InternalNano.LAZY_INIT_LOCK)
            {
                if (_emptyArray == null)
                {
                    _emptyArray = new TPlatformInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public TPlatformInfo()
    {
        reset();
    }

    /**
     * Restores every field to the value writeTo treats as absent, so a reset message writes none
     * of its own fields. Setting cachedSize to -1 marks any size cached by getSerializedSize as
     * stale.
     */
    public TPlatformInfo reset()
    {
        this.platformId = 0L;
        // Strings start as "" rather than null because writeTo and computeSerializedSize call
        // equals on them with no null check.
        this.platformName = "";
        this.platformVersion = "";
        this.platformType = 0;
        this.platformDesc = "";
        // Nested images start null, meaning absent; mergeFrom creates them only when their field
        // appears.
        this.icon = null;
        this.largeIcon = null;
        this.enabled = false;
        this.visible = false;
        this.url = "";
        this.selected = false;
        this.banner = null;
        this.gameId = 0L;
        this.gameName = "";
        this.status = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException
    {
        // Each field is written only when it differs from its reset value, in ascending field
        // number order. computeSerializedSize must keep exactly the same conditions, because a
        // message embedding this one writes the counted size as the length prefix in front of
        // these bytes.
        if (this.platformId != 0L)
        {
            output.writeInt64(1, this.platformId);
        }
        if (!this.platformName.equals(""))
        {
            output.writeString(2, this.platformName);
        }
        if (!this.platformVersion.equals(""))
        {
            output.writeString(3, this.platformVersion);
        }
        if (this.platformType != 0)
        {
            output.writeInt32(4, this.platformType);
        }
        if (!this.platformDesc.equals(""))
        {
            output.writeString(5, this.platformDesc);
        }
        if (this.icon != null)
        {
            output.writeMessage(6, this.icon);
        }
        if (this.largeIcon != null)
        {
            output.writeMessage(7, this.largeIcon);
        }
        if (this.enabled != false)
        {
            output.writeBool(8, this.enabled);
        }
        if (this.visible != false)
        {
            output.writeBool(9, this.visible);
        }
        if (!this.url.equals(""))
        {
            output.writeString(10, this.url);
        }
        if (this.selected != false)
        {
            output.writeBool(11, this.selected);
        }
        if (this.banner != null)
        {
            output.writeMessage(12, this.banner);
        }
        if (this.gameId != 0L) {
            output.writeInt64(13, this.gameId);
        }
        if (!this.gameName.equals("")) {
            output.writeString(14, this.gameName);
        }
        if (this.status != 0) {
            output.writeInt32(15, this.status);
        }
        // Lets the base class append its own output after the known fields.
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize()
    {
        // Starts from the base class size so the total matches everything writeTo emits, including
        // the base class's share.
        int size = super.computeSerializedSize();
        if (this.platformId != 0L)
        {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.platformId);
        }
        if (!this.platformName.equals(""))
        {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.platformName);
        }
        if (!this.platformVersion.equals(""))
        {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.platformVersion);
        }
        if (this.platformType != 0)
        {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.platformType);
        }
        if (!this.platformDesc.equals(""))
        {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.platformDesc);
        }
        if (this.icon != null)
        {
            size += CodedOutputByteBufferNano.computeMessageSize(6, this.icon);
        }
        if (this.largeIcon != null)
        {
            size += CodedOutputByteBufferNano.computeMessageSize(7, this.largeIcon);
        }
        if (this.enabled != false)
        {
            size += CodedOutputByteBufferNano.computeBoolSize(8, this.enabled);
        }
        if (this.visible != false)
        {
            size += CodedOutputByteBufferNano.computeBoolSize(9, this.visible);
        }
        if (!this.url.equals(""))
        {
            size += CodedOutputByteBufferNano.computeStringSize(10, this.url);
        }
        if (this.selected != false)
        {
            size += CodedOutputByteBufferNano.computeBoolSize(11, this.selected);
        }
        if (this.banner != null)
        {
            size += CodedOutputByteBufferNano.computeMessageSize(12, this.banner);
        }
        if (this.gameId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(13, this.gameId);
        }
        if (!this.gameName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(14, this.gameName);
        }
        if (this.status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(15, this.status);
        }
        return size;
    }

    /**
     * Merges into this object instead of replacing it: a scalar or string seen in the input
     * overwrites the current value, while an image already present is filled in by readMessage
     * rather than swapped out. Each tag is the field number shifted left three bits, OR'd with the
     * wire type. For example, 104 = 13 << 3 | 0 is field 13 (gameId) as a varint, and 114 = 14 <<
     * 3 | 2 is field 14 (gameName) as length-delimited.
     */
    public TPlatformInfo mergeFrom(CodedInputByteBufferNano input) throws IOException
    {
        while (true)
        {
            int tag = input.readTag();
            switch (tag)
            {
                case 104: {
                    this.gameId = input.readInt64();
                    break;
                }
                case 114: {
                    this.gameName = input.readString();
                    break;
                }
                case 120: {
                    this.status = input.readInt32();
                    break;
                }
                // Tag 0 means the input has no more bytes, so the message is complete.
                case 0:
                    return this;
                case 8:
                    this.platformId = input.readInt64();
                    break;
                case 18:
                    this.platformName = input.readString();
                    break;
                case 26:
                    this.platformVersion = input.readString();
                    break;
                case 32:
                    this.platformType = input.readInt32();
                    break;
                case 42:
                    this.platformDesc = input.readString();
                    break;
                // An existing icon is reused so incoming fields merge into it; a new TPicItem is
                // made only when none is held. largeIcon and banner follow the same rule.
                case 50:
                    if (this.icon == null)
                    {
                        this.icon = new TPicItem();
                    }
                    input.readMessage(this.icon);
                    break;
                case 58:
                    if (this.largeIcon == null)
                    {
                        this.largeIcon = new TPicItem();
                    }
                    input.readMessage(this.largeIcon);
                    break;
                case 64:
                    this.enabled = input.readBool();
                    break;
                case 72:
                    this.visible = input.readBool();
                    break;
                case 82:
                    this.url = input.readString();
                    break;
                case 88:
                    this.selected = input.readBool();
                    break;
                case 98:
                    if (this.banner == null)
                    {
                        this.banner = new TPicItem();
                    }
                    input.readMessage(this.banner);
                    break;
                // Unrecognised tags are skipped by parseUnknownField; it returns false on a tag
                // that ends a group, which ends the merge here.
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag))
                    {
                        return this;
                    }
                    break;
            }
        }
    }
}
